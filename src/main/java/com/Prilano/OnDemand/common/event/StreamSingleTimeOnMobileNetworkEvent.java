/*
 * Immutable event holding two flags set once in the constructor: whether playback had already been
 * initialized and whether the content is live, each read back through its own getter.
 */
package com.Prilano.OnDemand.common.event;

public class StreamSingleTimeOnMobileNetworkEvent {
    private final boolean isPlaybackInitialized;
    private final boolean isLivePlaybackContent;

    public StreamSingleTimeOnMobileNetworkEvent(boolean isPlaybackInitialized, boolean isLivePlaybackContent) {
        this.isPlaybackInitialized = isPlaybackInitialized;
        this.isLivePlaybackContent = isLivePlaybackContent;
    }

    public boolean isPlaybackInitialized() {
        return isPlaybackInitialized;
    }

    public boolean isLivePlaybackContent() {
        return isLivePlaybackContent;
    }
}
