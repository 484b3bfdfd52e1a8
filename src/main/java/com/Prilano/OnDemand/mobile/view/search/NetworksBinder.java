/*
 * Builds and drives a vertical list of horizontal carousels, one per container header, and shows
 * an error panel when loading fails. showEmptyContainers must run first: it creates one section
 * and item adapter per header id, stores them in maps keyed by that id, and installs the section
 * adapter on the RecyclerView. populateContainer then fills or removes a section by id, and
 * setList and getList keep a per-key item cache across pages. The two error callbacks reuse the
 * same errorView, which showEmptyContainers hides again.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllCuratedResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllNetworksResponseModel;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.NetworksViewBinder;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworkSectionType;
import com.Prilano.OnDemand.mobile.controller.container.ContainerType;
import com.Prilano.OnDemand.mobile.view.adaptation.ItemListAdapter;
import com.Prilano.OnDemand.mobile.view.adaptation.SectionAdapter;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetworksBinder implements NetworksViewBinder {

    private SectionAdapter adapter;
    /**
     * Item adapters, sections and labels are all keyed by the container header key; the three maps
     * are filled together in showEmptyContainers, so populateContainer can look up all three with
     * one id.
     */
    private Map<String, ItemListAdapter> itemAdapters = new HashMap<>();
    private Map<String, SectionAdapter.Section> rowModels = new HashMap<>();
    private Map<String , String> containerNames = new HashMap<>();
    /**
     * Per-key item cache kept by setList and read by getList; it is separate from the adapters, so
     * adding to it does not refresh any carousel.
     */
    private Map<String, List<ItemData>> containerItems = new HashMap<>();
    private final android.support.v4.app.FragmentActivity activity;
    private final RecyclerView recyclerView;

    private ImageLoader loader;
    private View errorView;
    /**
     * Largest number of items a carousel shows; populateContainer compares incoming item counts
     * against it.
     */
    private int carouselSize;

    public NetworksBinder(RecyclerView recyclerView, android.support.v4.app.FragmentActivity activity, ImageLoader loader, View errorView) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.loader = loader;
        this.errorView = errorView;
        // Read once from resources here, so a change to the resource takes effect only for binders
        // created afterwards.
        carouselSize = activity.getResources().getInteger(R.integer.defaultCarouselSize);
    }

    @Override
    public final void onServerError() {
        showError(R.string.categoryScreen_errorMessageWithLink);
    }

    @Override
    public final void onNetworkNotAvailable() {
        showError(R.string.networkNotAvailable_errorMessageWithLink);
    }

    @Override
    public final void addNetworkSection(NetworkSectionType type, String id, List<ItemData> items){

    }

    @Override
    public void setList(String key, List<ItemData> list, int page) {
        // Page 1 or lower replaces the cached list for the key; any later page appends to the list
        // already stored, so the pages must arrive in order after a first page.
        if(page > 1){
            List<ItemData> oldList = containerItems.get(key);
            oldList.addAll(list);
            containerItems.put(key, oldList);
        } else containerItems.put(key, list);
    }

    @Override
    public List<ItemData> getList(String key) {
        return  containerItems.get(key);
    }

    @Override
    public final void populateContainer(String id, List <ItemData> items){
        // Depends on showEmptyContainers having created the adapter and registered this id; an
        // empty result removes the whole section rather than showing an empty carousel.
        SectionAdapter.Section section = rowModels.get(id);
        if(items.isEmpty()){
            adapter.removeSection(section);
        } else {
            for(int i = 0; i < items.size(); i++)  {
                // Every item is stamped with the section label in place, so the caller's list is
                // modified.
                items.get(i).setContainerName(containerNames.get(id));
            }
            ItemListAdapter itemListAdapter = itemAdapters.get(id);
            // More items than the carousel holds: drop the extra one and flag the section
            final boolean hasShowAllItem = items.size() > carouselSize;
            if (hasShowAllItem) {
                // For example, with carouselSize 10 and 11 items, the last item is removed and 10
                // are shown; with 13 items only one is removed, leaving 12.
                items.remove(items.size() - 1);
            }
            // Called for both outcomes, so a section that earlier had extra items is reset when a
            // later result fits.
            section.setExpanded(hasShowAllItem, adapter);
            itemListAdapter.setItems(items);
        }
    }

    @Override
    public final void showEmptyContainers(List<ContainerHeaderDescriptor> containerHeaders) {
        // Hides any error left by onServerError or onNetworkNotAvailable before the list is
        // rebuilt.
        errorView.setVisibility(View.GONE);
        List<SectionAdapter.Section> rows = new ArrayList<>();


        // Pixel sizes for each image ratio, shared by every item adapter created below so all
        // carousels lay out images alike.
        HashMap<ItemData.ImageDataType, Integer> sizeCondfig = new HashMap<ItemData.ImageDataType, Integer>();
        sizeCondfig.put(ItemData.ImageDataType.IMAGE_RATIO_16_9_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.tvSeriesItem_width));
        sizeCondfig.put(ItemData.ImageDataType.IMAGE_RATIO_16_9_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.tvSeriesItem_height));
        sizeCondfig.put(ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.moviesItem_width));
        sizeCondfig.put(ItemData.ImageDataType.IMAGE_RATIO_2_3_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.moviesItem_height));

        sizeCondfig.put(ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.explorableItem_width));
        sizeCondfig.put(ItemData.ImageDataType.IMAGE_RATIO_4_3_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.explorableItem_height));

        for(ContainerHeaderDescriptor containerHeaderDescriptor :containerHeaders){
            String id = containerHeaderDescriptor.key;

            ItemListAdapter listAdapter;
            // Only MY_CHANNELS adapters receive the header type; all others use the constructor
            // without it.
            if(containerHeaderDescriptor.headerType == ContainerHeaderType.MY_CHANNELS)
                listAdapter = new ItemListAdapter(activity, loader, Collections.<ItemData>emptyList(), sizeCondfig, containerHeaderDescriptor.headerType);
            else listAdapter = new ItemListAdapter(activity, loader, Collections.<ItemData>emptyList(), sizeCondfig);

            ShowAllCuratedResponseModel showAllModel = new ShowAllCuratedResponseModel(containerHeaderDescriptor.key, containerHeaderDescriptor.label, false);
            ShowAllNetworksResponseModel showAllNetworksModels = new ShowAllNetworksResponseModel(containerHeaderDescriptor.key, containerHeaderDescriptor.label, false, NetworkSectionType.NONE);

            // GENRES headers become CONTAINER sections and every other header type becomes
            // NETWORKS; each starts with an empty adapter until populateContainer fills it.
            SectionAdapter.Section section = new SectionAdapter.Section(containerHeaderDescriptor.label, listAdapter, showAllNetworksModels, containerHeaderDescriptor.headerType == ContainerHeaderType.GENRES ? ContainerType.CONTAINER : ContainerType.NETWORKS);
            rows.add(section);
            itemAdapters.put(id, listAdapter);
            rowModels.put(id, section);
            containerNames.put(id, containerHeaderDescriptor.label);
        }

        // A new SectionAdapter replaces any previous one, while the maps above keep earlier ids
        // that later headers do not overwrite.
        adapter = new SectionAdapter(activity, rows);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void showError(int errorResourceId) {
        String message = activity.getString(errorResourceId);
        TextView textView = (TextView) errorView.findViewById(R.id.errorScreen_messageTextView);
        // The string resource is parsed as HTML, and the link movement method makes its links
        // clickable.
        textView.setText(Html.fromHtml(message));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The Medium font is applied only when the lookup finds it; otherwise the view keeps its
        // default typeface.
        if (FontFace.getFontFaceFromStyleName("Medium") != null)
            textView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        errorView.setVisibility(View.VISIBLE);
    }
}
