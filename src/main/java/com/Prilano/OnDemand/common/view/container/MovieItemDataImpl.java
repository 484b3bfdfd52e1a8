/*
 * Wraps one movie's id, name, image providers, click handlers, flags and optional playback
 * progress as a MovieItemData shown as a 2:3 tile. Unlike the episode item, the container name can
 * be given at construction; setContainerName can still replace it later. The second constructor
 * delegates to the first and then adds progress and durationSec. The live, channel and program
 * getters return fixed zero, null or empty values, since a movie item carries none of them.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.MovieItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class MovieItemDataImpl implements MovieItemData {

    private MovieId movieId;
    private String name;
    private boolean isNew;
    private ImageURLProvider imageURLProvider;
    private ItemClickHandler primaryClickHandler;
    private ItemClickHandler secondaryClickHandler;
    private boolean shouldShowPlayIcon;
    private boolean subscriptionRequired;

    private ImageURLProvider channelLogoURLProvider;

    private int progress = 0;
    private int durationSec = 0;
    /**
     * Set by the first constructor, forced to "" by the second, and replaceable via
     * setContainerName; a null from any of these is reported as "".
     */
    private String containerName;

    /**
     * Takes the container name directly; progress and durationSec keep their 0 defaults with this
     * constructor.
     */
    public MovieItemDataImpl(MovieId movieId,
                             String containerName,
                             String name,
                             boolean isNew,
                             ImageURLProvider imageURLProvider,
                             ItemClickHandler primaryClickHandler,
                             ItemClickHandler secondaryClickHandler,
                             boolean shouldShowPlayIcon,
                             boolean subscriptionRequired, ImageURLProvider channelLogoURLProvider) {

        this.movieId = movieId;
        this.containerName = containerName;
        this.name = name;
        this.isNew = isNew;
        this.imageURLProvider = imageURLProvider;
        this.primaryClickHandler = primaryClickHandler;
        this.secondaryClickHandler = secondaryClickHandler;
        this.shouldShowPlayIcon = shouldShowPlayIcon;
        this.subscriptionRequired = subscriptionRequired;

        this.channelLogoURLProvider = channelLogoURLProvider;

    }

    public MovieItemDataImpl(MovieId movieId,
                             String name,
                             boolean isNew,
                             ImageURLProvider imageURLProvider,
                             ItemClickHandler primaryClickHandler,
                             ItemClickHandler secondaryClickHandler,
                             int progress,
                             int durationSec,
                             boolean shouldShowPlayIcon,
                             boolean subscriptionRequired,
                             ImageURLProvider channelLogoURLProvider) {

        // The this(...) call must come first, so it passes "" as the container name. progress and
        // durationSec are then written over the 0 defaults.
        this(movieId, "", name, isNew, imageURLProvider, primaryClickHandler, secondaryClickHandler, shouldShowPlayIcon, subscriptionRequired, channelLogoURLProvider);
        this.progress = progress;
        this.durationSec = durationSec;
    }

    @Override
    public <T> T accept(ItemDataVisitor<T> visitor) {
        // Resolved at compile time to the visitor's overload that best matches this class, giving
        // movies their own per-type result.
        return visitor.visit(this);
    }

    @Override
    public MovieId getId() {
        return movieId;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public String getTitle() {
        // Movies show their name as the title, with no subtitle.
        return name;
    }

    @Override
    public String getSubtitle() {
        // Returns null, not "", unlike the third-row text below.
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
        // Same provider object passed in as channelLogoURLProvider; it may be null if the caller
        // supplied null.
        return channelLogoURLProvider;
    }

    @Override
    public ItemDataType getItemType() {
        // Selects the 2:3 tile, unlike the 16:9 episode tile and the 4:3 container tiles.
        return ItemDataType.IMAGE_RATIO_2_3;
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
        // 0 unless the progress-taking constructor was used.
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
    public String getContainerName() {

        // Converts a null name to "", so this never returns null.
        return containerName == null ? "" : containerName;
    }

    @Override
    public void setContainerName(String name) {

        this.containerName = name;
    }

    @Override
    public int getDurationSec() {
        return durationSec;
    }

    /**
     * A movie has no live airing, so the live start and end times and the numbering getters return
     * 0.
     */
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
        // No channel id exists for a movie item; this is null, so callers must check it.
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
