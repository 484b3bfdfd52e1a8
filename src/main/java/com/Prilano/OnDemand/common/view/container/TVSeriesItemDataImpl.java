/*
 * Holds the display data for one TV series tile: id, title, new flag, image URL provider, click
 * handlers and the play-icon and subscription flags, all stored by the constructor. Only the
 * container name is set later through the setter. Visitors reach the item through accept. Members
 * that the channel item derives from live program data return fixed values here: zeros, null for
 * the channel id, subtitle and logo provider, and empty strings elsewhere.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.TVSeriesItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class TVSeriesItemDataImpl implements TVSeriesItemData {

    private SeriesId seriesId;
    private String name;
    private String containerName;
    private boolean isNew;
    private ImageURLProvider imageURLProvider;
    private ItemClickHandler primaryClickHandler;
    private ItemClickHandler secondaryClickHandler;
    /**
     * No code in this class changes progress or durationSec after these initializers, so both
     * getters always return 0.
     */
    private int progress = 0;
    private int durationSec = 0;
    private boolean shouldShowPlayIcon;
    private boolean subscriptionRequired;

    /**
     * Here isNew is the third parameter and there is no logo parameter. The two trailing booleans
     * are positional, so swapping shouldShowPlayIcon and subscriptionRequired compiles without
     * error.
     */
    public TVSeriesItemDataImpl(SeriesId seriesId,
                                String name,
                                boolean isNew,
                                ImageURLProvider imageURLProvider,
                                ItemClickHandler primaryClickHandler,
                                ItemClickHandler secondaryClickHandler,
                                boolean shouldShowPlayIcon,
                                boolean subscriptionRequired) {
        this.subscriptionRequired = subscriptionRequired;
        this.seriesId = seriesId;
        this.name = name;
        this.isNew = isNew;
        this.imageURLProvider = imageURLProvider;
        this.primaryClickHandler = primaryClickHandler;
        this.secondaryClickHandler = secondaryClickHandler;
        this.shouldShowPlayIcon = shouldShowPlayIcon;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // Passes this object to the visitor, so the visit overload is chosen from this class's
        // static type.
        return visitor.visit(this);
    }

    @Override
    public SeriesId getId() {
        return seriesId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getContainerName() {
        // Reads as an empty string until setContainerName supplies a value, since the constructor
        // never sets one.
        return containerName == null ? "" : containerName;
    }

    @Override
    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    @Override
    public ChannelId getChannelId() {
        // Returns null instead of an id; callers must handle null when reading a channel from this
        // item.
        return null;
    }

    @Override
    public String getCallSign() {
        return "";
    }

    @Override
    public String programName() {
        return "";
    }

    @Override
    public String programImageUrl() {
        return "";
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public String getSubtitle() {
        // Returns null, unlike the empty strings from the text getters nearby, so callers must
        // check before using the subtitle.
        return null;
    }

    @Override
    public String getThirdRowText() {
        return "";
    }

    @Override
    public long getEndTimeForLive() {
        // There is no live window here, so the time, season and episode getters all return 0.
        return 0;
    }

    @Override
    public long getStartTimeForLive() {
        return 0;
    }

    @Override
    public int getSeasonNumberForLive() {
        return 0;
    }

    @Override
    public int getEpisodeNumberForLive() {
        return 0;
    }

    @Override
    public ImageURLProvider getImageUrlProvider() {
        return imageURLProvider;
    }

    @Override
    public ImageURLProvider getLogoImageUrlProvider() {
        // No logo provider is stored, so this always returns null, unlike SeriesItemDataImpl,
        // which returns the one it was given.
        return null;
    }

    @Override
    public ItemData.ItemDataType getItemType() {
        return ItemData.ItemDataType.IMAGE_RATIO_16_9;
    }

    @Override
    public ItemClickHandler getItemPrimaryClickHandler() {
        return primaryClickHandler;
    }

    @Override
    public ItemClickHandler getItemSecondaryClickHandler() {
        return secondaryClickHandler;
    }

    @Override
    public int getProgress() {
        return progress;
    }


    @Override
    public boolean shouldShowPlayIcon() {
        return shouldShowPlayIcon;
    }

    @Override
    public boolean subscriptionRequired() {
        return subscriptionRequired;
    }

    @Override
    public boolean shouldDisplaySmallerImage() {
        return false;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public int getDurationSec() {
        return durationSec;
    }
}
