/*
 * Shows the items of one SearchResultGroup as RecyclerView rows, capped at 3 on a handset and 4
 * otherwise. Each bind fills the title and two optional text lines, sizes and loads the image, and
 * picks the play icon and badges with visitors over the result type. dimensionsVisitor writes the
 * adapter's shared image fields, and the bind reads those fields back at once. Live programs are
 * checked again after the per-type visitor to choose the live or watch badge and to override the
 * play icon. A tap on a row posts the bound model on the EventBus.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.utils.ProgramUtils;
import com.Prilano.OnDemand.domain.service.ScalingMode;
import com.Prilano.OnDemand.domain.usecase.search.SearchLiveProgramResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEpisodeResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEventResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramMovieResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchResultResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;
import com.Prilano.OnDemand.mobile.controller.search.SearchResultHolder;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.view.loader.ImageLoader;

final class SearchResultsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, reading dimension resources and resolving typefaces.
     */
    final Context context;
    private final ImageLoader imageLoader;
    /**
     * Despite the name, this is a single group; only its items list is shown, and a null group
     * yields zero rows.
     */
    private final SearchResultGroups.SearchResultGroup sections;
    final EventBus eventBus;
    /**
     * Produces the text for the subtitle view, while the title view gets the model's own title.
     */
    private final SearchResultVisitor<String> titleSelector;
    /**
     * Produces the text for the third text line, subSubtitleView.
     */
    private SearchResultVisitor<String> subtitleSelector;
    /**
     * imageWidth, imageHeight, imageMarginStart and scalingMode are written by dimensionsVisitor
     * during each bind and read right after, so they only hold the last bound item's values.
     */
    int imageWidth;
    int imageHeight;
    int imageMarginStart;
    ScalingMode scalingMode;

    SearchResultsAdapter(Context context,
                         ImageLoader imageLoader,
                         SearchResultGroups.SearchResultGroup sections,
                         EventBus eventBus, SearchResultVisitor<String> titleSelector,
                         SearchResultVisitor<String> subtitleSelector) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.sections = sections;
        this.eventBus = eventBus;
        this.titleSelector = titleSelector;
        this.subtitleSelector = subtitleSelector;
    }

    /**
     * There is only one row layout and holder type, which is why onBindViewHolder can cast without
     * checking viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {

        View root = LayoutInflater.from(context).inflate(
                        R.layout.search_category_item, parent, false);
        return new SearchCategoryViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        final SearchCategoryViewHolder holder =
                (SearchCategoryViewHolder)viewHolder;

        // position is always below getItemCount, which never exceeds items.size(), so this get
        // stays in range.
        final SearchResultResponseModel model = sections.items.get(position);

        FontFace font = FontFace.getFontFaceFromStyleName("Medium");

        holder.titleView.setText(model.getTitle());

        // A null or empty result from either selector hides its line with GONE, so the row
        // collapses instead of leaving a blank gap. VISIBLE is set again on the other branch
        // because holders are reused.
        String title = model.accept(titleSelector);
        String subTitle = model.accept(subtitleSelector);

        if (TextUtils.isEmpty(title)) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setText(title);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(subTitle)) {
            holder.subSubtitleView.setVisibility(View.GONE);
        } else {
            holder.subSubtitleView.setText(subTitle);
            holder.subSubtitleView.setVisibility(View.VISIBLE);
        }

        final ViewGroup.LayoutParams layoutParams =
                holder.imageView.getLayoutParams();

        // This call must come before the layout params are changed, because it sets the dimension
        // fields they read. The cast below assumes the image view sits in a FrameLayout; any other
        // parent would throw ClassCastException.
        model.accept(dimensionsVisitor);

        ((FrameLayout.LayoutParams)layoutParams).height =
                imageHeight;
        ((FrameLayout.LayoutParams)layoutParams).width =
                imageWidth;
        ((FrameLayout.LayoutParams)layoutParams).
            setMarginStart(imageMarginStart);

        // The modified params object is set again so the view requests a layout with the new size
        // and margin.
        holder.imageView.setLayoutParams(layoutParams);

        String carouselImageUrl =
                model.getImageUrlProvider().provideBaseURL();

        imageLoader.loadUrl(carouselImageUrl).into(holder.imageView);

        // Besides returning whether the subscribe badge shows, this visitor sets the play icon: it
        // is visible for live channels and programs and hidden for VOD movies and series. Live
        // programs decide the badge from their blackout flag rather than from entitlements.
        final boolean isSubscriptionRequired =
        model.accept(new SearchResultVisitor<Boolean>() {

            @Override
            public Boolean onLiveChannel(
                    SearchLiveChannelResponseModel searchLiveChannelResponseModel) {
                holder.playIcon.setVisibility(View.VISIBLE);
                return (Boolean) EntitlementsUtils.
                        isSubscriptionRequiredForItem(searchLiveChannelResponseModel.getEntitlements().
                                getSubscriptionPackageSet());
            }

            @Override
            public Boolean onLiveProgram(
                    SearchLiveProgramResponseModel searchLiveProgramResponseModel) {
                holder.playIcon.setVisibility(View.VISIBLE);
                return searchLiveProgramResponseModel.isBlackedOut();
            }

            @Override
            public Boolean onVodMovie(
                    SearchVODMovieResponseModel searchVODMovieResponseModel) {
                holder.playIcon.setVisibility(View.GONE);
                return (Boolean) EntitlementsUtils.
                        isSubscriptionRequiredForItem(searchVODMovieResponseModel.getEntitlements().
                                getSubscriptionPackageSet());
            }

            @Override
            public Boolean onVodTvSeries(
                    SearchVODTVSeriesResponseModel searchVODTVSeriesResponseModel) {
                holder.playIcon.setVisibility(View.GONE);
                return (Boolean) EntitlementsUtils.
                        isSubscriptionRequiredForItem(
                                searchVODTVSeriesResponseModel.getEntitlements().
                                        getSubscriptionPackageSet());
            }
        });
        holder.subscribeBadge.setVisibility(isSubscriptionRequired ? View.VISIBLE : View.GONE);


        // If the "Medium" face cannot be found, every text view keeps the typeface from the
        // layout.
        if (font != null) {
            holder.titleView.setTypeface(font.getTypeFace(context));
            holder.subtitleView.setTypeface(font.getTypeFace(context));
            holder.subSubtitleView.setTypeface(font.getTypeFace(context));
            holder.liveBadge.setTypeface(font.getTypeFace(context));
            holder.subscribeBadge.setTypeface(font.getTypeFace(context));
            holder.watchBadge.setTypeface(font.getTypeFace(context));
        }

        // This yields the live program as its concrete episode, event or movie subtype, and null
        // for every other result type. Only live programs go on to the badge checks below.
        SearchLiveProgramResponseModel visitor = model.accept(new SearchResultVisitor<SearchLiveProgramResponseModel>() {
            @Override
            public SearchLiveProgramResponseModel onLiveChannel(
                    SearchLiveChannelResponseModel searchLiveChannelResponseModel) {
                return null;
            }

            @Override
            public SearchLiveProgramResponseModel onLiveProgram(
                    SearchLiveProgramResponseModel searchLiveProgramResponseModel) {
                return searchLiveProgramResponseModel.
                        acceptProgramVisitor(new SearchLiveProgramResultVisitor<SearchLiveProgramResponseModel>() {
                    @Override
                    public SearchLiveProgramResponseModel onEpisode(
                            SearchLiveProgramEpisodeResponseModelData searchLiveProgramEpisodeResponseModelData) {
                        return searchLiveProgramEpisodeResponseModelData;
                    }

                    @Override
                    public SearchLiveProgramResponseModel onEvent(
                            SearchLiveProgramEventResponseModelData searchLiveProgramEventResponseModelData) {
                        return searchLiveProgramEventResponseModelData;
                    }

                    @Override
                    public SearchLiveProgramResponseModel onMovie(
                            SearchLiveProgramMovieResponseModelData searchLiveProgramMovieResponseModelData) {
                        return searchLiveProgramMovieResponseModelData;
                    }
                });
            }

            @Override
            public SearchLiveProgramResponseModel onVodMovie(
                    SearchVODMovieResponseModel searchVODMovieResponseModel) {
                return null;
            }

            @Override
            public SearchLiveProgramResponseModel onVodTvSeries(
                    SearchVODTVSeriesResponseModel searchVODTVSeriesResponseModel) {
                return null;
            }
        });

        // Both badges are reset on every bind because holders are recycled, and a reused row would
        // otherwise keep a badge from its previous item.
        holder.liveBadge.setVisibility(View.GONE);
        holder.watchBadge.setVisibility(View.GONE);
        if (visitor !=null) {
            // A program counts as live only if it is airing now, cannot be rewound, and is not
            // blacked out. Because of the rewindable condition, a program never shows the live and
            // watch badges together.
            final boolean isProgramLiveAiring =
                    FormatAiredDateTime.isAiringNow(visitor.getStartTime(),
                          visitor.getEndTime()) &&
                          !isRewindableProgram(visitor) &&
                          !visitor.isBlackedOut();

            // The live badge and play icon appear only when checkForContentRestriction returns 0.
            // Otherwise both are hidden, which overrides the VISIBLE play icon set for live
            // programs by the earlier visitor.
            if (isProgramLiveAiring  && ContentRestrictionValidator.checkForContentRestriction(visitor) == 0) {
                holder.liveBadge.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.liveBadge.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
            }

            // The watch badge is shown for rewindable programs, including ones airing now, since
            // those were kept out of the live state above.
            if (isRewindableProgram(visitor)) {
                holder.watchBadge.setVisibility(View.VISIBLE);
            }
        }
        // A new listener replaces the old one on each bind and captures the final model, so a tap
        // always reports the item currently bound to this row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eventBus.notifyListeners(SearchResultHolder.class ,
                                         new SearchResultHolder(model));
            }
        });
    }

    /**
     * A program is rewindable when ProgramUtils accepts its times, duration and replay flag, and
     * it is also not blacked out.
     */
    private static boolean isRewindableProgram(
            SearchLiveProgramResponseModel searchLiveProgramResponseModel) {
        return ProgramUtils.isProgramRewindable(searchLiveProgramResponseModel.getStartTime(),
                searchLiveProgramResponseModel.getEndTime(),
                searchLiveProgramResponseModel.getDuration(),
                searchLiveProgramResponseModel.isReplayable()) && !searchLiveProgramResponseModel.isBlackedOut();
    }


    @Override
    public int getItemCount() {
        // With 10 results on a handset the count is min(3, 10) = 3; with 2 results on a tablet it
        // is min(4, 2) = 2.
        return sections == null ? 0 : (SearchResultsAdapter.getMaxVisibleItems() > sections.items.size() ? sections.items.size() : getMaxVisibleItems());
    }

    private static int getMaxVisibleItems() {
        return DeviceOrientation.isHandset() ? 3 : 4;
    }

    /**
     * The visitor is built when the field is initialised, before the constructor assigns context.
     * That works because context is read only when a branch runs during a bind. Every branch sets
     * all four dimension fields. VOD movies use the movie dimensions, and all other types use the
     * show dimensions.
     */
    private SearchResultVisitor<Void> dimensionsVisitor =
            new SearchResultVisitor<Void>() {

        @Override
        public Void onVodMovie(SearchVODMovieResponseModel searchVODMovieResponseModel) {
            imageWidth = context.getResources().getDimensionPixelSize(R.dimen.search_movie_imageWidth);
            imageHeight = context.getResources().
                    getDimensionPixelSize(R.dimen.search_movie_imageHeight);
            imageMarginStart = context.getResources().getDimensionPixelSize(R.dimen.search_movie_marginStart);
            scalingMode = ScalingMode.ASPECT_FIT;
            return null;
        }

        @Override
        public Void onVodTvSeries(SearchVODTVSeriesResponseModel searchVODTVSeriesResponseModel) {
            imageWidth  = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageWidth);
            imageHeight = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageHeight);
            imageMarginStart = context.getResources().getDimensionPixelSize(R.dimen.search_show_marginStart);
            scalingMode = ScalingMode.ASPECT_FIT;
            return null;
        }

        @Override
        public Void onLiveChannel(SearchLiveChannelResponseModel searchLiveChannelResponseModel) {
            imageWidth  = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageWidth);
            imageHeight = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageHeight);
            imageMarginStart = context.getResources().getDimensionPixelSize(R.dimen.search_show_marginStart);
            scalingMode = ScalingMode.ASPECT_FIT;
            return null;
        }

        @Override
        public Void onLiveProgram(SearchLiveProgramResponseModel searchLiveProgramResponseModel) {
            // The nested visitor returns nothing useful; its only effect is the field writes. For
            // every program subtype, those writes match the show dimensions.
            searchLiveProgramResponseModel.acceptProgramVisitor(new SearchLiveProgramResultVisitor<Void>() {
                @Override
                public Void onEpisode(SearchLiveProgramEpisodeResponseModelData searchLiveProgramEpisodeResponseModelData) {
                    imageWidth  = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageWidth);
                    imageHeight = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageHeight);
                    imageMarginStart = context.getResources().getDimensionPixelSize(R.dimen.search_show_marginStart);
                    scalingMode = ScalingMode.ASPECT_FIT;
                    return null;
                }

                @Override
                public Void onEvent(SearchLiveProgramEventResponseModelData searchLiveProgramEventResponseModelData) {
                    // Width and height are both set on this line.
                    imageWidth  = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageWidth);                        imageHeight = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageHeight);
                    imageMarginStart = context.getResources().getDimensionPixelSize(R.dimen.search_show_marginStart);
                    scalingMode = ScalingMode.ASPECT_FIT;
                    return null;
                }

                @Override
                public Void onMovie(SearchLiveProgramMovieResponseModelData searchLiveProgramMovieResponseModelData) {
                    imageWidth  = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageWidth);
                    imageHeight = context.getResources().getDimensionPixelSize(R.dimen.search_show_imageHeight);
                    imageMarginStart = context.getResources().getDimensionPixelSize(R.dimen.search_show_marginStart);
                    scalingMode = ScalingMode.ASPECT_FIT;
                    return null;
                }
            });
            return null;
        }
    };

    /**
     * Each holder looks up its child views once when it is created, so binds reuse these
     * references instead of searching the view tree.
     */
    static final class SearchCategoryViewHolder
            extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView subSubtitleView;
        private final ImageView imageView;
        private final TextView subscribeBadge;
        private final TextView liveBadge;
        private final TextView watchBadge;
        private final View rootView;
        /**
         * playIcon is package-visible, unlike the other views, so code outside this holder in the
         * same package can reach it.
         */
        final ImageView playIcon;

        SearchCategoryViewHolder(View root) {
            super(root);
            this.rootView = root;
            titleView = (TextView) root
                    .findViewById(R.id.searchCategoryItem_name);
            subtitleView = (TextView) root
                    .findViewById(R.id.searchCategoryItem_subtitle);
            subSubtitleView = (TextView) root
                    .findViewById(R.id.searchCategoryItem_subSubtitle);
            imageView = (ImageView) root.findViewById(R.id.searchCategoryItem_image);
            subscribeBadge = (TextView) root
                    .findViewById(R.id.searchCategoryItem_subscribeBadge);

            liveBadge= (TextView) root.findViewById(R.id.search_details_live_badge);
            watchBadge = (TextView) root.findViewById(R.id.search_details_watch_badge);

            playIcon = (ImageView) root.findViewById(R.id.searchCategoryItem_playIcon);
        }
    }

}
