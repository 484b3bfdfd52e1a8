/*
 * Receives media-source callbacks from the player pipeline. Three of them (load completed, load
 * error and downstream format changed) unpack LoadEventInfo and MediaLoadData into flat arguments
 * and pass them to the player object. The remaining callbacks only call the logging hook. When no
 * player object was supplied, the three forwarding callbacks return early, so events are dropped
 * rather than failing.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.source.MediaSource;
import com.ixletor.google.android.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * Forwards media source events to ExoPlayerVstbImpl, passing the fields of LoadEventInfo and
 * MediaLoadData as plain arguments to make onLoadCompleted, onLoadError easier to handle.
 */
public class VstbMediaSourceEventListener implements ExoPlayerMediaSourceEventListener {

	/**
	 * The receiver of forwarded events. It may be null, and every forwarding method checks it
	 * before use.
	 */
	private ExoPlayerVstbImpl playerImpl;

	public VstbMediaSourceEventListener(ExoPlayerVstbImpl playerImpl) {
		this.playerImpl = playerImpl;
	}

	@Override
	public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
		CoreManager.aLog();
		new StringBuilder("onMediaPeriodCreated: mediaPeriodId").append(mediaPeriodId);
	}

	@Override
	public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
		CoreManager.aLog();
		new StringBuilder("onMediaPeriodReleased: mediaPeriodId").append(mediaPeriodId);
	}

	@Override
	public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
		CoreManager.aLog();
		// Reading trackFormat here needs a non-null mediaLoadData. The same field access appears
		// in the other load callbacks.
		new StringBuilder("LoadStarted:").append(mediaLoadData.trackFormat);
	}

	@Override
	public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
		CoreManager.aLog();
		new StringBuilder("LoadCompleted:").append(mediaLoadData.trackFormat);
		// The log call above runs before this check, so completed loads are still logged when
		// there is no player.
		if (playerImpl == null) {
			CoreManager.aLog();
			return;
		}

		// Argument order must match handleOnLoadCompleted: the data spec, then six MediaLoadData
		// fields, then elapsed time, load duration and bytes loaded from LoadEventInfo.
		playerImpl.handleOnLoadCompleted(loadEventInfo.dataSpec,
										 mediaLoadData.dataType,
										 mediaLoadData.trackType,
										 mediaLoadData.trackFormat,
										 mediaLoadData.trackSelectionReason,
										 mediaLoadData.trackSelectionData,
										 mediaLoadData.mediaStartTimeMs,
										 mediaLoadData.mediaEndTimeMs,
										 loadEventInfo.elapsedRealtimeMs,
										 loadEventInfo.loadDurationMs,
										 loadEventInfo.bytesLoaded);
	}

	@Override
	public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
		CoreManager.aLog();
		new StringBuilder("onLoadCanceled:").append(mediaLoadData.trackFormat);
	}

	@Override
	public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
							MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData,
							IOException error, boolean wasCanceled) {

		// Unlike onLoadCompleted, this method logs nothing before the null check, so errors are
		// only logged when no player is present.
		if (playerImpl == null) {
			CoreManager.aLog();
			return;
		}

		// Uses the same eleven leading arguments as the completion path, then appends the
		// IOException and the wasCanceled flag as the last two arguments.
		playerImpl.handleOnLoadError(loadEventInfo.dataSpec,
										mediaLoadData.dataType,
										mediaLoadData.trackType,
										mediaLoadData.trackFormat,
										mediaLoadData.trackSelectionReason,
										mediaLoadData.trackSelectionData,
										mediaLoadData.mediaStartTimeMs,
										mediaLoadData.mediaEndTimeMs,
										loadEventInfo.elapsedRealtimeMs,
										loadEventInfo.loadDurationMs,
										loadEventInfo.bytesLoaded,
										error,
										wasCanceled);
	}

	@Override
	public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
		CoreManager.aLog();
		new StringBuilder("onReadingStarted: mediaPeriodId").append(mediaPeriodId);
	}

	@Override
	public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {
		CoreManager.aLog();
		new StringBuilder("onUpstreamDiscarded: mediaPeriodId").append(mediaPeriodId);
	}

	@Override
	public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {
		CoreManager.aLog();
		new StringBuilder("DownstreamFormatChanged type:").append(mediaLoadData.trackType).append(", format:").append(mediaLoadData.trackFormat);
		// The format change is logged first, so it is recorded even when it cannot be forwarded.
		if (playerImpl == null) {
			CoreManager.aLog();
			return;
		}

		// Only the track type, format and selection data are passed on; the window index and media
		// period id are dropped.
		playerImpl.handleDownstreamFormatChanged(mediaLoadData.trackType, mediaLoadData.trackFormat, mediaLoadData.trackSelectionData);
	}

}
