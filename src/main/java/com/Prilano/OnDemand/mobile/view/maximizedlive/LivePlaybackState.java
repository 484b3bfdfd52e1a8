/*
 * Holds the values LivePlaybackOverlay shows for a live stream: title, progress range, image
 * provider and caption settings, plus playing, live and casting flags. Instances come from the
 * nested Builder, whose build method returns the result typed as the base PlaybackOverlayState,
 * which the overlay casts back. The fields the overlay reads are package-private and read
 * directly, with no getters.
 */
package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayState;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.util.Nulls;

public final class LivePlaybackState extends PlaybackOverlayState
{
    public static final class Builder extends PlaybackOverlayState.Builder
    {

        /**
         * Integer.valueOf never yields null, so the null case of intOrZero cannot arise for the
         * two int values.
         */
        public final PlaybackOverlayState build()
        {
            return new LivePlaybackState(isPlaying, Nulls.orEmpty(title), isLive, isCasting, Nulls.intOrZero(Integer.valueOf(maxValue)), Nulls.intOrZero(Integer.valueOf(progressValue)), imageURLProvider, ccEnabled, closedCaptionState, (byte)0);
        }

        public boolean ccEnabled;
        public PlaybackOverlay.ClosedCaptionState closedCaptionState;
        public boolean isCasting;
        public boolean isLive;
        public boolean isPlaying;
        public ImageURLProvider imageURLProvider;
        public int maxValue;
        public int progressValue;
        public String title;

        /**
         * Fields not set here keep Java defaults: maxValue and progressValue are 0, and
         * imageURLProvider and closedCaptionState are null, so build passes null for them unless a
         * caller assigns them.
         */
        public Builder()
        {
            isPlaying = false;
            title = "";
            isLive = false;
            isCasting = false;
            ccEnabled = false;
        }
    }


    /**
     * The byte argument only selects this overload, which forwards every other value unchanged to
     * the private constructor.
     */
    LivePlaybackState(boolean isPlaying, String title, boolean isLive, boolean isCasting, int maxValue, int progressValue,
            ImageURLProvider imageURLProvider, boolean ccEnabled, PlaybackOverlay.ClosedCaptionState closedCaptionState, byte ignored)
    {
        this(isPlaying, title, isLive, isCasting, maxValue, progressValue, imageURLProvider, ccEnabled, closedCaptionState);
    }

    private LivePlaybackState(boolean isPlaying, String title, boolean isLive, boolean isCasting, int maxValue, int progressValue,
            ImageURLProvider imageURLProvider, boolean ccEnabled, PlaybackOverlay.ClosedCaptionState closedCaptionState)
    {
        this.isPlaying = isPlaying;
        this.title = title;
        this.isLive = isLive;
        this.isCasting = isCasting;
        this.maxValue = maxValue;
        this.progressValue = progressValue;
        this.imageURLProvider = imageURLProvider;
        this.ccEnabled = ccEnabled;
        this.closedCaptionState = closedCaptionState;
    }

    private final boolean isPlaying;
    final String title;
    private final boolean isLive;
    private final boolean isCasting;
    final int maxValue;
    final int progressValue;
    ImageURLProvider imageURLProvider;
    final boolean ccEnabled;
    PlaybackOverlay.ClosedCaptionState closedCaptionState;
}
