/*
 * Presents a genre as an ExplorableContainerItemData 4:3 tile, storing its id, name, image
 * provider, click handlers and subscription flag. It matches the general explorable container item
 * field for field; the difference is that shouldShowTitle returns false, so the genre tile relies
 * on its image. The container name stays null until setContainerName is called. The live, channel
 * and program getters return fixed zero, null or empty values.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ExplorableContainerItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class GenreContainerItemDataImpl implements ExplorableContainerItemData {

    private ExplorableContainerId explorableContainerId;
    private String name;
    private ImageURLProvider imageURLProvider;
    private ItemClickHandler primaryClickHandler;
    private ItemClickHandler secondaryClickHandler;
    private boolean subscriptionRequired;
    /**
     * No constructor argument fills this; it is written only by setContainerName and read through
     * getContainerName, which converts null to "".
     */
    private String containerName;

    public GenreContainerItemDataImpl(ExplorableContainerId explorableContainerId,
                                      String name,
                                      ImageURLProvider imageURLProvider,
                                      ItemClickHandler primaryClickHandler,
                                      ItemClickHandler secondaryClickHandler, boolean subscriptionRequired) {
        this.explorableContainerId = explorableContainerId;
        this.name = name;
        this.imageURLProvider = imageURLProvider;
        this.primaryClickHandler = primaryClickHandler;
        this.secondaryClickHandler = secondaryClickHandler;
        this.subscriptionRequired = subscriptionRequired;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // The static type here is this class, so a visitor without an overload for it specifically
        // gets the same ExplorableContainerItemData call as other explorable containers.
        return visitor.visit(this);
    }

    @Override
    public ExplorableContainerId getId() {
        return explorableContainerId;
    }

    @Override
    public boolean isNew() {
        // Genre tiles are never flagged as new.
        return false;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        // Returns null, while getThirdRowText returns "", so callers must handle both forms of
        // absent text.
        return null;
    }

    @Override
    public String getThirdRowText() {
        return "";
    }

    @Override
    public ImageURLProvider getImageUrlProvider() {
        return imageURLProvider;
    }

    @Override
    public ImageURLProvider getLogoImageUrlProvider() {
        // No logo is layered over a genre tile.
        return null;
    }

    @Override
    public ItemDataType getItemType() {
        // Uses the 4:3 tile shared with the other container items.
        return ItemDataType.IMAGE_RATIO_4_3;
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
        // Genres have no playback position, so progress is fixed at 0 and the play icon below is
        // off.
        return 0;
    }

    @Override
    public boolean shouldShowPlayIcon() {
        return false;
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
        // The title is hidden for genres, even though getTitle still returns the stored name.
        return false;
    }

    @Override
    public String getContainerName() {

        // Null becomes "", so this getter never returns null.
        return containerName == null ? "" : containerName;
    }

    @Override
    public void setContainerName(String name) {

        this.containerName = name;
    }

    @Override
    public long getEndTimeForLive() {
        // Genres have no live airing; the live times and the season and episode numbers are all 0.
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
        // Returns null, so callers cannot read a channel from a genre tile without a null check.
        return null;
    }

    @Override
    public String getCallSign() {
        // The call sign and program text are "" rather than null.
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
}
