/*
 * Callbacks for ad playback: session-level events (start with ad count, duration, provider,
 * placement and session length; end; error) and per-ad events (start, end, pause, resume,
 * progress) keyed by slot id, index and ad id.
 */
package com.Prilano.OnDemand.common.playback.player.listener;

import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer.Placement;

public interface AdsPlaybackEventListener {
	
	void onAdsSessionError(String reason);
	
	void onAdsSessionStarted(int numberOfAdsInSession, double adDuration, String adProvider, Placement placement, int sessionDurationTime);

	void onAdsSessionEnded(Placement placement, int sessionDurationTime);
	
	void onAdPaused();
	
	void onAdResumed(String slotCustomId, Placement placement, double totalDuration);
	
	void onAdStarted(int adCount, int adIndex, double adDuration, boolean clickable, String slotCustomId, Placement placement, int adId);
	
	void onAdEnded(int adCount, int adIndex, int adId);
	
	void onAdProgress(int adPosition, int durationSeconds);

}
