/*
 * Plays an item's content URL through a MediaPlayerWrapper, drawing onto a SurfaceViewWrapper that
 * prepare attaches to the preparing view group. The base class calls the handle*Request methods.
 * The asynchronous outcomes come back through the listeners set in the constructor, and these move
 * the base class on: prepared completes the prepare request, completion ends playback, seek
 * completion clears the seeking state and an error aborts playback. The buffering timeout and
 * output policy are kept in fields and read back. The track members report nothing available, and
 * a rate change throws.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.media.player.v4.BasicAbstractPlayer;
import com.ixletor.vstb.plugin.media.player.v4.PlayerVisualTextStyleInterface;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The built-in player: Android's MediaPlayer (through MediaPlayerWrapper) playing the item's authorized content
 * URL on a SurfaceView added to the view group it is given. It plays clear content only; it has no tracks to
 * choose, no bitrate capping and no output policy of its own.
 */
public class AndroidNativePlayer extends BasicAbstractPlayer {

    /**
     * Created in the constructor and released at shutdown; every listener below is registered on
     * it before any request can reach it.
     */
    private final MediaPlayerWrapper mediaPlayer;
    private final SurfaceViewWrapper surfaceView;
    /**
     * Reported by handleScalingModeRequest and changed only by handleScalingModeSetRequest; it
     * starts as ASPECT_FIT.
     */
    private VideoScalingMode scalingMode = VideoScalingMode.ASPECT_FIT;
    private long bufferingTimeout;
    /**
     * Only stored and copied back; nothing here passes it to the wrapper.
     */
    private EnumSet<PlaybackOutputPolicy> outputPolicy = EnumSet.of(PlaybackOutputPolicy.DISALLOW);
    /**
     * Last percentage from the buffering listener, read by handleBufferedDurationRequest; it is 0
     * until the first update.
     */
    private int bufferedPercent;

    public AndroidNativePlayer(Context context, PlaybackItem item, ViewGroup parentView) {
        super(context, item, parentView);
        this.mediaPlayer = new MediaPlayerDefaultImpl();
        this.surfaceView = new SurfaceViewWrapper(context, false);
        // Ends the prepare that handlePrepareRequest began with prepareAsync.
        mediaPlayer.setOnPreparedListener(new MediaPlayerWrapper.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayerWrapper mp) {
                completePrepareRequest();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayerWrapper.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayerWrapper mp) {
                completePlayback();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayerWrapper.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayerWrapper mp, int percent) {
                // Only stored here; the buffered range is worked out from it when it is asked for.
                bufferedPercent = percent;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayerWrapper.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayerWrapper mp) {
                // Pairs with handleSeekRequest, which set the seeking state to ACTIVE.
                setSeekingState(SeekingState.NONE);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayerWrapper.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayerWrapper mp, int width, int height) {
                // Forwards the new video size to the surface view.
                surfaceView.setVideoSize(width, height);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayerWrapper.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayerWrapper mp, int what, int extra) {
                // Any wrapper error aborts playback under the plugin player's unknown-error code,
                // with what and extra carried in the error info and its description, so what 1
                // with extra -1004 reads "MediaPlayer error 1/-1004".
                abortPlaybackWithError(new NativePlayerErrorInfo.Builder(what, extra)
                        .setErrorDescription("MediaPlayer error " + what + "/" + extra)
                        .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, "Native player error"));
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ BasicAbstractPlayer

    @Override
    protected void handlePrepareRequest() throws Exception {
        // PREPARING holds until onPrepared calls completePrepareRequest.
        setState(State.PREPARING);
        // The parent check keeps a second prepare from adding the same view again, which Android
        // rejects for a view that already has a parent.
        if (mPreparingViewGroup != null && surfaceView.getParent() == null) {
            mPreparingViewGroup.addView(surfaceView);
        }
        SurfaceHolder holder = surfaceView.getSurfaceHolder();
        // With no holder yet, no display is set here; setSurfaceHolder can set one later.
        if (holder != null) {
            mediaPlayer.setDisplay(holder);
        }
        // The content comes from the URL in the item's media authorization object.
        String url = mPlaybackItem.getPlaybackItemCore().getMediaAuthorizationObject().getContentUrl();
        // The data source is set before prepareAsync is called, so the prepare has a source to
        // load.
        mediaPlayer.setDataSource(mContext, Uri.parse(url));
        mediaPlayer.prepareAsync();
    }

    @Override
    protected void handlePlayRequest() throws Exception {
        // Starts the wrapper first, then reports STARTED and starts the base class's progress
        // reporting.
        mediaPlayer.start();
        setState(State.STARTED);
        startPlaybackProgressReporter();
    }

    @Override
    protected void handlePauseRequest() throws Exception {
        mediaPlayer.pause();
        setState(State.PAUSED);
    }

    @Override
    protected void handleSeekRequest(long seekPosition, long toleranceBefore, long toleranceAfter) throws Exception {
        // Stays ACTIVE until the seek-complete listener sets NONE; the position is narrowed to an
        // int for the wrapper's seekTo.
        setSeekingState(SeekingState.ACTIVE);
        mediaPlayer.seekTo((int) seekPosition);
    }

    @Override
    protected void handlePlayerShutdownRequest() {
        // Releases the wrapper first, then detaches the surface view from whichever view group
        // holds it, and only then reports the shutdown complete.
        mediaPlayer.release();
        if (surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        completeShutdown();
    }

    @Override
    protected long handleDurationRequest() {
        return mediaPlayer.getDuration();
    }

    @Override
    protected BufferedRange handleBufferedDurationRequest() {
        // With a duration of 200000 and bufferedPercent 40 the range is 0 to 80000; a duration of
        // 0 or less gives the empty range 0 to 0. The product is a long.
        long duration = mediaPlayer.getDuration();
        return new BufferedRange(0, duration > 0 ? duration * bufferedPercent / 100 : 0);
    }

    @Override
    protected long handleCurrentTimeRequest() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    protected float handlePlaybackRateRequest() {
        // No real rate is read: 1.0 while the wrapper plays, 0.0 otherwise.
        return mediaPlayer.isPlaying() ? 1.0f : 0.0f;
    }

    @Override
    protected void handlePlaybackRateSetRequest(float playbackRate) {
        // Matches isPlaybackRateAdjustmentSupported, which returns false.
        throw new UnsupportedOperationException("The native player plays at its own rate");
    }

    @Override
    protected VideoScalingMode handleScalingModeRequest() {
        return scalingMode;
    }

    @Override
    protected void handleScalingModeSetRequest(VideoScalingMode mode) {
        // ASPECT_FILL maps to scale-to-fit with cropping; every other mode, ASPECT_FIT included,
        // maps to plain scale-to-fit.
        mediaPlayer.setVideoScalingMode(mode == VideoScalingMode.ASPECT_FILL
                ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        scalingMode = mode;
    }

    @Override
    protected long handleBufferingTimeoutRequest() {
        return bufferingTimeout;
    }

    @Override
    protected void handleBufferingTimeoutSetRequest(long timeout) {
        // Kept only for handleBufferingTimeoutRequest; nothing here acts on it.
        bufferingTimeout = timeout;
    }

    /**
     * Does nothing; isBitrateCappingSupported reports false.
     */
    @Override
    protected void handleBitrateCappingSetRequest(int minBitrate, int maxBitrate) {
    }

    @Override
    protected EnumSet<PlaybackOutputPolicy> handleOutputPolicyRequest() {
        // A copy is returned, so a caller changing it does not change the stored policy.
        return EnumSet.copyOf(outputPolicy);
    }

    @Override
    protected EnumSet<PlaybackOutputPolicy> handleOutputPolicySetRequest(EnumSet<PlaybackOutputPolicy> policy) {
        // The given set is copied on the way in and again on the way out, so no caller shares the
        // stored set; it comes back as given, since nothing here enforces it.
        outputPolicy = EnumSet.copyOf(policy);
        return EnumSet.copyOf(outputPolicy);
    }

    @Override
    protected void handleVolumeSetRequest(float volumeLevel) {
        mediaPlayer.setVolume(volumeLevel);
    }

    // ------------------------------------------------------------------ PlayerInterface

    @Override
    public boolean isPlaybackRateAdjustmentSupported() {
        return false;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getSurfaceHolder();
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        // Replaces the display the wrapper draws to; prepare sets one only from the surface view's
        // own holder.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setSecureSurface(boolean isSecure) {
        // Applied to the wrapped SurfaceView itself.
        surfaceView.getSurfaceView().setSecure(isSecure);
    }

    /**
     * The track members report no tracks: the getters give null, the lists are empty and the
     * setters ignore their argument.
     */
    @Override
    public void setAudioTrack(AudioTrack audioTrack) {
    }

    @Override
    public AudioTrack getAudioTrack() {
        return null;
    }

    @Override
    public List<AudioTrack> getAvailableAudioTracks() {
        return Collections.emptyList();
    }

    @Override
    public void setSubtitleTrack(SubtitleTrack track) {
    }

    @Override
    public SubtitleTrack getSubtitleTrack() {
        return null;
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitleTracks() {
        return Collections.emptyList();
    }

    @Override
    public void setClosedCaptionTrack(ClosedCaptionTrack track) {
    }

    @Override
    public ClosedCaptionTrack getClosedCaptionTrack() {
        return null;
    }

    @Override
    public List<ClosedCaptionTrack> getAvailableClosedCaptionTracks() {
        return Collections.emptyList();
    }

    @Override
    public void setRenderingViewVisibility(int visibility) {
        surfaceView.setVisibility(visibility);
    }

    @Override
    public View getRenderingView() {
        return surfaceView;
    }

    @Override
    public int getRenderMode() {
        return RENDER_MODE_HARDWARE;
    }

    @Override
    public boolean isOutputPolicyManagementSupported() {
        return false;
    }

    @Override
    public boolean isBitrateCappingSupported() {
        return false;
    }

    /**
     * Nothing to do when initialization completes.
     */
    @Override
    public void signalInitializationCompleted() {
    }

    @Override
    public VariantSessionInformation getCurrentVariantInformation() {
        return null;
    }

    @Override
    public PlayerVisualTextStyleInterface getVisualTextStyleInterface() {
        return null;
    }

    @Override
    public List<VideoScalingMode> getSupportedScalingModes() {
        // The two modes that handleScalingModeSetRequest tells apart.
        return Arrays.asList(VideoScalingMode.ASPECT_FIT, VideoScalingMode.ASPECT_FILL);
    }

    @Override
    public String getPluginId() {
        // A new plugin instance is made on each call just to read its id.
        return new AndroidNativePlayerPlugin().getId();
    }

    @Override
    public Object getRawPlayer() {
        // Returns the wrapper, not an android.media.MediaPlayer.
        return mediaPlayer;
    }
}
