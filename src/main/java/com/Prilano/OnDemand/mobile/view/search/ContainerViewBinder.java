/*
 * Shows a vertical list of content sections, or an error screen in their place.
 * showEmptyContainers must run first: it hides the error view and makes one section per header
 * descriptor, each with an empty item adapter. It records that adapter, the section and the label
 * under the descriptor's key. populateContainer later fills or removes one section by key as its
 * items arrive. The two error callbacks render a linked HTML message in the root view and make it
 * visible.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllCuratedResponseModel;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.binder.VODTVSeriesViewBinder;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.mobile.controller.container.ContainerType;
import com.Prilano.OnDemand.mobile.view.adaptation.ItemListAdapter;
import com.Prilano.OnDemand.mobile.view.adaptation.SectionAdapter;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.Prilano.OnDemand.common.utils.FontFace.getFontFaceFromStyleName;
import static com.Prilano.OnDemand.common.view.adaptation.ItemData.ImageDataType.IMAGE_RATIO_16_9_HEIGHT;
import static com.Prilano.OnDemand.common.view.adaptation.ItemData.ImageDataType.IMAGE_RATIO_16_9_WIDTH;
import static com.Prilano.OnDemand.common.view.adaptation.ItemData.ImageDataType.IMAGE_RATIO_2_3_HEIGHT;
import static com.Prilano.OnDemand.common.view.adaptation.ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH;
import static com.Prilano.OnDemand.common.view.adaptation.ItemData.ImageDataType.IMAGE_RATIO_4_3_HEIGHT;
import static com.Prilano.OnDemand.common.view.adaptation.ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH;

public final class ContainerViewBinder implements VODTVSeriesViewBinder {

    private final RecyclerView recyclerView;

    /**
     * The three maps share the descriptor key; populateContainer looks up the item adapter,
     * section and label through it.
     */
    private Map<String, ItemListAdapter> binders = new HashMap<String, ItemListAdapter>();
    private Map<String, SectionAdapter.Section> containerItems = new HashMap<String, SectionAdapter.Section>();
    private Map<String, String> containerNames = new HashMap<String, String>();
    private ImageLoader imageLoader;
    private SectionAdapter adapter;
    /**
     * Count of items a carousel shows, read from an integer resource; a longer list marks its
     * section expanded.
     */
    private int carouselSize;
    private FragmentActivity activity;
    private View rootView;

    public ContainerViewBinder(RecyclerView recyclerView, ImageLoader imageLoader, FragmentActivity activity, View rootView) {
        this.recyclerView = recyclerView;
        this.imageLoader = imageLoader;
        this.activity = activity;
        this.rootView = rootView;

        carouselSize = activity.getResources().getInteger(R.integer.defaultCarouselSize);
    }

    @Override
    public void showEmptyContainers(List<ContainerHeaderDescriptor> list) {

        // Hides the error screen while the sections are laid out.
        rootView.setVisibility(View.GONE);

        List<SectionAdapter.Section> sectionItems = new ArrayList<SectionAdapter.Section>();

        // One dimensions map is built per call and shared by every item adapter created below.
        HashMap<ItemData.ImageDataType, Integer> imageDimensions = new HashMap<ItemData.ImageDataType, Integer>();

        imageDimensions.put(IMAGE_RATIO_16_9_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.tvSeriesItem_width));
        imageDimensions.put(IMAGE_RATIO_16_9_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.tvSeriesItem_height));
        imageDimensions.put(IMAGE_RATIO_2_3_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.moviesItem_width));
        imageDimensions.put(IMAGE_RATIO_2_3_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.moviesItem_height));
        imageDimensions.put(IMAGE_RATIO_4_3_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.explorableItem_width));
        imageDimensions.put(IMAGE_RATIO_4_3_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.explorableItem_height));

        // A repeated key adds two sections, but the maps keep only the later one, so
        // populateContainer can reach only that section.
        for (ContainerHeaderDescriptor item : list) {
            ItemListAdapter itemListAdapter = new ItemListAdapter(activity, imageLoader, Collections.<ItemData>emptyList(), imageDimensions);
            ShowAllCuratedResponseModel cuality = new ShowAllCuratedResponseModel(item.key, item.label, false);

            SectionAdapter.Section section = new SectionAdapter.Section(item.label, itemListAdapter,
                    cuality,
                    item.headerType == ContainerHeaderType.GENRES ? ContainerType.CONTAINER : ContainerType.SHOWS);
            sectionItems.add(section);
            binders.put(item.key, itemListAdapter);
            containerItems.put(item.key, section);
            containerNames.put(item.key, item.label);
        }

        // The adapter is created only after all sections exist, and it replaces any adapter set
        // earlier on the view.
        adapter = new SectionAdapter(activity, sectionItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void populateContainer(String id, List<ItemData> list) {
        // An id not registered by showEmptyContainers yields a null section here.
        SectionAdapter.Section section = containerItems.get(id);
        if (list.isEmpty()) {
            // An empty result drops the section from the list rather than showing an empty
            // carousel.
            adapter.removeSection(section);
        } else {
            for (int i = 0; i < list.size(); i++) {
                // Every item is tagged with its section's label before any trimming.
                list.get(i).setContainerName(containerNames.get(id));
            }
            ItemListAdapter itemListAdapter = binders.get(id);
            // With a carouselSize of 10, an 11-item list loses its last item, shows 10 and sets
            // the section expanded. A 10-item list keeps every item and is not expanded. Only one
            // item is ever removed, and the removal changes the caller's list itself.
            boolean content_larger = list.size() > carouselSize;
            if (content_larger) {
                list.remove(list.size() - 1);
            }
            section.setExpanded(content_larger, adapter);
            itemListAdapter.setItems(list);
        }
    }

    @Override
    public void onServerError() {
        showError(R.string.categoryScreen_errorMessageWithLink);
    }

    @Override
    public void onNetworkNotAvailable() {
        showError(R.string.networkNotAvailable_errorMessageWithLink);
    }

    /**
     * Both error callbacks share this path, and the message string is parsed as HTML.
     */
    private void showError(int resourceId) {
        String message = activity.getString(resourceId);
        TextView textView = (TextView) rootView.findViewById(R.id.errorScreen_messageTextView);

        textView.setText(Html.fromHtml(message));
        // LinkMovementMethod makes the links in the message respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Each font is applied only when its style name resolves; otherwise the view keeps its
        // current typeface.
        if (getFontFaceFromStyleName("Medium") != null) {
            textView.setTypeface(getFontFaceFromStyleName("Medium").getTypeFace());
        }
        TextView iconTextView = (TextView) rootView.findViewById(R.id.errorScreen_warningIconTextView);

        if (getFontFaceFromStyleName("Iconstyle") != null) {
            iconTextView.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
        }
        // The error screen is shown last, after its text and fonts are set.
        rootView.setVisibility(View.VISIBLE);
    }
}
