/*
 * Callbacks for an ad session's lifecycle: start with its placement and duration, normal finish,
 * or abort.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer.Placement;

public interface QPAdsSessionEventListener {

	void onAdsSessionStarted(Placement placement, long adSessionDuration);

	void onAdsSessionFinished();

	void onAdsSessionAborted();
}
