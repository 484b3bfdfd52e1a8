package com.Prilano.OnDemand.common.event;

/**
 * Reports whether the cast player is now visible, together with the live-channel playback event it
 * relates to. Either value is stored exactly as passed.
 */
public class CastPlayerVisibilityChangedEvent {
    final boolean castPlayerVisible;

    private final PlaySwipeableLiveChannelEvent liveChannelEvent;

    public CastPlayerVisibilityChangedEvent(PlaySwipeableLiveChannelEvent liveChannelEvent, boolean castPlayerVisible) {
        this.liveChannelEvent = liveChannelEvent;
        this.castPlayerVisible = castPlayerVisible;
    }

    public boolean isCastPlayerVisible() {
        return castPlayerVisible;
    }

    public PlaySwipeableLiveChannelEvent getLiveChannelEvent() {
        return liveChannelEvent;
    }
}
