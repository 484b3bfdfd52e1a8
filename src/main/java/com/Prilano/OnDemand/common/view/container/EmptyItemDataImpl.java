/*
 * Fills an empty slot in a list with an item of type EMPTY that has no text, a hidden title, the
 * shared NULL click handlers and default images. Strings come back empty rather than null, numbers
 * as zero and flags as false; accept and getChannelId return null.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class EmptyItemDataImpl implements ItemData{

    @Override
    public <T> T accept(ItemDataVisitor<T> itemDataVisitor) {
        // Returns null without calling the visitor, as the cast and crew item does.
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getContainerName() {
        return "";
    }

    /**
     * The value is dropped, so getContainerName keeps returning an empty string.
     */
    @Override
    public void setContainerName(String containerName) {

    }

    @Override
    public long getEndTimeForLive() {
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
    public ChannelId getChannelId() {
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
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getThirdRowText() {
        return "";
    }

    @Override
    public ImageURLProvider getImageUrlProvider() {
        // Returns the shared DEFAULT provider for both the image and the logo rather than building
        // one.
        return ImageURLProvider.DEFAULT;
    }

    @Override
    public ImageURLProvider getLogoImageUrlProvider() {
        return ImageURLProvider.DEFAULT;
    }

    @Override
    public ItemDataType getItemType() {
        return ItemDataType.EMPTY;
    }

    @Override
    public ItemClickHandler getItemPrimaryClickHandler() {
        // Uses the shared NULL handler instead of a new object per call.
        return ItemClickHandler.NULL;
    }

    @Override
    public ItemClickHandler getItemSecondaryClickHandler() {
        return ItemClickHandler.NULL;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public boolean shouldShowPlayIcon() {
        return false;
    }

    @Override
    public boolean shouldShowTitle() {
        // The title is hidden, so the empty title string is not drawn.
        return false;
    }

    @Override
    public boolean subscriptionRequired() {
        return false;
    }

    @Override
    public boolean shouldDisplaySmallerImage() {
        return false;
    }
}
