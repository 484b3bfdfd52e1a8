/*
 * Receives surface, audio, video, text, metadata, media-load and DRM callbacks and relays the
 * relevant ones to a single ExoPlayerVstbImpl. It does so either by calling its handle methods or
 * by writing its mAudioFormat, mAudioSessionId and mVideoFormat fields directly. The player
 * reference is the only state: create() refuses null, so it becomes null only after detach(), and
 * from then on each relaying callback only logs. Callbacks with nothing to relay just log or do
 * nothing.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.decoder.DecoderCounters;
import com.ixletor.google.android.exoplayer.metadata.Metadata;
import com.ixletor.google.android.exoplayer.source.MediaSource;
import com.ixletor.google.android.exoplayer.source.MediaSourceEventListener;
import com.ixletor.google.android.exoplayer.text.Cue;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.exoplayer.renderer.ExoPlayerRendererBuilder;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.io.IOException;
import java.util.List;

class ExoPlayerEventForwarder implements ExoPlayerRendererBuilder.ComponentListener {

    /**
     * Set only by the private constructor and cleared by detach(); each relaying callback checks
     * it for null first.
     */
    private ExoPlayerVstbImpl player;

    /**
     * Private, so instances come only from create(), which guarantees a non-null player at the
     * start.
     */
    private ExoPlayerEventForwarder(ExoPlayerVstbImpl player) {
        this.player = player;
    }

    public static ExoPlayerEventForwarder create(ExoPlayerVstbImpl player) {
        if (player == null) {
            throw new IllegalArgumentException("Provided ExoPlayerVstbImpl can not be null");
        }
        return new ExoPlayerEventForwarder(player);
    }

    /**
     * The second argument to setVideoSurfaceInternal is false here and in surfaceCreated, and true
     * in both SurfaceTexture callbacks.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player == null) {
            CoreManager.aLog();
        } else {
            player.setVideoSurfaceInternal(null, false);
        }
    }

    /**
     * Size or format changes of the holder are ignored; the surface handed over in surfaceCreated
     * stays set.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player == null){
            CoreManager.aLog();
        } else {
            player.setVideoSurfaceInternal(holder.getSurface(), false);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player == null){
            CoreManager.aLog();
        } else {
            CoreManager.aLog();
            // Wraps the texture in a new Surface each time it becomes available; the player
            // receives the wrapper, not the texture.
            player.setVideoSurfaceInternal(new Surface(surface), true);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player == null){
            CoreManager.aLog();
        } else {
            player.setVideoSurfaceInternal(null, true);
        }
        // Returning true tells the TextureView that it may release the SurfaceTexture, so nothing
        // should render into it after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        CoreManager.aLog();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        CoreManager.aLog();
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        CoreManager.aLog();
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        CoreManager.aLog();
        if (player == null){
            CoreManager.aLog();
        } else {
            // Both audio fields go back to their empty state, a null format and session id 0, when
            // audio is disabled.
            player.mAudioFormat = null;
            player.mAudioSessionId = 0;
        }
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        CoreManager.aLog();
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        CoreManager.aLog();
        new StringBuilder("Audio format changed:").append(format);
        if (player == null){
            CoreManager.aLog();
        } else {
            player.handleAudioFormatChanged(format);
        }
    }

    @Override
    public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }


    @Override
    public void onAudioSessionId(int audioSessionId) {
        if (player == null){
            CoreManager.aLog();
        } else {
            // Stored as given; onAudioDisabled later resets it to 0.
            player.mAudioSessionId = audioSessionId;
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
        if (player == null) {
            CoreManager.aLog();
        } else {
            player.handleOnMetadata(metadata);
        }
    }

    /**
     * Final and empty, so subclasses cannot react to upstream discards.
     */
    @Override
    public final void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        CoreManager.aLog();
        new StringBuilder("DownstreamFormatChanged type:").append(mediaLoadData.trackType).append(", format:")
                .append(mediaLoadData.trackFormat);

        if (player == null){
            CoreManager.aLog();
        } else {
            // Passes the track type and format separately and also the whole MediaLoadData they
            // came from.
            player.handleDownstreamFormatChanged(mediaLoadData.trackType, mediaLoadData.trackFormat, mediaLoadData);
        }


    }

    /**
     * Only logs; a canceled load is not relayed to the player, unlike completed and failed loads.
     */
    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData defaultMediaLoadData) {
        CoreManager.aLog();
        new StringBuilder("LoadCanceled:").append(defaultMediaLoadData.trackFormat);
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData defaultMediaLoadData) {
        CoreManager.aLog();
        new StringBuilder("LoadCompleted:").append(defaultMediaLoadData.trackFormat);

        if (player == null){
            CoreManager.aLog();
        } else {
            // Flattens the load info and media data into positional arguments; several adjacent
            // ones are plain long values, so their order must match the handler's parameter list,
            // since a swap would still compile.
            player.handleOnLoadCompleted(loadEventInfo.dataSpec, defaultMediaLoadData.dataType, defaultMediaLoadData.trackType, defaultMediaLoadData.trackFormat, defaultMediaLoadData.trackSelectionReason, defaultMediaLoadData.trackSelectionData, defaultMediaLoadData.mediaStartTimeMs, defaultMediaLoadData.mediaEndTimeMs, loadEventInfo.elapsedRealtimeMs,loadEventInfo.loadDurationMs, loadEventInfo.bytesLoaded);
        }

    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo,  MediaSourceEventListener.MediaLoadData defaultMediaLoadData, IOException error, boolean wasCanceled) {
        if (player == null) {
            CoreManager.aLog();
        } else {
            // Same argument list as onLoadCompleted, plus the IOException and whether the load was
            // canceled.
            player.handleOnLoadError(loadEventInfo.dataSpec, defaultMediaLoadData.dataType, defaultMediaLoadData.trackType, defaultMediaLoadData.trackFormat, defaultMediaLoadData.trackSelectionReason, defaultMediaLoadData.trackSelectionData, defaultMediaLoadData.mediaStartTimeMs, defaultMediaLoadData.mediaEndTimeMs, loadEventInfo.elapsedRealtimeMs,loadEventInfo.loadDurationMs, loadEventInfo.bytesLoaded, error, wasCanceled);
        }
    }

    @Override
    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        CoreManager.aLog();
        new StringBuilder("onReadingStarted windowIndex:").append(windowIndex).append(" mediaPeriodId: ").append(mediaPeriodId);
    }

    @Override
    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        CoreManager.aLog();
        new StringBuilder("onMediaPeriodCreated windowIndex:").append(windowIndex).append(" mediaPeriodId: ").append(mediaPeriodId);
    }

    @Override
    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        CoreManager.aLog();
        new StringBuilder("onMediaPeriodReleased windowIndex:").append(windowIndex).append(" mediaPeriodId: ").append(mediaPeriodId);
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData defaultMediaLoadData) {
        CoreManager.aLog();
        new StringBuilder("LoadStarted:").append(defaultMediaLoadData.trackFormat);
    }

    @Override
    public void onCues(List<Cue> cues) {
        if (player == null) {
            CoreManager.aLog();
        } else {
            // Hands the cue list to the player unchanged.
            player.processTextRendererCuePoints(cues);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (player == null) {
            CoreManager.aLog();
        } else {
            // Only width, height and pixel ratio are passed on; unappliedRotationDegrees is
            // dropped.
            player.handleOnVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        if (player == null){
            CoreManager.aLog();
        } else {
            // Only the frame count is passed on; elapsedMs is dropped.
            player.handleOnDroppedFrames(count);
        }
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
        CoreManager.aLog();
        new StringBuilder("Rendered First Frame for ").append(surface);
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        CoreManager.aLog();
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        CoreManager.aLog();

        /*
        * Reset mVideoFormat
        */
        if (player == null){
            CoreManager.aLog();
        } else {
            player.mVideoFormat = null;
        }
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        CoreManager.aLog();
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        if (player == null){
            CoreManager.aLog();
        } else {
            player.handleVideoFormatChanged(format);
        }
    }

    /**
     * Loaded, restored and removed key events are not relayed; only errors from the DRM session
     * manager reach the player.
     */
    @Override
    public void onDrmKeysLoaded() {
        CoreManager.aLog();
    }



    @Override
    public void onDrmSessionManagerError(Exception exception) {
        // A null exception gives "DRM Session Manager Error " with a trailing space; a non-null
        // exception whose getMessage() returns null appends the text "null" through string
        // concatenation.
        String errorMessage = "DRM Session Manager Error " + (exception != null ? exception.getMessage() : "");
        // Built before the player check, so it is built even after detach(); it pairs NATIVE_ERROR
        // with PLUGIN_PLAYER_INTERNAL_OS_ERROR and uses the same message for user text,
        // description and the build argument.
        final PluginPlayerErrorInfo pluginPlayerErrorInfo = new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.NATIVE_ERROR)
                .setUserErrorDescription(errorMessage)
                .setErrorDescription(errorMessage)
                .setException(exception)
                .build(PluginPlayerErrorCode.PLUGIN_PLAYER_INTERNAL_OS_ERROR, errorMessage);

        if (player != null) {
            // Every DRM session manager error aborts playback; there is no retry or recovery path
            // here.
            player.abortPlaybackWithError(pluginPlayerErrorInfo);
        } else {
            CoreManager.aLog();
        }
    }

    @Override
    public void onDrmKeysRestored() {
    }

    @Override
    public void onDrmKeysRemoved() {
    }

    /**
     * Cuts the link to the player; later callbacks reach only their logging branches.
     */
    public void detach(){
        player = null;
    }

}
