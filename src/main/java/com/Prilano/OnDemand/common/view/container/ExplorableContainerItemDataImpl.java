/*
 * Holds an ExplorableContainerId with its name, image provider, two click handlers and a
 * subscription flag, and presents them as a 4:3 tile item. Only those values vary per instance;
 * the other getters return constants, such as no progress, no play icon, no logo and empty live
 * data. The container name starts null and is filled later through setContainerName. The genre and
 * network container item classes implement the same interface and differ from this one in the
 * title and small-image flags and, for networks, the call sign.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ExplorableContainerItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class ExplorableContainerItemDataImpl implements ExplorableContainerItemData {

    private ExplorableContainerId explorableContainerId;
    private String name;
    private ImageURLProvider imageURLProvider;
    private ItemClickHandler primaryClickHandler;
    private ItemClickHandler secondaryClickHandler;
    private boolean subscriptionRequired;
    /**
     * The constructor does not set this; it stays null until setContainerName, and
     * getContainerName reports null as "".
     */
    private String containerName;

    public ExplorableContainerItemDataImpl(ExplorableContainerId explorableContainerId,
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
        // visit(this) is resolved at compile time against this class's type, so the visitor
        // receives the call through its overload that best matches it.
        return visitor.visit(this);
    }

    @Override
    public ExplorableContainerId getId() {
        return explorableContainerId;
    }

    @Override
    public boolean isNew() {
        // Container tiles are never marked new, whatever they hold.
        return false;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        // The subtitle is null while the third-row text is "", so a renderer must handle both
        // forms of missing text.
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
        // Container tiles carry no channel logo, so this returns null rather than a provider.
        return null;
    }

    @Override
    public ItemDataType getItemType() {
        // Uses the same 4:3 tile as the genre and network container items.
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
        // A container has no playback, so progress is always 0 and the play icon is never
        // requested.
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
        // Shows a full-size image with the title. The genre variant hides the title, and the
        // network variant also shrinks the image.
        return false;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public String getContainerName() {

        // Returns "" for a null name, so callers never receive null from here.
        return containerName == null ? "" : containerName;
    }

    @Override
    public void setContainerName(String name) {

        this.containerName = name;
    }

    @Override
    public long getEndTimeForLive() {
        // Containers carry no live schedule, so the live start and end times and the numbering
        // getters return 0.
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
        // No channel id is available for a container; callers get null, not an empty id.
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
}
