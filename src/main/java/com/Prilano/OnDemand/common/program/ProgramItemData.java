/*
 * Abstract base for the episode, event and movie items. It stores id, name, image provider, start
 * and end times, click handlers, and the subscription, restart-lookback and replay flags. At
 * construction it turns a reference time into a progress percentage that stays fixed afterwards.
 * Subclasses supply the layout type, title, row texts and visitor dispatch.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.view.adaptation.ChannelItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public abstract class ProgramItemData implements ChannelItemData {
    private final ChannelId id;
    private final long startTime;
    private final long endTime;
    /**
     * Protected so subclasses can read the name directly, as ProgramMovieItemData does in
     * getTitle.
     */
    protected final java.lang.String name;
    private final ImageURLProvider imageUrlProvider;
    /**
     * Computed once in the constructor, so it does not advance as time passes; a new item is
     * needed for an updated value.
     */
    private final int progress;
    private ItemClickHandler primaryClickHandler;
    private ItemClickHandler secondaryClickHandler;
    private boolean subscriptionRequired;
    private boolean restartLookbackEnabled;
    private boolean replay;
    private long lookbackExpireTime;

    ProgramItemData(ChannelId id,
                    String name, ImageURLProvider imageUrlProvider,
                    long startTime, long endTime,
                    ItemClickHandler primaryClickHandler,
                    ItemClickHandler secondaryClickHandler,
                    long timeForProgress,
                    boolean subscriptionRequired,
                    boolean restartLookbackEnabled,
                    boolean replay,
                    long lookbackExpireTime) {
        this.id = id;
        this.name = name;
        this.imageUrlProvider = imageUrlProvider;
        this.startTime = startTime;
        this.endTime = endTime;
        this.primaryClickHandler = primaryClickHandler;
        this.secondaryClickHandler = secondaryClickHandler;
        this.subscriptionRequired = subscriptionRequired;
        // calculateProgress reads startTime and endTime, so those fields must already be assigned
        // above this call.
        this.progress = calculateProgress(timeForProgress);
        this.restartLookbackEnabled = restartLookbackEnabled;
        this.replay = replay;
        this.lookbackExpireTime = lookbackExpireTime;
    }

    @Override
    public ChannelId getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public java.lang.String getName() {
        return name;
    }

    @Override
    public ImageURLProvider getImageUrlProvider() {
        return imageUrlProvider;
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

    public boolean isRestartLookbackEnabled() {
        return restartLookbackEnabled;
    }

    public boolean isReplay() {
        return replay;
    }

    public long getLookbackExpireTime() {
        return lookbackExpireTime;
    }

    /**
     * Returns 0 unless start, end and reference time are all positive, end is after start, and the
     * reference is after start. For start 1000, end 5000 and reference 2000 it gives 100*1000/4000
     * = 25. There is no upper clamp, so a reference of 6000 gives 125. Multiplying before dividing
     * keeps integer precision.
     */
    private int calculateProgress(long timeForProgress) {
        int calculatedProgress = 0;

        if (startTime > 0 && endTime > 0 && timeForProgress > 0) {
            long timeTotal = endTime - startTime;
            if (timeTotal > 0) {
                long timePassed = timeForProgress - startTime;
                if (timePassed > 0) {
                    calculatedProgress = (int) (100 * timePassed / timeTotal);
                }
            }
        }
        return calculatedProgress;
    }

    @Override
    public boolean subscriptionRequired() {
        return subscriptionRequired;
    }

    @Override
    public boolean shouldDisplaySmallerImage() {
        // The shown subclasses override this with the same false value.
        return false;
    }
}
