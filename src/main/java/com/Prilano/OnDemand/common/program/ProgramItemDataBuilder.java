/*
 * Generic base for the program item builders. The self-typed parameter T lets every setter return
 * the concrete builder, so chains keep access to subclass setters such as setEpisodeNumber. It
 * holds every field any item type may need, and each subclass build reads only the ones it uses.
 * Fields never set keep the Java defaults null, 0 or false, and build replaces the null references
 * with defaults.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

/**
 * The unchecked (T) this casts hold only when a subclass passes its own type as T, as the episode
 * and event builders do.
 */
public abstract class ProgramItemDataBuilder<T extends ProgramItemDataBuilder> {
    /**
     * Package-private so subclass build methods in this package read them directly.
     */
    ItemClickHandler primaryClickHandler;
    ItemClickHandler secondaryClickHandler;
    protected boolean subscriptionRequired;
    boolean displayPlayIcon;
    String name;
    ImageURLProvider imageUrlProvider;
    ChannelId channelId;
    String channelName;
    String episodeTitle;
    long startTime;
    int releaseYear;
    long endTime;
    /**
     * Reference time for the progress percentage; leaving it at 0 makes progress 0.
     */
    long timeForProgress;
    boolean restartLookbackEnabled;
    ImageURLProvider logoImageUrlProvider;
    boolean replay;
    long lookbackExpireTime;

    @SuppressWarnings("unchecked")
    public T setTimeForProgress(long timeForProgress) {
        this.timeForProgress = timeForProgress;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setName(String name) {
        this.name = name;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setImageUrlProvider(ImageURLProvider imageUrlProvider) {
        this.imageUrlProvider = imageUrlProvider;
        return (T) this;
    }

    public T setLogoImageUrlProvider(ImageURLProvider logoImageUrlProvider){
        this.logoImageUrlProvider = logoImageUrlProvider;
        return (T) this;
    }


    @SuppressWarnings("unchecked")
    public T setStartTime(long startTime) {
        this.startTime = startTime;
        return (T) this;
    }


    @SuppressWarnings("unchecked")
    public T setEndTime(long endTime) {
        this.endTime = endTime;
        return (T) this;
    }


    @SuppressWarnings("unchecked")
    public T setChannelId(ChannelId channelId) {
        this.channelId = channelId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPrimaryClickHandler(ItemClickHandler primaryClickHandler) {
        this.primaryClickHandler = primaryClickHandler;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSecondaryClickHandler(ItemClickHandler secondaryClickHandler) {
        this.secondaryClickHandler = secondaryClickHandler;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSubscriptionRequired(boolean subscriptionRequired) {
        this.subscriptionRequired = subscriptionRequired;
        return (T) this;
    }

    /**
     * Stores the flag that the item's shouldShowPlayIcon later returns.
     */
    @SuppressWarnings("unchecked")
    public T setPlayIcontRequired(boolean displayPlayIcon) {
        this.displayPlayIcon = displayPlayIcon;
        return (T) this;
    }

    /**
     * The restart-lookback, replay and lookback-expiry values are passed unchanged to the
     * ProgramItemData constructor.
     */
    @SuppressWarnings("unchecked")
    public T setRestartLookbackEnabled(boolean restartLookbackEnabled) {
        this.restartLookbackEnabled = restartLookbackEnabled;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setChannelName(String channelName) {
        this.channelName = channelName;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setReleaseYear(int releaseYear) {
        this.releaseYear = releaseYear;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setReplay(boolean replay) {
        this.replay = replay;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setLookbackExpireTime(long lookbackExpireTime) {
        this.lookbackExpireTime = lookbackExpireTime;
        return (T) this;
    }

    /**
     * Returns the base type, so callers that need subclass getters such as getEpisodeNumber must
     * cast.
     */
    public abstract ProgramItemData build();
}
