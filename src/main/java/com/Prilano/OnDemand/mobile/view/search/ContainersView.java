/*
 * Builds a vertical list of carousel sections, one per container descriptor, fills or removes each
 * section as its items arrive, and shows an error panel on server or network failure.
 * showEmptyContainers must run first. It creates the SectionAdapter and fills three maps keyed by
 * container key, which populateContainer later reads. populateContainer drops the section when its
 * list is empty. Otherwise it tags each item with the container label, trims the extra item that
 * signals more content, and hands the list to that section's item adapter. Both error callbacks
 * share showError, which renders an HTML message with clickable links.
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
import com.Prilano.OnDemand.common.view.binder.NetworksDetailsViewBinder;
import com.Prilano.OnDemand.common.view.binder.VODMoviesViewBinder;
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

public final class ContainersView implements VODMoviesViewBinder, NetworksDetailsViewBinder
{
    private final FragmentActivity activity;
    /**
     * Most items a carousel shows, read from an integer resource. A result longer than this is
     * treated as having more content.
     */
    private int defaultCarouselSize;
    private SectionAdapter containerAdapter;
    private ImageLoader imageLoader;
    /**
     * The three maps below are keyed by container key and filled together in showEmptyContainers.
     * A repeated key overwrites the earlier entry, so the last descriptor with that key wins.
     */
    private Map<String, ItemListAdapter> containerBinders = new HashMap<>();
    private Map<String, SectionAdapter.Section> containerModels = new HashMap<>();
    private Map<String, String> containerNames = new HashMap<>();
    private final RecyclerView recyclerView;
    private View errorView;

    public ContainersView(RecyclerView recyclerView, ImageLoader imageLoader,
                          FragmentActivity activity, View errorView)
    {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.imageLoader = imageLoader;
        this.errorView = errorView;
        defaultCarouselSize = activity.getResources().getInteger(R.integer.defaultCarouselSize);
    }

    @Override
    public void showEmptyContainers(List<ContainerHeaderDescriptor> containers)
    {
        // Rebuilding the sections means a previous error no longer applies, so the error panel is
        // hidden first.
        errorView.setVisibility(View.GONE);
        List<SectionAdapter.Section> sections = new ArrayList<>();

        // One pixel-size map per call, shared by every item adapter, giving width and height for
        // each of the three image ratios.
        Map<ItemData.ImageDataType, Integer> dimensions = new HashMap<>();
        dimensions.put(ItemData.ImageDataType.IMAGE_RATIO_16_9_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.tvSeriesItem_width));
        dimensions.put(ItemData.ImageDataType.IMAGE_RATIO_16_9_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.tvSeriesItem_height));
        dimensions.put(ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.moviesItem_width));
        dimensions.put(ItemData.ImageDataType.IMAGE_RATIO_2_3_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.moviesItem_height));
        dimensions.put(ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH, activity.getResources().getDimensionPixelSize(R.dimen.explorableItem_width));
        dimensions.put(ItemData.ImageDataType.IMAGE_RATIO_4_3_HEIGHT, activity.getResources().getDimensionPixelSize(R.dimen.explorableItem_height));

        for (ContainerHeaderDescriptor container : containers)
        {
            String containerId = container.key;
            // Each section starts with an empty item list and only gets content when
            // populateContainer is called for its key.
            ItemListAdapter itemListBinder = new ItemListAdapter(activity, imageLoader, Collections.<ItemData>emptyList(), dimensions);

            ShowAllCuratedResponseModel model = new ShowAllCuratedResponseModel(container.key, container.label, false);
            // GENRES headers get the CONTAINER type; every other header type gets MOVIE.
            SectionAdapter.Section section = new SectionAdapter.Section(container.label, itemListBinder, model, container.headerType == ContainerHeaderType.GENRES ? ContainerType.CONTAINER : ContainerType.MOVIE);
            sections.add(section);

            containerBinders.put(containerId, itemListBinder);
            containerModels.put(containerId, section);
            containerNames.put(containerId, container.label);
        }

        // The adapter is built after the loop so it holds every section, replacing any adapter
        // from an earlier call.
        containerAdapter = new SectionAdapter(activity, sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(containerAdapter);
    }

    @Override
    public void populateContainer(String containerKey, List<ItemData> itemList)
    {
        SectionAdapter.Section sectionModel = containerModels.get(containerKey);
        // An empty result removes the section rather than leaving an empty carousel on screen.
        if (itemList.isEmpty())
        {
            containerAdapter.removeSection(sectionModel);
            return;
        }

        for (int i = 0; i < itemList.size(); i++)
        {
            itemList.get(i).setContainerName(containerNames.get(containerKey));
        }

        ItemListAdapter containerBinder = containerBinders.get(containerKey);

        // More than defaultCarouselSize items means the caller asked for one extra to detect
        // overflow. With a size of 10, a list of 11 sets has_more, drops the eleventh item and
        // shows 10. A list of exactly 10 keeps all items and leaves has_more false.
        boolean  has_more = itemList.size() > defaultCarouselSize;

        if (has_more)
        {
            itemList.remove(itemList.size() - 1);
        }
        sectionModel.setExpanded(has_more, containerAdapter);

        // Items are handed over only after the trim, so the carousel never shows the extra item.
        containerBinder.setItems(itemList);
    }

    @Override
    public void onServerError()
    {
        showError(R.string.categoryScreen_errorMessageWithLink);
    }

    @Override
    public void onNetworkNotAvailable()
    {
        showError(R.string.networkNotAvailable_errorMessageWithLink);
    }

    /**
     * Renders a string resource as HTML and makes its links clickable through LinkMovementMethod.
     * The named fonts are applied only when FontFace finds each style. The panel is made visible
     * last.
     */
    private void showError(int messageId)
    {
        String message = activity.getString(messageId);
        TextView errorMessage = (TextView)errorView.findViewById(R.id.errorScreen_messageTextView);
        errorMessage.setText(Html.fromHtml(message));
        errorMessage.setMovementMethod(LinkMovementMethod.getInstance());
        if (FontFace.getFontFaceFromStyleName("Medium") != null)
        {
            errorMessage.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }
        TextView errorIconTextView = (TextView) errorView.findViewById(R.id.errorScreen_warningIconTextView);
        if (FontFace.getFontFaceFromStyleName("Iconstyle") != null)
        {
            errorIconTextView.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
