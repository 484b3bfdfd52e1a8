/*
 * Wraps a person's id, name, role and image provider as a list item, mapping the name to the title
 * and the role to the subtitle. accept never calls the visitor and returns null, so code that
 * renders items through a visitor gets nothing for this type and must branch on getItemType
 * instead. Both click handlers do nothing, and the live, channel and program members carry no
 * data.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

/**
 * List item for a cast or crew member, rendered as CAST_AND_CREW, with the name as title and role
 * as subtitle. Members not tied to a person return zero, empty strings or null.
 */
public class CastAndCrewItemDataImpl implements ItemData {

    /**
     * All four fields are set only in the constructor and stored as given, nulls included.
     */
    private PersonId id;
    private String name;
    private String role;
    private ImageURLProvider imageURLProvider;

    public CastAndCrewItemDataImpl(PersonId id, String name, String role, ImageURLProvider imageURLProvider) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.imageURLProvider = imageURLProvider;
    }

    public PersonId getId() {
        return id;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // Returns null without calling the visitor, so no visit method runs for this item.
        return null;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getContainerName() {
        // Null, not an empty string; the setter below keeps nothing, so this stays null after any
        // setContainerName call.
        return null;
    }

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
    public boolean isNew() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return role;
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
        return null;
    }

    @Override
    public ItemDataType getItemType() {
        return ItemDataType.CAST_AND_CREW;
    }

    @Override
    public ItemClickHandler getItemPrimaryClickHandler() {
        // A new no-op handler is made on every call, so two calls never return the same object.
        return new NoOpClickHandler();
    }

    @Override
    public ItemClickHandler getItemSecondaryClickHandler() {
        return new NoOpClickHandler();
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public boolean shouldShowPlayIcon() {
        return false;
    }

    @Override
    public boolean shouldShowTitle() {
        // The title is shown, unlike the empty item, which hides it.
        return true;
    }

    @Override
    public boolean subscriptionRequired() {
        return false;
    }

    @Override
    public boolean shouldDisplaySmallerImage() {
        return false;
    }

    /**
     * An inner class, so each handler holds a reference to the item that made it; handle returns
     * at once.
     */
    final class NoOpClickHandler extends ItemClickHandler {
        @Override
        public final void handle() {}
    }
}
