/*
 * Reports a choice to keep streaming on a mobile network. It carries two flags: whether playback
 * had already been initialised, and whether the content being played is live.
 */
package com.Prilano.OnDemand.common.event;

public class StreamAlwaysOnMobileNetworkEvent {

    private final boolean isPlaybackInitialized;
    private final boolean isLivePlaybackContent;

    public StreamAlwaysOnMobileNetworkEvent(boolean isPlaybackInitialized, boolean isLivePlaybackContent) {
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
