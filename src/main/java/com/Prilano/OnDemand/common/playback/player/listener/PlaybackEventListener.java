/*
 * Callbacks for main-content playback: subscription and metadata notices, start, pause, resume and
 * finish, progress and bitrate changes, buffering boundaries, errors, and paired start, stop and
 * progress events for fast-forward and rewind. Times are passed in milliseconds.
 */
package com.Prilano.OnDemand.common.playback.player.listener;

import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

public interface PlaybackEventListener {
	
	void onSubscriptionNeeded();

	void onMetaTagReceived(String metaTag);
	
	void onPlaybackStarted(boolean showPlayerState);
	
	void onPlaybackPaused();
	
	void onPlaybackResumed();
	
	void onPlaybackFinished();
	
	void onPlaybackProgress(long currentTimeMillis, long durationMillis);
	
	void onVariantChanged(float newBitrate);

	void onPlaybackBufferingEnd(boolean isBufferingWhilePlayback);

	void onPlaybackBufferingStart(boolean isStream, boolean isBufferingWhilePlayback);

	/**
	 * Delivers the whole failure context in one call: domain with code and subcode, separate
	 * technical and user-facing messages, content and session ids, a statistics snapshot, the
	 * platform error objects, and a flag saying whether playback has to stop.
	 */
	void onPlaybackError(ErrorDomain errorDomain, int errorCode, String errorMessage, String userMessage, String text, String contentId, String sessionId, PlaybackStatistics playbackStatistics, int errorSubCode, boolean shouldStopPlayback, ErrorInfo errorInfo, NetworkErrorInfo networkErrorInfo, String serviceErrorScenario);

	void onFastForwardStart(long currentTimeMillis);

	void onFastForwardStop(int factor, long currentTimeMillis, long durationMillis);

	void onFastForwardProgress(long currentTimeMillis, long durationMillis);

	void onRewindStart(long currentTimeMillis);

	void onRewindStop(int factor, long currentTimeMillis, long durationMillis);

	void onRewindProgress(long currentTimeMillis, long durationMillis);
}
