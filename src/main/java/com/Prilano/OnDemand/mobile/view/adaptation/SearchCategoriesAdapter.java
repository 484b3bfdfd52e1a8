/*
 * Shows search results grouped by category, each row holding a header with the category title and
 * result count, an optional See All link and a nested grid of results. setCategories supplies the
 * groups and two filters, which are passed on to each row's SearchResultsAdapter. The row count is
 * fixed at four whenever any groups exist, and the row at position 3 hides its divider. A See All
 * tap rebuilds searchRequest for the tapped category from the current query and opens the full
 * list screen. paging.reset sets searchRequest back to the unfiltered request for that query.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllSearchResponseModel;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;
import com.Prilano.OnDemand.mobile.controller.container.ContainerAllListActivity;
import com.Prilano.OnDemand.mobile.controller.container.ContainerType;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.WrapContentGridLayoutManager;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * Adapter for Search screen on mobile screens that represents separate categories.
 */
public final class SearchCategoriesAdapter extends RecyclerView.Adapter {

    /**
     * Seeded from the constructor's request and public so callers can change it; read whenever a
     * See All request or a reset request is built.
     */
    public String query;
    final Context context;
    private final ImageLoader imageLoader;
    /**
     * Not read here directly; handed to every nested results adapter.
     */
    private final EventBus dataCache;

    List<SearchResultGroups.SearchResultGroup> categories;
    /**
     * Replaced on each See All tap and by paging.reset; its resource type picks the container type
     * of the screen that is opened.
     */
    SearchRequestModel searchRequest;

    /**
     * Stored by setCategories and passed unchanged to each row's results adapter.
     */
    private SearchResultVisitor<String> nameFilter;
    private SearchResultVisitor<String> typeFilter;

    /**
     * Request state of the See All lists: a new query starts them over from its unfiltered request.
     */
    public final Paging paging = new Paging();

    public final class Paging {
        public void reset() {
            searchRequest = new SearchRequestModel(query, ContainerResourceType.NO_FILTER);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated against the parent so the row gets its layout parameters, but it is not
        // attached here.
        final View view = LayoutInflater.from(context).inflate(R.layout.search_categories_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With no groups nothing is bound, though getItemCount is then 0, so this case does not
        // normally arise.
        if (null != categories && !categories.isEmpty()) {
            ((CategoryViewHolder) holder).categoryName.setText(String.format(Locale.getDefault(),
                    context.getResources().getString(R.string.searchResultCategory_textPattern), categories.get(position).title, categories.get(position).rank));
            if (FontFace.getFontFaceFromStyleName("Medium") != null) {
                ((CategoryViewHolder) holder).categoryName.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace(context));
            }

            //update margins for list when category has zero items
            if (categories.get(position).rank == 0) {
                // Margins are set in both branches because holders are reused: without this, a
                // holder that showed a zero-rank category would keep a zero bottom margin when
                // rebound to a non-empty one.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((CategoryViewHolder) holder).categoryName.getLayoutParams();
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);
                ((CategoryViewHolder) holder).categoryName.setLayoutParams(lp);
            } else {
                // Restores the bottom margin captured from the layout when the holder was created.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((CategoryViewHolder) holder).categoryName.getLayoutParams();
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, ((CategoryViewHolder) holder).categoryNameBottomMargin);
                ((CategoryViewHolder) holder).categoryName.setLayoutParams(lp);
            }

            // Number of results shown before See All appears: 3 on handsets and 4 otherwise for
            // the four known titles, matched by exact localized string, and 1 for any other title.
            // Example: a movies group with rank 4 shows See All on a phone but not on a tablet.
            int maxItems = 1;
            String name = categories.get(position).title;
            boolean isPhone = DeviceOrientation.isHandset();
            if (context.getResources().getString(R.string.searchResultsCategory_channelsTitle).equals(name)) {
                maxItems = isPhone ? 3 : 4;
            } else if (context.getResources().getString(R.string.searchResultsCategory_moviesTitle).equals(name)) {
                maxItems = isPhone ? 3 : 4;
            } else if (context.getResources().getString(R.string.searchResultsCategory_showsTitle).equals(name)) {
                maxItems = isPhone ? 3 : 4;
            } else if (context.getResources().getString(R.string.searchResultsCategory_programsTitle).equals(name)) {
                maxItems = isPhone ? 3 : 4;
            }

            // See All appears only when the count exceeds what the row shows; otherwise it is
            // hidden, so a reused holder does not keep a visible link from a previous category.
            if (categories.get(position).rank > maxItems) {
                ((CategoryViewHolder) holder).seeAllButton.setVisibility(View.VISIBLE);
                if (FontFace.getFontFaceFromStyleName("Medium") != null) {
                    ((CategoryViewHolder) holder).seeAllButton.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace(context));
                }
                ((CategoryViewHolder) holder).seeAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Uses the holder's adapter position at tap time rather than the position
                        // captured at bind time.
                        String title = categories.get(holder.getAdapterPosition()).title;
                        ContainerResourceType containerResourceType;
                        // Maps the tapped title to a resource filter; a title matching none of the
                        // four known strings falls back to no filter.
                        if (context.getResources().getString(R.string.searchResultsCategory_channelsTitle).equals(title)) {
                            containerResourceType = ContainerResourceType.CHANNELS;
                            searchRequest = new SearchRequestModel(query, containerResourceType);
                        } else if (context.getResources().getString(R.string.searchResultsCategory_moviesTitle).equals(title)) {
                            searchRequest = new SearchRequestModel(query, ContainerResourceType.MOVIE);
                        } else if (context.getResources().getString(R.string.searchResultsCategory_showsTitle).equals(title)) {
                            searchRequest = new SearchRequestModel(query, ContainerResourceType.SERIES);
                        } else if (context.getResources().getString(R.string.searchResultsCategory_programsTitle).equals(title)) {
                            searchRequest = new SearchRequestModel(query, ContainerResourceType.SCHEDULES);
                        } else {
                            searchRequest = new SearchRequestModel(query, ContainerResourceType.NO_FILTER);
                        }

                        // The list screen receives the query, the same header text as the row, and
                        // false.
                        ShowAllSearchResponseModel model = new ShowAllSearchResponseModel(searchRequest.query,
                                String.format(Locale.getDefault(), context.getResources().getString(R.string.searchResultCategory_textPattern),
                                        categories.get(holder.getAdapterPosition()).title, categories.get(holder.getAdapterPosition()).rank), false);

                            // The container type of the opened screen follows the resource type
                            // chosen above.
                            final Intent intent = ContainerAllListActivity.newIntent(model, context, ContainerType.fromResourceType(searchRequest.resourceType));

                            context.startActivity(intent);
                    }
                });
            } else {
                ((CategoryViewHolder) holder).seeAllButton.setVisibility(View.GONE);
            }

            ((CategoryViewHolder) holder).recyclerView.setLayoutManager(new WrapContentGridLayoutManager(context, context.getResources().getInteger(R.integer.searchResults_columns)));
            ((CategoryViewHolder) holder).recyclerView.setAdapter(new SearchResultsAdapter(context, imageLoader, categories.get(position), dataCache, nameFilter, typeFilter));

            ((CategoryViewHolder) holder).divider.setVisibility(position == 3 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The query is copied from the given request, so that request must not be null.
     */
    public SearchCategoriesAdapter(final Context context, final ImageLoader imageLoader,
                                   final EventBus dataCache, final SearchRequestModel searchRequest) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.dataCache = dataCache;
        this.searchRequest = searchRequest;
        query = searchRequest.query;
    }

    @Override
    public int getItemCount() {
        // Four rows whenever groups exist, whatever the list size; binding reads groups 0 to 3, so
        // the list needs at least four entries.
        return (categories != null && !categories.isEmpty()) ? 4 : 0;
    }

    /**
     * Keeps the caller's list itself rather than a copy and rebinds every row; null or an empty
     * list empties the display.
     */
    public void setCategories(final List<SearchResultGroups.SearchResultGroup> categories,
                              final SearchResultVisitor<String> nameFilter, final SearchResultVisitor<String> typeFilter) {
        this.categories = categories;
        this.nameFilter = nameFilter;
        this.typeFilter = typeFilter;
        notifyDataSetChanged();
    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryName;
        private final TextView seeAllButton;
        private final RecyclerView recyclerView;
        private final View divider;
        /**
         * Bottom margin from the inflated layout, kept so a row can be reset after a zero-rank
         * category set it to 0.
         */
        private final int categoryNameBottomMargin;

        CategoryViewHolder(final View itemView) {
            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.searchCategories_categoryName);
            // Read right after inflation, before any binding can change the margin.
            categoryNameBottomMargin = ((ViewGroup.MarginLayoutParams) categoryName.getLayoutParams()).bottomMargin;
            seeAllButton = (TextView) itemView.findViewById(R.id.searchCategories_seeAll);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.searchCategories_recyclerView);
            divider = itemView.findViewById(R.id.searchCategories_divider);
        }

    }
}
