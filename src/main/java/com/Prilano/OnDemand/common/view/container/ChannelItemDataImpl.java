/*
 * Represents a channel as a 16:9 list item that shows a play icon and a smaller image, with the
 * channel name as its title. The id, name, image provider, both click handlers and the
 * subscription flag come from the constructor; only the container name is set later, through its
 * setter. accept hands the item to the visitor, so rendering can go through double dispatch. The
 * live, program and season members return zero or empty values.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ChannelItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

/**
 * Implementation of ChannelItemData
 */
public class ChannelItemDataImpl implements ChannelItemData {
    /**
     * Only subscriptionRequired is final; the other fields are never reassigned after
     * construction, except containerName.
     */
    private ChannelId channelId;
    private String name;
    private ImageURLProvider imageURLProvider;
    private ItemClickHandler primaryClickHandler;
    private ItemClickHandler secondaryClickHandler;
    private String containerName;
    private final boolean subscriptionRequired;

    public ChannelItemDataImpl(ChannelId channelId, String name, ImageURLProvider imageURLProvider,
                               ItemClickHandler primaryClickHandler, ItemClickHandler secondaryClickHandler, boolean subscriptionRequired) {

        this.channelId = channelId;
        this.name = name;
        this.imageURLProvider = imageURLProvider;
        this.primaryClickHandler = primaryClickHandler;
        this.secondaryClickHandler = secondaryClickHandler;
        this.subscriptionRequired = subscriptionRequired;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> itemDataVisitor) {
        // Passes itself to the visitor and returns whatever that visit produces.
        return itemDataVisitor.visit(this);
    }

    @Override
    public ChannelId getId() {
        return channelId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getContainerName() {
        // Maps an unset or null container name to an empty string, so callers never get null here.
        return this.containerName != null ? this.containerName : "";
    }

    @Override
    public void setContainerName(final String containerName) {
        this.containerName = containerName;
    }

    @Override
    public String getSubtitle() {
        // Null rather than an empty string, so a view that sets subtitle text must handle null.
        return null;
    }

    @Override
    public String getThirdRowText() {
        return "";
    }

    public long getEndTimeForLive() {
        return 0;
    }

    public long getStartTimeForLive() {
        return 0;
    }

    public int getSeasonNumberForLive() {
        return 0;
    }

    public int getEpisodeNumberForLive() {
        return 0;
    }

    /**
     * Returns null; the channel id is reachable only through getId.
     */
    public ChannelId getChannelId() {
        return null;
    }

    public String getCallSign() {
        return "";
    }

    public String programName() {
        return "";
    }

    public String programImageUrl(){
        return "";
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public ImageURLProvider getImageUrlProvider() {
        return imageURLProvider;
    }

    @Override
    public ImageURLProvider getLogoImageUrlProvider() {
        // Returns the same provider as the main image, so the logo and the artwork resolve from
        // one source.
        return imageURLProvider;
    }

    @Override
    public ItemDataType getItemType() {
        return ItemDataType.IMAGE_RATIO_16_9;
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
        return 0;
    }

    @Override
    public boolean shouldShowPlayIcon() {
        return true;
    }

    @Override
    public boolean subscriptionRequired() {
        // Passes on the flag given at construction.
        return subscriptionRequired;
    }

    @Override
    public boolean shouldDisplaySmallerImage() {
        return true;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
