/*
 * Adapts ExoPlayer to the plugin's BasicAbstractPlayer contract. preparePlayer builds a DRM-aware
 * media session manager, renderers, an adaptive track selector with an audio-format blacklist and
 * a load control, then prepares ExoPlayer with a media source. Callbacks from PlayerEventListener2
 * and the media-source listener become player and buffer states, per-type format fields, track
 * lists, playlists and network statistics for mListeners. ExoPlayer work is posted to the media
 * player handler and view work to the UI handler. Errors pass through CausedByCommand handlers
 * that may re-prepare the source a bounded number of times before playback aborts; shutdown
 * removes the view, then releases the player.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.ExceptionUtils;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.DefaultLoadControl;
import com.ixletor.google.android.exoplayer.ExoPlaybackException;
import com.ixletor.google.android.exoplayer.ExoPlayer;
import com.ixletor.google.android.exoplayer.ExoPlayerFactory;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.PlaybackParameters;
import com.ixletor.google.android.exoplayer.Player;
import com.ixletor.google.android.exoplayer.Renderer;
import com.ixletor.google.android.exoplayer.Timeline;
import com.ixletor.google.android.exoplayer.audio.AudioSink;
import com.ixletor.google.android.exoplayer.metadata.Metadata;
import com.ixletor.google.android.exoplayer.source.BehindLiveWindowException;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.text.Cue;
import com.ixletor.google.android.exoplayer.trackselection.AdaptiveTrackSelection;
import com.ixletor.google.android.exoplayer.trackselection.DefaultTrackSelector;
import com.ixletor.google.android.exoplayer.trackselection.MappingTrackSelector;
import com.ixletor.google.android.exoplayer.trackselection.TrackSelection;
import com.ixletor.google.android.exoplayer.trackselection.TrackSelectionArray;
import com.ixletor.google.android.exoplayer.ui.AspectRatioFrameLayout;
import com.ixletor.google.android.exoplayer.ui.SubtitleView;
import com.ixletor.google.android.exoplayer.upstream.DataSpec;
import com.ixletor.google.android.exoplayer.upstream.DefaultAllocator;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.google.android.exoplayer.util.MimeTypes;
import com.ixletor.google.android.exoplayer.util.Util;
import com.ixletor.vstb.exoplayer.R;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbConfiguration;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbPlugin;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.drm.MediaSessionManager;
import com.ixletor.vstb.exoplayer.service.error.ExoPlayerVstbAbstractError;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerExceptionVO;
import com.ixletor.vstb.exoplayer.service.exception.caused.CausedByCommand;
import com.ixletor.vstb.exoplayer.service.exception.caused.CausedByCommandListenerImpl;
import com.ixletor.vstb.exoplayer.service.exception.caused.CausedByCommandVO;
import com.ixletor.vstb.exoplayer.service.exception.caused.CausedByDrmKeysExceptionCommand;
import com.ixletor.vstb.exoplayer.service.exception.caused.CausedByInvalidResponseCodeCommand;
import com.ixletor.vstb.exoplayer.service.exception.caused.CausedByMediaCodecCodecExceptionCommand;
import com.ixletor.vstb.exoplayer.service.exception.caused.CausedBySocketTimeOutCommand;
import com.ixletor.vstb.exoplayer.service.exception.caused.NetworkLostCommand;
import com.ixletor.vstb.exoplayer.service.exoplayer.renderer.ExoPlayerRendererBuilder;
import com.ixletor.vstb.exoplayer.service.exoplayer.renderer.text.SideLoadedTextTracksExtractor;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerConverter;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerEventLogger;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerIndexesUtils;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerUtils;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.HttpDataSourceExceptionProcessor;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.TrackSelectorHelper;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.VideoResolution;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorErrorCode;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.model.media.playlist.unknown.DefaultMediaPlaylist;
import com.ixletor.vstb.hidden.model.media.playlist.unknown.DefaultMediaStreamVariant;
import com.ixletor.vstb.hidden.model.media.playlist.unknown.DefaultMediaTrackVariant;
import com.ixletor.vstb.hidden.player.v4.info.DefaultNetworkInformation;
import com.ixletor.vstb.hidden.player.v4.info.DefaultStreamInformation;
import com.ixletor.vstb.hidden.player.v4.info.DefaultVariantSessionInformation;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.hidden.player.v4.utilities.RenderModeUtil;
import com.ixletor.vstb.nonservice.util.TimeUtil;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.player.v4.BasicAbstractPlayer;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterfaceListener;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerVisualTextStyleInterface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one ExoPlayer at a time: preparePlayer replaces the helpers left by any
 * earlier preparation, and releasePlayerResources nulls them, so later requests see a null player
 * and return early.
 */
public final class ExoPlayerVstbImpl extends BasicAbstractPlayer {
   /**
    * Result of AndroidApiLevelUtils.isApi19(), evaluated once when the class loads.
    */
   public static final boolean IS_MIN_EXO_PLAYER_LEVEL = AndroidApiLevelUtils.isApi19();
   private static final String RENDERING_VIEW_TAG = "ExoPlayerRenderingView";
   /**
    * Tag set on the subtitle view that setupRenderingView finds in the inflated layout.
    */
   protected static final int SUBTITLE_LAYOUT_ID = 12345;
   /**
    * Write-error code that isAudioWriteError matches, so handlePlayerError drops such errors
    * instead of retrying or aborting.
    */
   private static final int AUDIO_WRITE_ERROR_PIPE_CODE = -32;
   private static final int DEFAULT_TIMEOUT_MS = 10000;

   /**
    * Length of the window after a first handled network-lost error during which
    * handlePlaybackException ignores further network-lost errors.
    */
   private static final long NETWORK_LOST_WINDOW_MS = 5000L;

   /**
    * Number of media-thread position reads after a play request at which handleCurrentTimeRequest
    * clears the pending-seek flag and the failure count, treating playback as healthy again.
    */
   private static final int POSITION_CHECK_LIMIT = 10;

   private static final int DEFAULT_DECODER_COUNT = 8;

   /**
    * Static, so it is shared by all instances; it guards only the lazy creation and copying of the
    * cause commands in getCausedByCommands.
    */
   private static final Object COMMAND_LOCK = new Object();

   private ExoPlayerRendererBuilder rendererBuilder;
   private DefaultTrackSelector trackSelector;
   private ExoPlayerEventLogger eventLogger;
   private ExoPlayer player;
   /**
    * Surface currently handed to the video renderers; setVideoSurfaceInternal compares against it
    * to skip setting the same surface twice.
    */
   private Surface surface;
   /**
    * True when the current surface was created here from a TextureView's SurfaceTexture and must
    * be released on detach; false for surfaces that belong to a SurfaceHolder.
    */
   private boolean shouldReleaseSurface;
   private View renderingView;
   private SubtitleView subtitleView;
   private AspectRatioFrameLayout contentFrame;
   private MediaSessionManager mediaSessionManager;
   private TextureView textureView;
   /**
    * Holder supplied from outside through setSurfaceHolder; when it is set, setupRenderingView
    * renders into it instead of inflating its own views.
    */
   private SurfaceHolder surfaceHolder;
   /**
    * Holder whose callbacks currently point at videoSurfaceListener; detachSurfaceCallbacks
    * removes them before another output is attached.
    */
   private SurfaceHolder pendingSurfaceHolder;
   /**
    * Recreated on every prepare; passed to the DRM session manager and renderer builder, and
    * registered as the texture or holder callback.
    */
   private ExoPlayerEventForwarder videoSurfaceListener;
   private ExoPlayerMediaSourceEventListener mediaSourceEventListener;

   /**
    * Built lazily by getCausedByCommands and then reused for the life of the instance.
    */
   private CausedByCommand[] causedByCommands;
   private VariantSessionInformation currentVariantInformation;
   private LiveEdgeMonitor liveEdgeMonitor;
   private VideoScalingMode scalingMode = VideoScalingMode.ASPECT_FIT;
   private int pendingCount = 0;
   /**
    * Volatile because the timeline callback writes it while request handlers read it; true only
    * when the last timeline window is not dynamic.
    */
   private volatile boolean isStaticContent;
   private int maxBitrateCap = Integer.MAX_VALUE;

   /**
    * Set while a recovery retry is in flight; markSeekPending sets it once, and onPlayerPrepared
    * consumes it to seek back to the cached position.
    */
   private final AtomicBoolean seekPending = new AtomicBoolean(false);
   /**
    * Incremented by every recovery attempt in isWithinFailureLimit; reset on prepare, close, abort
    * and after POSITION_CHECK_LIMIT healthy position reads.
    */
   private final AtomicInteger playbackFailureCount = new AtomicInteger(0);

   /**
    * Each array holds the selected group index at [0] and the track index within that group at [1]
    * for its track type; buildMediaPlaylist refreshes them and the track setters compare against
    * them.
    */
   private final int[] textTrackIndexes = ExoPlayerIndexesUtils.getDefaultIndexes();
   private final int[] metadataTrackIndexes = ExoPlayerIndexesUtils.getDefaultIndexes();
   private final int[] audioTrackIndexes = ExoPlayerIndexesUtils.getDefaultIndexes();
   private final int[] videoTrackIndexes = ExoPlayerIndexesUtils.getDefaultIndexes();

   private boolean secureSurface = true;
   /**
    * True after a null surface has been sent; while it is set handlePlayerError drops every player
    * error.
    */
   private boolean surfaceDetached;
   /**
    * Latest dropped-frame count received, reported as both decoded and displayable drops.
    */
   private int droppedFrames = 0;
   /**
    * Frame rate of the last completed video or default-type load; -1 until one completes.
    */
   private float frameRate = -1.0f;
   /**
    * Counts media-thread position reads since the last play request.
    */
   private final AtomicInteger positionReadCount = new AtomicInteger(0);

   /**
    * Wall-clock time of the last prepare call; cleared to 0 once handlePlayRequest has measured
    * prepare-to-play time.
    */
   private long prepareStartTimeMs = 0;
   /**
    * Time of the first handled network-lost error in the current window; 0 means none, and every
    * media-thread position read resets it to 0.
    */
   private final AtomicLong lastNetworkLostTimeMs = new AtomicLong(0);
   /**
    * Audio formats that failed in the audio sink; entries are only ever added, so a failed format
    * stays excluded from audio selection for the rest of this instance.
    */
   private final List<Format> blacklistedFormats = new ArrayList<>();
   /**
    * Network reports kept before the first play; guarded by synchronizing on the list itself
    * because handlePlayRequest drains it from a UI-handler task.
    */
   protected final List<NetworkInformation> mNetworkInformationList = new ArrayList<>();
   /**
    * Cleared by the first play request, after which load reports are no longer kept.
    */
   protected boolean isCacheNetworkInformation = true;
   /**
    * Armed by onPlayerPrepared after a recovery seek; onSeekProcessed consumes it and calls play.
    */
   private AtomicBoolean playAfterSeek = new AtomicBoolean(false);

   /**
    * Current downstream format per track type, written by the handle*FormatChanged setters and
    * nulled by clearFormats; null means no format of that type is known.
    */
   protected Format mVideoFormat;
   protected Format mAudioFormat;
   private Format textFormat;
   private Format metadataFormat;
   protected TrackSelectorHelper mTrackSelectorHelper;
   protected String mAudioTrackLanguage;

   protected int mAudioSessionId = 0;

   /**
    * Turns ExoPlayer's position into the value reported for dynamic windows.
    */
   private final PlaybackPositionTracker positionTracker = new PlaybackPositionTracker();
   /**
    * Reusable window buffer passed to Timeline.getWindow in onTimelineChanged.
    */
   private Timeline.Window window = new Timeline.Window();
   /**
    * Holds only a weak reference back to this instance, so registering it with ExoPlayer does not
    * keep this object reachable through the listener.
    */
   private final PlayerEventListener2 playerEventListener = new PlayerEventListener2(this);
   private final ExoPlayerVisualTextStyle visualTextStyle = ExoPlayerVisualTextStyle.getDefaultInstance();
   /**
    * Taken from the playback item at construction and fixed for the instance.
    */
   @PlayerInterface.RenderMode
   private final int renderMode;

   protected ExoPlayerVstbImpl(final Context context,
                               final PlaybackItem playbackItem,
                               final ViewGroup preparingViewGroup) {
      super(context, playbackItem, preparingViewGroup);
      this.renderMode = playbackItem.getRenderMode();
   }

   @Override
   public final void addListener(final PlayerInterfaceListener listener) {
      super.addListener(listener);

      // Refresh track information so the new listener receives it
      final Handler mediaPlaybackHandler = getMediaPlayerHandler();
      // The refresh runs on the media player handler, the same thread that downstream format
      // updates post to; with no handler yet, nothing is refreshed.
      if (mediaPlaybackHandler != null) {
         mediaPlaybackHandler.post(new WeakRunnable(this) {
            @Override
            public void safeRun(Object o) {
               runOnImpl((ExoPlayerVstbImpl) o);
            }

            public void runOnImpl(final ExoPlayerVstbImpl impl) {
               impl.refreshTrackSelection();
            }

         });
      }
   }

   @Override
   public String getPluginId() {
      // The same identifier is matched against the registered plugins in getMaxPlayerInstances.
      return "EXOPLAYER";
   }

   @Override
   @PlayerInterface.RenderMode
   public final int getRenderMode() {
      return renderMode;
   }

   @Override
   public final void prepare() {
      CoreManager.aLog();
      // handlePlayRequest reads this back to measure prepare-to-play time.
      prepareStartTimeMs = System.currentTimeMillis();
      // A new prepare starts with a fresh recovery budget, dropping pending-seek and failure
      // counters left from a previous item.
      clearSeekPendingFlag();
      resetFailureCount();
      // The content counts as dynamic until the first timeline callback says otherwise, so
      // duration requests return -1 meanwhile.
      isStaticContent = false;
      super.prepare();
   }

   @Override
   public final void close() {
      clearSeekPendingFlag();
      resetFailureCount();
      super.close();
   }

   /**
    * Returns true unconditionally; a close that arrives while preparing is caught by
    * onPlayerPrepared, which shuts the player down when it finds CLOSING.
    */
   @Override
   public boolean canInterruptPreparing() {
      return true;
   }

   @Override
   public void signalInitializationCompleted() {
   }

   @Override
   protected void handlePrepareRequest() throws Exception {
      // Only PREPARING is set here; PREPARED comes later from onPlayerPrepared, once ExoPlayer
      // reports READY without playWhenReady.
      setState(PlayerInterface.State.PREPARING);
      preparePlayer();
   }

   /**
    * Reads timeouts, buffer durations and bitrate limits from the item's playback properties,
    * replaces any earlier session manager, event forwarder and renderer builder, then builds track
    * selection, load control and the player in dependency order. Returns without building anything
    * when the item has no media description.
    */
   private void preparePlayer() {
      final MediaPlaybackProperties playbackProperties = mPlaybackItem.getPlaybackItemCore().getMediaPlaybackProperties();
      int startupBitrate = playbackProperties.getStartupBitrate();
      // Each of these properties must be non-null, since longValue is called on it; the
      // millisecond values are narrowed to int.
      final int initialBufferTimeoutMs = (int) playbackProperties.getInitialBufferTimeout().longValue();
      final int bufferingTimeoutMs = (int) playbackProperties.getBufferingTimeout().longValue();
      final int networkOverallTimeoutMs = (int) playbackProperties.getNetworkOverallTimeout().longValue();
      final int initialRequiredBufferMs = (int) playbackProperties.getInitialRequiredBufferDuration().longValue();
      final int requiredBufferMs = (int) playbackProperties.getRequiredBufferDuration().longValue();
      int minBufferMs = (int) playbackProperties.getMinBufferDuration().longValue();
      // Zero or negative values fall back to the plugin's runtime configuration; e.g. a min buffer
      // of 0 takes MIN_BUFFER_MS instead.
      if (minBufferMs <= 0) {
         minBufferMs = getPluginConfiguration().getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.MIN_BUFFER_MS);
      }
      int maxBufferMs = (int) playbackProperties.getMaxBufferDuration().longValue();
      if (maxBufferMs <= 0) {
         maxBufferMs = getPluginConfiguration().getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.MAX_BUFFER_MS);
      }
      final int minBitrate = playbackProperties.getMinBitrate();
      final int maxBitrate = playbackProperties.getMaxBitrate();
      final String audioTrackLanguage = playbackProperties.getAudioTrackLanguage();

      final MediaDescription mediaDescription = mPlaybackItem.getMediaDescription();
      if (mediaDescription == null) {
         CoreManager.aLog();
         return;
      }

      // VIDEO reads the VOD switch durations, VIDEO_LIVE reads the live ones plus the live
      // presentation delay and keeps the default retain duration, and any other type uses the
      // library defaults for all three.
      final MediaType mediaType = mediaDescription.getMediaType();
      // -1 means no live presentation delay; only the VIDEO_LIVE branch replaces it.
      long livePresentationDelayMs = -1L;
      int minDurationToRetainAfterDiscardMs;
      int maxDurationForQualityDecreaseMs;
      int minDurationForQualityIncreaseMs;
      if (mediaType == MediaType.VIDEO) {
         minDurationForQualityIncreaseMs = getPluginConfiguration()
                 .getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.VOD_MIN_DURATION_TO_INCREASE_Q_MS, ExoPlayerVstbConfiguration.MIN_DURATION_FOR_QUALITY_INCREASE_MS_DEFAULT);
         maxDurationForQualityDecreaseMs = getPluginConfiguration()
                 .getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.VOD_MAX_DURATION_TO_DECREASE_Q_MS, ExoPlayerVstbConfiguration.MAX_DURATION_FOR_QUALITY_DECREASE_MS_DEFAULT);
         minDurationToRetainAfterDiscardMs = getPluginConfiguration()
                 .getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.VOD_MIN_DURATION_TO_RETAIN_MS, ExoPlayerVstbConfiguration.MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS_DEFAULT);
      } else if (mediaType == MediaType.VIDEO_LIVE) {
         minDurationForQualityIncreaseMs = getPluginConfiguration()
                 .getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.LIVE_MIN_DURATION_TO_INCREASE_Q_MS, ExoPlayerVstbConfiguration.MIN_DURATION_FOR_QUALITY_INCREASE_MS_DEFAULT);
         maxDurationForQualityDecreaseMs = getPluginConfiguration()
                 .getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.LIVE_MAX_DURATION_TO_DECREASE_Q_MS, ExoPlayerVstbConfiguration.MAX_DURATION_FOR_QUALITY_DECREASE_MS_DEFAULT);
         livePresentationDelayMs = getPluginConfiguration()
                 .getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.LIVE_PRESENTATION_DELAY_MS, ExoPlayerVstbConfiguration.LIVE_PRESENTATION_DELAY_MS_DEFAULT).intValue();
         minDurationToRetainAfterDiscardMs = ExoPlayerVstbConfiguration.MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS_DEFAULT;
      } else {
         minDurationToRetainAfterDiscardMs = ExoPlayerVstbConfiguration.MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS_DEFAULT;
         maxDurationForQualityDecreaseMs = ExoPlayerVstbConfiguration.MAX_DURATION_FOR_QUALITY_DECREASE_MS_DEFAULT;
         minDurationForQualityIncreaseMs = ExoPlayerVstbConfiguration.MIN_DURATION_FOR_QUALITY_INCREASE_MS_DEFAULT;
      }

      // NONE and UNKNOWN both count as unprotected.
      final boolean isDrmProtected = mPlaybackItem.getDRMType() != DRMType.NONE && mPlaybackItem.getDRMType() != DRMType.UNKNOWN;

      CoreManager.aLog();
      CoreManager.aLog();
      CoreManager.aLog();
      CoreManager.aLog();
      new StringBuilder("  Initial Buffer Duration: ").append(initialRequiredBufferMs).append(" ms");
      CoreManager.aLog();
      new StringBuilder("          Buffer Duration: ").append(requiredBufferMs).append(" ms");
      CoreManager.aLog();
      new StringBuilder("      Min Buffer Duration: ").append(minBufferMs).append(" ms");
      CoreManager.aLog();
      new StringBuilder("      Max Buffer Duration: ").append(maxBufferMs).append(" ms");
      CoreManager.aLog();
      new StringBuilder("          Initial Timeout: ").append(initialBufferTimeoutMs).append(" ms");
      CoreManager.aLog();
      new StringBuilder("                  Timeout: ").append(bufferingTimeoutMs).append(" ms");
      CoreManager.aLog();
      new StringBuilder("  Network Overall Timeout: ").append(networkOverallTimeoutMs).append(" ms");
      CoreManager.aLog();
      new StringBuilder("            Start Bitrate: ").append(startupBitrate).append(" bits/sec");
      CoreManager.aLog();
      new StringBuilder("              Min Bitrate: ").append(minBitrate).append(" bits/sec");
      CoreManager.aLog();
      new StringBuilder("              Max Bitrate: ").append(maxBitrate).append(" bits/sec");
      CoreManager.aLog();
      new StringBuilder("              Render Mode: ").append(RenderModeUtil.getRenderModeString(renderMode));
      CoreManager.aLog();
      CoreManager.aLog();
      new StringBuilder("               Media Type: ").append(mediaType);
      CoreManager.aLog();
      CoreManager.aLog();
      CoreManager.aLog();
      CoreManager.aLog();
      CoreManager.aLog();
      CoreManager.aLog();

      // Clears the stored playlist, all four formats and the network-lost timestamp left from a
      // previous preparation.
      resetPlaybackState();

      // Re-preparing replaces the session manager, event forwarder and renderer builder; each old
      // one is cleared or detached before it is replaced.
      if (mediaSessionManager != null) {
         mediaSessionManager.clear();
         mediaSessionManager = null;
      }

      // A non-positive startup bitrate is replaced by the estimate from getStartupBitrate before
      // the session manager is built, since the session manager takes it as an argument.
      if (startupBitrate <= 0) {
         startupBitrate = getStartupBitrate();
      }

      // The session manager must exist before the renderer builder, which takes its DRM session
      // manager, and before the selection factory, which takes its bandwidth meter.
      mediaSessionManager = MediaSessionManager.newInstance(mContext, initialBufferTimeoutMs, bufferingTimeoutMs,
              networkOverallTimeoutMs, startupBitrate, livePresentationDelayMs,
              playbackProperties.getHttpHeaders(), mListeners);

      if (videoSurfaceListener != null) {
         videoSurfaceListener.detach();
         videoSurfaceListener = null;
      }
      // The new forwarder goes to the DRM session manager and the renderers below and later
      // becomes the surface callback.
      videoSurfaceListener = ExoPlayerEventForwarder.create(this);

      if (rendererBuilder != null) {
         rendererBuilder.clear();
         rendererBuilder = null;
      }

      // Tunneling stays off unless TUNNELING_MODE is set in the runtime configuration.
      final boolean tunnelingEnabled = getPluginConfiguration()
              .getRuntimeParameterBoolean(ExoPlayerVstbConfiguration.RuntimeKey.TUNNELING_MODE, false);
      // May be null when the item's agent context is missing or is not an ExoPlayerContext.
      final DRMAgentService.MediaAuthorizationRequester requester = getMediaAuthorizationRequester();
      // The renderer set is fixed here; later volume and surface messages are addressed to the
      // renderers this builder returns.
      rendererBuilder = ExoPlayerRendererBuilder.newInstance(mContext,
              mediaSessionManager.buildDrmSessionManager(mPlaybackItem, requester, videoSurfaceListener), 5000L,
              renderMode, isDrmProtected, videoSurfaceListener, tunnelingEnabled,
              getPluginConfiguration().getStartupParameterBoolean(ExoPlayerVstbConfiguration.StartupKey.MULTIPLE_DECODER_SELECTION));

      if (startupBitrate <= 0) {
         getStartupBitrate();
      }

      // The three durations chosen above drive adaptive switching, with 0.75 passed as the
      // bandwidth fraction.
      final AdaptiveTrackSelection.Factory trackSelectionFactory =
              new AdaptiveTrackSelection.Factory(mediaSessionManager.getBandwidthMeter(),
                      minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs,
                      minDurationToRetainAfterDiscardMs, 0.75f);

      // Overrides audio selection so formats blacklisted after audio sink failures lose their
      // support level before the default selection runs.
      trackSelector = new DefaultTrackSelector(trackSelectionFactory) {
         @Override
         protected TrackSelection selectAudioTrack(final TrackGroupArray groups,
                                                   final int[][] formatSupport,
                                                   final int mixedMimeTypeAdaptationSupports,
                                                   final DefaultTrackSelector.Parameters params,
                                                   final TrackSelection.Factory adaptiveTrackSelectionFactory)
                 throws ExoPlaybackException {
            // The scan runs only when something is blacklisted; matching uses Format.equals
            // against each stored copy.
            if (ExoPlayerVstbImpl.this.blacklistedFormats.size() > 0) {
               for (int i = 0; i < groups.length; i++) {
                  final TrackGroup group = groups.get(i);
                  if (group == null) {
                     CoreManager.aLog();
                     continue;
                  }

                  for (int j = 0; j < group.length; j++) {
                     final Format format = group.getFormat(j);
                     if (format == null) {
                        CoreManager.aLog();
                        continue;
                     }

                     for (Format blacklisted : ExoPlayerVstbImpl.this.blacklistedFormats) {
                        if (format.equals(blacklisted)) {
                           CoreManager.aLog();
                           new StringBuilder("Audio DownstreamFormat is in blacklist:").append(blacklisted);
                           // Clear the format support bits so the blacklisted format is not selected
                           formatSupport[i][j] &= ~4;
                           // Together the two masks clear the low three bits of the support value,
                           // so 4 becomes 0 and 7 becomes 0, leaving the format with no support
                           // level when super.selectAudioTrack runs.
                           formatSupport[i][j] &= ~3;
                        }
                     }
                  }
               }
            }
            // Selection itself is left to the default implementation, working on the possibly
            // reduced support table.
            return super.selectAudioTrack(groups, formatSupport, mixedMimeTypeAdaptationSupports, params,
                    adaptiveTrackSelectionFactory);
         }
      };

      // Tunneling needs both the configuration flag and API 21 or later, where a generated audio
      // session id is available; every other case sets the tunneling session id to 0.
      if (tunnelingEnabled && Build.VERSION.SDK_INT >= 21) {
         trackSelector.setParameters(trackSelector.buildUponParameters()
                 .setTunnelingAudioSessionId(C.generateAudioSessionIdV21(mContext)));
         CoreManager.aLog();
      } else {
         trackSelector.setParameters(trackSelector.buildUponParameters().setTunnelingAudioSessionId(0));
         CoreManager.aLog();
      }

      // Used by the track getters and apply*TrackIndexes; while it is null those methods return
      // empty results or do nothing.
      mTrackSelectorHelper = new TrackSelectorHelper(trackSelector, rendererBuilder, trackSelectionFactory);

      // Both calls need trackSelector assigned, because each returns early while it is null.
      setBitrateThreshold(minBitrate, maxBitrate);
      setAudioTrackByLanguage(audioTrackLanguage);

      // Returns min buffer, max buffer, buffer for playback and buffer for re-buffer in that
      // order, matching the argument order of setBufferDurationsMs below.
      final int[] bufferValues = ExoPlayerUtils.getBufferValues(initialRequiredBufferMs, requiredBufferMs, minBufferMs, maxBufferMs);
      CoreManager.aLog();
      new StringBuilder("Min buffer         ms:").append(bufferValues[0]);
      CoreManager.aLog();
      new StringBuilder("Max buffer         ms:").append(bufferValues[1]);
      CoreManager.aLog();
      new StringBuilder("Playback buffer    ms:").append(bufferValues[2]);
      CoreManager.aLog();
      new StringBuilder("Playback re-buffer ms:").append(bufferValues[3]);
      CoreManager.aLog();

      // The allocator trims on reset and hands out 65536-byte allocations;
      // setPrioritizeTimeOverSizeThresholds lets the duration limits win over any byte limit.
      player = ExoPlayerFactory.newInstance(rendererBuilder.getRenderers(), trackSelector,
              new DefaultLoadControl.Builder()
                      .setAllocator(new DefaultAllocator(true, 65536))
                      .setBufferDurationsMs(bufferValues[0], bufferValues[1], bufferValues[2], bufferValues[3])
                      .setTargetBufferBytes(-1)
                      .setPrioritizeTimeOverSizeThresholds(true)
                      .createDefaultLoadControl());

      // The event logger is attached only at debug level, and releasePlayerResources removes it
      // under the same check.
      if (ExoPlayerUtils.isDebugLevel()) {
         eventLogger = new ExoPlayerEventLogger(trackSelector);
         player.addListener(eventLogger);
      }
      player.addListener(playerEventListener);

      // Kept in a field because retryPlayback builds a new media source with the same listener.
      mediaSourceEventListener = new VstbMediaSourceEventListener(this);
      // Both reset flags are the negation of isStaticContent, so a dynamic or not yet known
      // timeline resets position and state while static content keeps them.
      player.prepare(mediaSessionManager.buildMediaSource(mPlaybackItem, mediaSourceEventListener),
              !isStaticContent, !isStaticContent);

      // Reapplies the stored scaling mode and tells listeners which mode is in force.
      handleScalingModeSetRequest(scalingMode);
      // View creation is posted to the UI handler because the views are inflated and attached
      // there.
      scheduleRenderingViewSetup();

      CoreManager.aLog();
      new StringBuilder("ExoPlayer prepared:").append(player.hashCode());
   }

   /**
    * Returns the requester held by an ExoPlayerContext agent context, or null for any other or
    * missing context.
    */
   private DRMAgentService.MediaAuthorizationRequester getMediaAuthorizationRequester() {
      final PlaybackItemCore playbackItemCore = mPlaybackItem.getPlaybackItemCore();
      if (playbackItemCore != null) {
         final Object agentContext = playbackItemCore.getAgentContext();
         if (agentContext instanceof ExoPlayerContext) {
            return ((ExoPlayerContext) agentContext).getMediaAuthorizationRequester();
         }
      }
      return null;
   }

   /**
    * Estimates a startup bitrate as download ms divided by duration ms (10000 when the duration is
    * 0), times 0.5 and 1,000,000. E.g. download 2000 and duration 0 give 0.2 × 0.5 × 1e6 = 100000;
    * with a configured minimum of 500000 the minimum wins, since the estimate is used only when no
    * minimum is set or it reaches the minimum. No configuration, no download value or a zero
    * result yields 1000000.
    */
   private int getStartupBitrate() {
      int startupBitrate = 0;
      final ExoPlayerVstbConfiguration configuration = getPluginConfiguration();
      final int downloadMs = configuration != null ? getInitialBitrateDownload(configuration) : 0;

      if (downloadMs > 0) {
         final int durationMs = getInitialBitrateDuration(configuration);
         final int estimatedBitrate = (int) ((double) downloadMs / (durationMs == 0 ? 10000 : durationMs) * 0.5 * 1E06);
         startupBitrate = getInitialBitrateMin(configuration);
         if (startupBitrate <= 0 || estimatedBitrate >= startupBitrate) {
            startupBitrate = estimatedBitrate;
         }
      }

      return startupBitrate == 0 ? 1000000 : startupBitrate;
   }

   /**
    * Posts setupRenderingView to the UI handler; the task removes its own runnable from the
    * handler before building the views.
    */
   private void scheduleRenderingViewSetup() {
      final Handler handler = getUiHandler();
      handler.post(new WeakRunnable(this) {
         @Override
         protected void safeRun(Object o) {
            runOnImpl((ExoPlayerVstbImpl) o);
         }

         protected void runOnImpl(final ExoPlayerVstbImpl impl) {
            handler.removeCallbacks(this);
            impl.setupRenderingView();
         }
      });
   }

   /**
    * The cached network reports are flushed on the UI handler on every call, even when playback
    * cannot start; ExoPlayer is then started only from PAUSED, PREPARED or FINISHED.
    */
   @Override
   protected void handlePlayRequest() throws Exception {

      getUiHandler().post(new WeakRunnable(this) {
         @Override
         protected void safeRun(Object o) {
            runOnImpl((ExoPlayerVstbImpl) o);
         }

         protected void runOnImpl(final ExoPlayerVstbImpl impl) {
            // Caching is switched off before the flush, so reports arriving afterwards go only
            // straight to listeners.
            impl.isCacheNetworkInformation = false;
            final List<NetworkInformation> cachedList;
            // The list is copied and cleared under its lock, and listeners are called outside it.
            synchronized (impl.mNetworkInformationList) {
               cachedList = new ArrayList<>(impl.mNetworkInformationList);
               impl.mNetworkInformationList.clear();
            }
            for (NetworkInformation networkInformation : cachedList) {
               impl.mListeners.onNetworkInformationUpdated(networkInformation);
            }
         }
      });
      if (!canStartPlayback()) {
         return;
      }

      // Read into a local so the checks and calls below all use the same player object.
      final ExoPlayer lastPlayer = player;

      // Without a player the state is left unchanged rather than moved to STARTED.
      if (lastPlayer == null) {
         CoreManager.aLog();
         return;
      }

      setState(PlayerInterface.State.STARTED);
      lastPlayer.setPlayWhenReady(true);
      // Restarts the healthy-read count that handleCurrentTimeRequest compares with
      // POSITION_CHECK_LIMIT.
      positionReadCount.set(0);
      startPlaybackProgressReporter();

      // 0 means the time was already measured, so only the first play after a prepare reports it.
      if (prepareStartTimeMs != 0) {
         CoreManager.aLog();
         new StringBuilder("ExoPlayer prepare time:").append(System.currentTimeMillis() - prepareStartTimeMs)
                 .append(" ms");
         prepareStartTimeMs = 0;
      }

      // A live edge monitor needs the runtime flag, a dynamic current window and, inside
      // createLiveEdgeMonitor, a VIDEO_LIVE media type.
      if (getPluginConfiguration().getRuntimeParameterBoolean(ExoPlayerVstbConfiguration.RuntimeKey.LIVE_PLAYBACK_MONITOR_REQUIRED) &&
              lastPlayer.isCurrentWindowDynamic()) {
         createLiveEdgeMonitor();
      }
   }

   /**
    * Returns true only in PAUSED, PREPARED or FINISHED; STARTED returns false, so a repeated play
    * request is ignored.
    */
   private boolean canStartPlayback() {
      final PlayerInterface.State currentState = getState();

      if (currentState == PlayerInterface.State.PAUSED || currentState == PlayerInterface.State.PREPARED
              || currentState == PlayerInterface.State.FINISHED) {
         return true;
      } else {
         CoreManager.aLog();
         new StringBuilder("Cannot start playback in state ").append(currentState);
         return false;
      }
   }

   /**
    * Pausing needs a player and the STARTED state; otherwise the request is dropped without any
    * state change.
    */
   @Override
   protected void handlePauseRequest() throws Exception {
      if (player == null) {
         CoreManager.aLog();
         return;
      }

      final PlayerInterface.State currentState = getState();

      if (currentState != PlayerInterface.State.STARTED) {
         CoreManager.aLog();
         new StringBuilder("Cannot pause playback in state ").append(currentState);
         return;
      }

      setState(PlayerInterface.State.PAUSED);
      player.setPlayWhenReady(false);
   }

   /**
    * Marks seeking ACTIVE and clamps the target into 0..getDuration() when ExoPlayer reports a
    * duration other than -1, or uses 0 otherwise. E.g. with getDuration() 60000, a request of
    * 75000 seeks to 60000 and -500 seeks to 0. The tolerances play no part in choosing the
    * position. Outside STARTED the seeking state goes back to NONE at once.
    */
   @Override
   protected void handleSeekRequest(final long newTime, final long toleranceBefore, final long toleranceAfter) throws Exception {
      if (player == null) {
         CoreManager.aLog();
         return;
      }

      if (toleranceBefore == 0 || toleranceAfter == 0) {
         CoreManager.aLog();
      }

      setSeekingState(PlayerInterface.SeekingState.ACTIVE);

      final long expectedDuration = player.getDuration();
      final long position = expectedDuration != -1L
              ? Math.min(Math.max(0, newTime), getDuration())
              : 0;

      player.seekTo(position);

      if (getState() != PlayerInterface.State.STARTED) {
         setSeekingState(PlayerInterface.SeekingState.NONE);
      }
   }

   /**
    * The removal of the rendering view is posted to the UI handler first; the player itself is
    * released afterwards on the media handler by shutdownPlayer.
    */
   @Override
   protected void handlePlayerShutdownRequest() {
      CoreManager.aLog();
      new StringBuilder("Player ").append(this).append(" Shutdown...");
      scheduleShutdown();
   }

   /**
    * -1 until a timeline with a non-dynamic last window has been seen, and for any live or dynamic
    * stream.
    */
   @Override
   protected long handleDurationRequest() {
      return player != null && isStaticContent ? player.getDuration() : -1L;
   }

   @Override
   protected BufferedRange handleBufferedDurationRequest() {
      return getBufferedRange();
   }

   /**
    * Only a call on the media player handler's looper reads ExoPlayer; any other thread gets the
    * cached position. Each media-thread read also resets the network-lost timestamp, pushes stream
    * statistics and may run the live edge check.
    */
   @Override
   protected long handleCurrentTimeRequest() {
      if (player == null) {
         CoreManager.aLog();
         return 0L;
      }

      long currentPosition = 0L;

      final Looper currentLooper = Looper.myLooper();
      final Handler mediaHandler = getMediaPlayerHandler();
      final Looper mediaThreadLooper = mediaHandler == null ? null : mediaHandler.getLooper();

      // Both loopers must match and be non-null, so a thread without a looper never counts as the
      // media thread, even when no media handler exists.
      final boolean isMediaThreadRequest =
              currentLooper == mediaThreadLooper &&
                      currentLooper != null;

      if (isMediaThreadRequest) {
         lastNetworkLostTimeMs.set(0);
         currentPosition = positionTracker.getPlaybackPosition();

         // The == comparison makes the reset happen exactly once per play request, on the tenth
         // read.
         if (positionReadCount.incrementAndGet() == POSITION_CHECK_LIMIT) {
            clearSeekPendingFlag();
            resetFailureCount();
         }

         reportStreamInformation(currentPosition);
      } else {
         currentPosition = getCachedCurrentPosition();
      }

      return currentPosition;
   }

   /**
    * The rate is fixed at 1.0 and set requests are not applied, in line with
    * isPlaybackRateAdjustmentSupported returning false.
    */
   @Override
   protected float handlePlaybackRateRequest() {
      return 1.0f;
   }

   @Override
   protected void handlePlaybackRateSetRequest(float speed) {
      CoreManager.aLog();
   }

   @Override
   protected VideoScalingMode handleScalingModeRequest() {
      return scalingMode;
   }

   @Override
   protected long handleBufferingTimeoutRequest() {
      // Used when there is no playback item or the item has no playback properties.
      long bufferingTimeout = 8000;

      if (mPlaybackItem != null) {
         final MediaPlaybackProperties playbackProperties = mPlaybackItem.getPlaybackItemCore().getMediaPlaybackProperties();

         if (playbackProperties != null) {
            bufferingTimeout = playbackProperties.getBufferingTimeout();
         }
      }

      return bufferingTimeout;
   }

   @Override
   protected void handleBufferingTimeoutSetRequest(long bufferingTimeoutMs) {
      CoreManager.aLog();
   }

   @Override
   protected EnumSet<PlaybackOutputPolicy> handleOutputPolicyRequest() {
      return null;
   }

   /**
    * Output policies are not managed here: both the get and the set handler return null, in line
    * with isOutputPolicyManagementSupported.
    */
   @Override
   protected EnumSet<PlaybackOutputPolicy> handleOutputPolicySetRequest(EnumSet<PlaybackOutputPolicy> policy) {
      CoreManager.aLog();

      return null;
   }

   /**
    * Sends one volume message per audio renderer. The array is sized by getAudioRenderersCount, so
    * that count must equal the number of renderers whose track type is audio. Without a builder or
    * a player the request is dropped.
    */
   @Override
   protected void handleVolumeSetRequest(final float volume) {
      if (rendererBuilder != null && player != null) {
         int index = 0;
         final ExoPlayer.ExoPlayerMessage[] messages = new ExoPlayer.ExoPlayerMessage[rendererBuilder.getAudioRenderersCount()];
         final Renderer[] renderers = rendererBuilder.getRenderers();
         for (final Renderer renderer : renderers) {
            if (renderer.getTrackType() == C.TRACK_TYPE_AUDIO) {
               messages[index++] = new ExoPlayer.ExoPlayerMessage(renderer, C.MSG_SET_VOLUME, volume);
            }
         }
         player.sendMessages(messages);
      } else {
         CoreManager.aLog();
      }
   }

   @Override
   protected void handleBitrateCappingSetRequest(final int maxSupportBitrateCap, final int maxBitrateCap) {
   }

   /**
    * Applies the mode on the UI thread: ASPECT_FIT maps to fit, ASPECT_FILL to fill and every
    * other mode to fixed width. The stored mode changes only when the content frame exists, but
    * listeners are always told the stored mode.
    */
   @Override
   protected void handleScalingModeSetRequest(final VideoScalingMode scalingMode) {
      getUiHandler().post(new WeakRunnable(this) {
         @Override
         protected void safeRun(Object o) {
            runOnImpl((ExoPlayerVstbImpl) o);
         }

         protected void runOnImpl(final ExoPlayerVstbImpl impl) {
            if (impl.contentFrame != null) {
               switch (scalingMode) {
                  case ASPECT_FIT:
                     impl.contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                     break;
                  case ASPECT_FILL:
                     impl.contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                     break;
                  default:
                     impl.contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                     break;
               }

               impl.scalingMode = scalingMode;
            }

            mListeners.onScaleModeChanged(handleScalingModeRequest());
         }
      });
   }

   @Override
   public View getRenderingView() {
      // Stays null when an external surface holder is used, because setupRenderingView then
      // inflates no frame.
      return contentFrame;
   }

   @Override
   public void setRenderingViewVisibility(final int visibility) {
      if (renderingView != null) {
         renderingView.setVisibility(visibility);
      }
   }

   /**
    * Needs API 17 or later. The flag is stored and applied immediately only when a SurfaceView is
    * already in use; otherwise setupRenderingView applies it after creating the view, and
    * TextureView outputs never receive it.
    */
   @SuppressLint("NewApi")
   @Override
   public void setSecureSurface(final boolean isSecured) {
      if (AndroidApiLevelUtils.isApi17()) {
         secureSurface = isSecured;
         if ("SurfaceView".equals(getVideoViewType()) &&
                 renderingView != null) {
            ((SurfaceView) renderingView).setSecure(secureSurface);
         }
      }
   }

   @Override
   public SurfaceHolder getSurfaceHolder() {
      return surfaceHolder;
   }

   @Override
   public void setSurfaceHolder(SurfaceHolder holder) throws UnsupportedOperationException {
      // Must be set before setupRenderingView runs to take effect, since the holder path is chosen
      // there.
      this.surfaceHolder = holder;
   }

   @Override
   public VariantSessionInformation getCurrentVariantInformation() {
      return currentVariantInformation;
   }

   @Override
   public Object getRawPlayer() {
      return player;
   }

   @Override
   public boolean isPlaybackRateAdjustmentSupported() {
      return false;
   }

   @Override
   public final boolean isBitrateCappingSupported() {
      return true;
   }

   /**
    * Caps the video bitrate on the track selector; before preparePlayer has created the selector
    * the call does nothing, which is why preparePlayer calls it again.
    */
   @Override
   public final void setBitrateThreshold(final int minBitrate, final int maxBitrate) {
      if (trackSelector != null) {
         trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoBitrate(maxBitrate));
      }
   }

   @Override
   public final boolean isOutputPolicyManagementSupported() {
      return false;
   }

   /**
    * Three modes are offered; ASPECT_STRETCH takes the fixed-width branch of
    * handleScalingModeSetRequest.
    */
   @Override
   public List<VideoScalingMode> getSupportedScalingModes() {
      final List<VideoScalingMode> modes = new ArrayList<>();

      modes.add(VideoScalingMode.ASPECT_FILL);
      modes.add(VideoScalingMode.ASPECT_FIT);
      modes.add(VideoScalingMode.ASPECT_STRETCH);

      return Collections.unmodifiableList(modes);
   }

   /**
    * Lists every non-null format of every audio group in group then track order, with an internal
    * id built from the group and track indexes; empty when the helper or the groups are missing.
    */
   @Override
   public List<AudioTrack> getAvailableAudioTracks() {
      final List<AudioTrack> tracks = new ArrayList<>();

      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
         return tracks;
      }

      final TrackGroupArray audioGroups = mTrackSelectorHelper.getAudioTrackGroups();

      if (audioGroups == null) {
         CoreManager.aLog();
         return tracks;
      }

      for (int i = 0; i < audioGroups.length; i++) {
         final TrackGroup group = audioGroups.get(i);

         if (group == null) {
            continue;
         }

         for (int j = 0; j < group.length; j++) {
            final Format format = group.getFormat(j);
            if (format == null) {
               CoreManager.aLog();
               continue;
            }

            tracks.add(createAudioTrack(format, ExoPlayerIndexesUtils.createInternalId(i, j)));
         }
      }
      return Collections.unmodifiableList(tracks);
   }

   /**
    * The normalised language serves as both name and code; the codec type is decided from the
    * sample MIME type.
    */
   private AudioTrack createAudioTrack(final Format format,
                                       final String internalId) {
      final String mediaTrackLanguage = ExoPlayerUtils.normalizeFormatLanguage(format.language);
      return new AudioTrack.Builder()
              .setName(mediaTrackLanguage)
              .setLanguageCode(mediaTrackLanguage)
              .setBandwidth(format.bitrate)
              .setSampleRate(format.sampleRate)
              .setCodecType(getCodecType(format.codecs, format.sampleMimeType))
              .setInternalId(internalId)
              .setAdditionalAttributes(ExoPlayerUtils.getMediaTrackAdditionalAttributes(format))
              .build();
   }

   /**
    * Describes the current downstream audio format with the stored audio indexes; null before
    * preparation or while no audio format is known.
    */
   @Override
   public AudioTrack getAudioTrack() {
      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
         return null;
      }

      final Format audioFormat = mAudioFormat;
      if (audioFormat == null) {
         CoreManager.aLog();
         return null;
      }

      return createAudioTrack(audioFormat,
              ExoPlayerIndexesUtils.createInternalId(audioTrackIndexes));
   }

   /**
    * Parses group and track indexes from the track's internal id; a null track keeps unset indexes
    * and clears the stored audio format. Only a change of indexes is copied, applied to the
    * selector and announced, so setting the same track twice notifies listeners once.
    */
   @Override
   public void setAudioTrack(final AudioTrack audioTrack) {
      final int[] indexes = ExoPlayerIndexesUtils.getDefaultUnsetIndexes();

      if (audioTrack != null) {
         ExoPlayerIndexesUtils.extractGroupInternalId(audioTrack.getInternalId(), indexes);
      } else {
         handleAudioFormatChanged(null);
      }

      if (ExoPlayerIndexesUtils.areIndexesNotEquals(audioTrackIndexes, indexes)) {
         ExoPlayerIndexesUtils.copyIndexes(audioTrackIndexes, indexes);

         // Unset indexes disable the audio renderer; set indexes select the single track at [1] in
         // group [0].
         applyAudioTrackIndexes(indexes);

         mListeners.onAudioTrackChanged(audioTrack);
      }
   }

   /**
    * Collects distinct languages in first-seen order; the map acts as a seen set and accepts a
    * null language once.
    */
   @Override
   public List<String> getAudioTrackLanguages() {
      final List<String> languages = new ArrayList<>();
      final Map<String, String> tmpMap = new HashMap<>();
      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
         return languages;
      }
      final TrackGroupArray audioGroups = mTrackSelectorHelper.getAudioTrackGroups();

      if (audioGroups == null) {
         CoreManager.aLog();
         return languages;
      }

      for (int i = 0; i < audioGroups.length; i++) {
         final TrackGroup group = audioGroups.get(i);

         if (group == null) {
            CoreManager.aLog();
            new StringBuilder("Track group[").append(i).append("] is null");
            continue;
         }

         for (int j = 0; j < group.length; j++) {
            final Format format = group.getFormat(j);

            if (format == null) {
               CoreManager.aLog();
               new StringBuilder("Track[ ").append(j).append("] format is null");
               continue;
            }
            String language = format.language;
            if (!tmpMap.containsKey(language)) {
               tmpMap.put(language, language);
               languages.add(language);
            }
         }
      }
      return languages;
   }

   @Override
   public String getSelectedAudioTrackLanguage() {
      return mAudioTrackLanguage;
   }

   /**
    * Stores the preferred language and passes it to the selector; before the selector exists the
    * call returns without storing anything.
    */
   @Override
   public void setAudioTrackByLanguage(final String language) {
      if (trackSelector == null) {
         CoreManager.aLog();
         return;
      }

      mAudioTrackLanguage = language;
      trackSelector.setParameters(
              trackSelector.buildUponParameters()
                      .setPreferredAudioLanguage(mAudioTrackLanguage));
   }

   /**
    * Builds caption tracks from the text groups; formats for which createClosedCaptureTrack
    * returns null are left out.
    */
   @Override
   public List<ClosedCaptionTrack> getAvailableClosedCaptionTracks() {
      final List<ClosedCaptionTrack> tracks = new ArrayList<>();

      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
         return tracks;
      }

      final TrackGroupArray textGroups = mTrackSelectorHelper.getTextTrackGroups();

      if (textGroups == null) {
         CoreManager.aLog();
         return tracks;
      }

      for (int i = 0; i < textGroups.length; i++) {
         final TrackGroup group = textGroups.get(i);

         if (group == null) {
            continue;
         }

         for (int j = 0; j < group.length; j++) {
            final Format format = group.getFormat(j);
            if (format == null) {
               CoreManager.aLog();
               continue;
            }

            final ClosedCaptionTrack track = ExoPlayerUtils.createClosedCaptureTrack(i, j, format);

            if (track != null) {
               tracks.add(track);
            }
         }
      }

      return Collections.unmodifiableList(tracks);
   }

   /**
    * Uses textFormat with textTrackIndexes, the same text selection that getSubtitleTrack reports.
    */
   @Override
   public ClosedCaptionTrack getClosedCaptionTrack() {
      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
         return null;
      }

      if (textFormat == null) {
         CoreManager.aLog();
         return null;
      }

      return ExoPlayerUtils.createClosedCaptureTrack(textTrackIndexes[0], textTrackIndexes[1], textFormat);
   }

   /**
    * Shares textTrackIndexes with setSubtitleTrack, so picking a caption track replaces any
    * subtitle selection and the reverse; only a change is applied and announced.
    */
   @Override
   public void setClosedCaptionTrack(final ClosedCaptionTrack captionTrack) {
      final int[] indexes = ExoPlayerIndexesUtils.getDefaultUnsetIndexes();

      if (captionTrack != null) {
         ExoPlayerIndexesUtils.extractGroupInternalId(captionTrack.getInternalId(), indexes);
      } else {
         handleTextFormatChanged(null);
      }

      if (ExoPlayerIndexesUtils.areIndexesNotEquals(textTrackIndexes, indexes)) {
         ExoPlayerIndexesUtils.copyIndexes(textTrackIndexes, indexes);

         applyTextTrackIndexes(indexes);

         mListeners.onClosedCaptionTrackChanged(captionTrack);
      }
   }

   /**
    * Same walk as the caption list, but each format is also matched against the side-loaded tracks
    * of a cached item.
    */
   @Override
   public List<SubtitleTrack> getAvailableSubtitleTracks() {
      final List<SubtitleTrack> tracks = new ArrayList<>();

      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
         return tracks;
      }

      final TrackGroupArray textGroups = mTrackSelectorHelper.getTextTrackGroups();

      if (textGroups == null) {
         CoreManager.aLog();
         return tracks;
      }

      final SideLoadedTextTrack[] sideLoadedTracks = getSideLoadedTextTracks(mPlaybackItem);

      for (int i = 0; i < textGroups.length; i++) {
         final TrackGroup group = textGroups.get(i);

         if (group == null) {
            continue;
         }

         for (int j = 0; j < group.length; j++) {
            final Format format = group.getFormat(j);
            if (format == null) {
               CoreManager.aLog();
               continue;
            }

            final SubtitleTrack track = ExoPlayerUtils.createSubtitleTrack(i, j, format, sideLoadedTracks);

            if (track != null) {
               tracks.add(track);
            }
         }
      }

      return Collections.unmodifiableList(tracks);
   }

   @Override
   public SubtitleTrack getSubtitleTrack() {
      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
         return null;
      }

      if (textFormat == null) {
         CoreManager.aLog();
         return null;
      }

      final SideLoadedTextTrack[] sideLoadedTracks = getSideLoadedTextTracks(mPlaybackItem);

      return ExoPlayerUtils.createSubtitleTrack(
              textTrackIndexes[0], textTrackIndexes[1], textFormat, sideLoadedTracks);
   }

   /**
    * Same flow as setClosedCaptionTrack, announced to listeners as a subtitle change.
    */
   @Override
   public void setSubtitleTrack(final SubtitleTrack subtitleTrack) {

      final int[] indexes = ExoPlayerIndexesUtils.getDefaultUnsetIndexes();

      if (subtitleTrack != null) {
         ExoPlayerIndexesUtils.extractGroupInternalId(subtitleTrack.getInternalId(), indexes);
      } else {
         handleTextFormatChanged(null);
      }

      if (ExoPlayerIndexesUtils.areIndexesNotEquals(textTrackIndexes, indexes)) {
         ExoPlayerIndexesUtils.copyIndexes(textTrackIndexes, indexes);

         applyTextTrackIndexes(indexes);

         mListeners.onSubtitleTrackChanged(subtitleTrack);
      }
   }

   @Override
   public final PlayerVisualTextStyleInterface getVisualTextStyleInterface() {
      return visualTextStyle;
   }

   /**
    * Only a SubtitleView is kept; any other view is ignored.
    */
   @Override
   public void setSubtitleView(final View view) {
      if (view instanceof SubtitleView) {
         subtitleView = (SubtitleView) view;
      } else {
         CoreManager.aLog();
      }
   }

   /**
    * Sends the surface to every video renderer. Invalid surfaces and the surface already in use
    * are ignored. A null surface marks the output detached, releases the current surface when it
    * was created here and delivers the messages with a blocking send on the media thread; a real
    * surface is sent without blocking. The surface and its ownership flag are stored last.
    */
   protected final void setVideoSurfaceInternal(final Surface newSurface, final boolean isForSurfaceHolder) {
      if (rendererBuilder == null || player == null) {
         CoreManager.aLog();
         return;
      }

      // Null counts as valid so that a detach always gets through.
      final boolean isValidSurface = newSurface == null || newSurface.isValid();
      CoreManager.aLog();

      if (!isValidSurface || surface == newSurface) {
         return;
      }
      final int videoRenderersCount = rendererBuilder.getVideoRenderersCount();
      // Sized by the builder's video renderer count, which must equal the number of video-type
      // renderers found in the loop.
      final ExoPlayer.ExoPlayerMessage[] messages = new ExoPlayer.ExoPlayerMessage[videoRenderersCount];
      int i = 0;
      for (Renderer renderer : rendererBuilder.getRenderers()) {
         if (renderer == null) {
            CoreManager.aLog();
            continue;
         }

         if (renderer.getTrackType() == C.TRACK_TYPE_VIDEO) {
            messages[i++] = new ExoPlayer.ExoPlayerMessage(renderer, C.MSG_SET_SURFACE, newSurface);
         }
      }

      if (newSurface == null) {

         surfaceDetached = true;

         // Released only when no external holder is set and the surface came from a TextureView;
         // holder-owned surfaces are left to their holder.
         if (surfaceHolder == null && surface != null && shouldReleaseSurface) {
            surface.release();
         }

         final Handler mediaHandler = getMediaPlayerHandler();

         if (mediaHandler != null) {
            mediaHandler.post(new WeakRunnable(this) {
               @Override
               protected void safeRun(Object o) {
                  runOnImpl((ExoPlayerVstbImpl) o);
               }

               protected void runOnImpl(final ExoPlayerVstbImpl impl) {
                  CoreManager.aLog();
                  // The blocking send returns only once the renderers have been handed the null
                  // surface.
                  impl.player.blockingSendMessages(messages);
               }
            });
         } else {
            CoreManager.aLog();
         }
      } else {
         surfaceDetached = false;
         CoreManager.aLog();
         player.sendMessages(messages);
      }

      // Stored after the messages so the next call's same-surface check compares against what was
      // actually sent.
      surface = newSurface;
      shouldReleaseSurface = isForSurfaceHolder;
   }

   /**
    * Unhooks the forwarder from the previous texture view or holder; a texture listener that is
    * not the forwarder is left in place.
    */
   private void detachSurfaceCallbacks() {
      if (textureView != null) {
         if (textureView.getSurfaceTextureListener() != videoSurfaceListener) {
            CoreManager.aLog();
         } else {
            textureView.setSurfaceTextureListener(null);
         }

         textureView = null;
      }

      if (pendingSurfaceHolder != null && videoSurfaceListener != null) {
         pendingSurfaceHolder.removeCallback(videoSurfaceListener);
         pendingSurfaceHolder = null;
      }
   }

   /**
    * With an external holder it only attaches that holder and the subtitle styling. Otherwise it
    * inflates exo_player_view into the preparing view group, creates a TextureView when so
    * configured and a SurfaceView for any other value, and connects it as the video output.
    */
   private void setupRenderingView() {
      if (surfaceHolder != null) {
         setSurfaceHolderOutput(surfaceHolder);

         visualTextStyle.setPlayerSubtitleLayout(subtitleView);

      } else {
         CoreManager.aLog();

         LayoutInflater.from(mContext).inflate(R.layout.exo_player_view, mPreparingViewGroup);

         contentFrame = (AspectRatioFrameLayout) mPreparingViewGroup.findViewById(R.id.exo_content_frame);
         final String contentFrameTag = contentFrame.getClass().getSimpleName();
         // The frame is tagged with its own class name.
         contentFrame.setTag(contentFrameTag);

         final String videoViewType = getVideoViewType();
         if ("TextureView".equals(videoViewType)) {
            renderingView = new TextureView(mContext);
         } else {
            renderingView = new SurfaceView(mContext);
         }
         renderingView.setTag(RENDERING_VIEW_TAG);
         renderingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         renderingView.setVisibility(View.VISIBLE);

         // Called after renderingView exists so a stored secure flag reaches the new SurfaceView.
         setSecureSurface(secureSurface);

         subtitleView = (SubtitleView) mPreparingViewGroup.findViewById(R.id.exo_subtitles);
         subtitleView.setTag(SUBTITLE_LAYOUT_ID);
         visualTextStyle.setPlayerSubtitleLayout(subtitleView);

         // Index 0 puts the video below the layout's other children, so the subtitle view draws on
         // top of it.
         contentFrame.addView(renderingView, 0);

         if ("TextureView".equals(videoViewType)) {
            setTextureOutput((TextureView) renderingView);
         } else {
            setSurfaceViewOutput((SurfaceView) renderingView);
         }
      }
   }

   /**
    * Creates a Surface from the SurfaceTexture if one is already available, or sends null until it
    * is, and marks it as owned; the forwarder then receives later texture callbacks.
    */
   private void setTextureOutput(TextureView textureView) {
      detachSurfaceCallbacks();
      this.textureView = textureView;
      if (textureView == null) {
         // A null texture view detaches the video output.
         setVideoSurfaceInternal(null, true);
      } else {

         if (textureView.getSurfaceTextureListener() != null) {
            CoreManager.aLog();
         }

         SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
         Surface surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
         setVideoSurfaceInternal(surface, true);
         textureView.setSurfaceTextureListener(videoSurfaceListener);
      }
   }

   /**
    * Detaches callbacks and sets a surface this class does not own; shutdownPlayer calls it with
    * null.
    */
   private void setSurfaceOutput2(Surface surface) {
      detachSurfaceCallbacks();
      setVideoSurfaceInternal(surface, false);
   }

   private void setSurfaceViewOutput(SurfaceView surfaceView) {
      setSurfaceHolderOutput(surfaceView.getHolder());
   }

   /**
    * Attaches the holder's current surface as not owned and registers the forwarder for later
    * holder callbacks; a null holder detaches the output.
    */
   private void setSurfaceHolderOutput(SurfaceHolder surfaceHolder) {
      detachSurfaceCallbacks();
      this.pendingSurfaceHolder = surfaceHolder;
      if (pendingSurfaceHolder == null) {
         setVideoSurfaceInternal(null, false);
      } else {
         Surface surface = pendingSurfaceHolder.getSurface();
         setVideoSurfaceInternal(surface, false);
         pendingSurfaceHolder.addCallback(videoSurfaceListener);
      }
   }

   /**
    * Runs when ExoPlayer first becomes ready. A close that started meanwhile shuts the player
    * down. Otherwise it reports PREPARED and caption availability, and if a recovery retry was
    * pending it seeks back to the cached position and arms playAfterSeek so onSeekProcessed
    * restarts playback.
    */
   private void onPlayerPrepared() {
      if (getState() == PlayerInterface.State.CLOSING) {
         CoreManager.aLog();
         new StringBuilder("PREPARING Player ").append(this)
                 .append(" is complete... But detected CLOSING state - aborting playback");
         handlePlayerShutdownRequest();
      } else {
         setState(PlayerInterface.State.PREPARED);

         reportClosedCaptionTracks();

         if (seekPending.getAndSet(false)) {
            CoreManager.aLog();
            // getAndSet above makes this recovery seek happen once per pending retry; both
            // tolerances are the maximum value.
            seek(getCachedCurrentPosition(), Long.MAX_VALUE, Long.MAX_VALUE);
            playAfterSeek.set(true);
         }
      }
   }

   /**
    * Posts the teardown to the UI handler; the task removes its own runnable before running.
    */
   private void scheduleShutdown() {
      final Handler handler = getUiHandler();
      handler.post(new WeakRunnable(this) {
         @Override
         protected void safeRun(Object o) {
            runOnImpl((ExoPlayerVstbImpl) o);
         }

         protected void runOnImpl(final ExoPlayerVstbImpl impl) {
            handler.removeCallbacks(this);
            impl.teardownRenderingAndPlayer();
         }
      });
   }

   private void teardownRenderingAndPlayer() {
      removeRenderingView();
      shutdownPlayer();
   }

   /**
    * The video view is removed only if it is still a child of the content frame.
    */
   private void removeRenderingView() {
      CoreManager.aLog();
      new StringBuilder("Shutting down surface for:").append(this);
      if (contentFrame != null && renderingView != null &&
              containsView(contentFrame, renderingView)) {
         contentFrame.removeView(renderingView);
      }
   }

   /**
    * Detaches the listeners, stops and releases ExoPlayer, clears the renderer builder, forwarder
    * and session manager, then nulls every helper so later calls treat the instance as unprepared.
    */
   private void releasePlayerResources() {
      if (player != null) {
         player.hashCode();
      }
      CoreManager.aLog();
      if (player != null) {
         player.removeListener(playerEventListener);

         if (ExoPlayerUtils.isDebugLevel() && eventLogger != null) {
            player.removeListener(eventLogger);
         }

         player.stop();
         player.release();
      }

      if (rendererBuilder != null) {
         rendererBuilder.clear();
      }

      if (videoSurfaceListener != null) {
         videoSurfaceListener.detach();
      }

      if (mediaSessionManager != null) {
         mediaSessionManager.clear();
      }

      player = null;
      rendererBuilder = null;
      trackSelector = null;
      mTrackSelectorHelper = null;
      videoSurfaceListener = null;
      mediaSessionManager = null;

      CoreManager.aLog();
   }

   /**
    * Detaches the video surface first, then on the media handler releases resources, moves to
    * CLOSED, resets playback state and completes the shutdown. With no media handler only the
    * surface is detached.
    */
   private void shutdownPlayer() {
      CoreManager.aLog();
      new StringBuilder("Shutting down ExoPlayer:").append(this);

      setSurfaceOutput2(null);

      final Handler handler = getMediaPlayerHandler();
      if (handler != null) {
         handler.post(new WeakRunnable(this) {
            @Override
            public void safeRun(Object o) {
               runOnImpl((ExoPlayerVstbImpl) o);
            }

            public void runOnImpl(final ExoPlayerVstbImpl impl) {
               if (impl == null) {
                  CoreManager.aLog();
                  return;
               }

               impl.releasePlayerResources();

               impl.setState(PlayerInterface.State.CLOSED);

               impl.resetPlaybackState();

               impl.completeShutdown();

               CoreManager.aLog();
               new StringBuilder("Completed Player ").append(impl).append(" Shutdown...");
            }
         });
      }
   }

   /**
    * BUFFERING maps to EMPTY, set only when not already EMPTY; every other ExoPlayer state maps to
    * ACTIVE.
    */
   private void updateBufferState(final int state) {
      if (state == Player.STATE_BUFFERING) {
         if (getBufferState() != PlayerInterface.BufferState.EMPTY) {
            setBufferState(PlayerInterface.BufferState.EMPTY);
         }
      } else {
         setBufferState(PlayerInterface.BufferState.ACTIVE);
      }
   }

   /**
    * These four setters keep the per-type format fields that feed the track getters, the playlist
    * and the bitrate of minor errors.
    */
   protected final void handleAudioFormatChanged(Format audioFormat) {
      this.mAudioFormat = audioFormat;
   }

   protected final void handleTextFormatChanged(final Format textFormat) {
      this.textFormat = textFormat;
   }

   protected final void handleMetadataFormatChanged(final Format metadataFormat) {
      this.metadataFormat = metadataFormat;
   }

   protected final void handleVideoFormatChanged(Format videoFormat) {
      this.mVideoFormat = videoFormat;
   }

   /**
    * Posted to the media handler so the format fields change on that thread. The format is stored
    * by track type; for a known type in an active state the mapped track info is re-read and the
    * playlist rebuilt, while an unknown type changes nothing.
    */
   public final void handleDownstreamFormatChanged(final int trackType, final Format format, final Object trackSelectionData) {
      final Handler handler = getMediaPlayerHandler();

      if (handler != null) {
         handler.post(new WeakRunnable(this) {
            @Override
            public void safeRun(Object o) {
               runOnImpl((ExoPlayerVstbImpl) o);
            }

            public void runOnImpl(final ExoPlayerVstbImpl impl) {
               boolean isTrackTypeKnown = true;
               switch (trackType) {
                  case C.TRACK_TYPE_VIDEO:
                     handleVideoFormatChanged(format);
                     break;
                  case C.TRACK_TYPE_AUDIO:
                     handleAudioFormatChanged(format);
                     break;
                  case C.TRACK_TYPE_TEXT:
                     handleTextFormatChanged(format);
                     break;
                  case C.TRACK_TYPE_METADATA:
                     handleMetadataFormatChanged(format);
                     break;
                  default:
                     isTrackTypeKnown = false;
                     CoreManager.aLog();
                     new StringBuilder("Unknown track type:").append(trackType);
                     break;
               }

               if (isTrackTypeKnown && impl.canUpdateDownstreamFormat()) {
                  impl.refreshTrackSelection();
               }
            }
         });
      }
   }

   /**
    * Returns false in NOT_RUNNING, CLOSING, CLOSED and FINISHED, where rebuilding the playlist is
    * skipped.
    */
   private boolean canUpdateDownstreamFormat() {
      final PlayerInterface.State state = getState();

      if (state == PlayerInterface.State.NOT_RUNNING || state == PlayerInterface.State.CLOSING
              || state == PlayerInterface.State.CLOSED || state == PlayerInterface.State.FINISHED) {
         CoreManager.aLog();
         new StringBuilder("No need to update Downstream format in state ").append(state);
         return false;
      }

      return true;
   }

   /**
    * Checks run in order: any error while the surface is detached is dropped, then pipe or
    * dead-object audio write errors are dropped, then other audio sink errors blacklist the
    * current audio format and retry, behind-live-window errors retry, and all others go to
    * handlePlaybackException as fatal.
    */
   private void handlePlayerError(final ExoPlaybackException error) {

      if (surfaceDetached) {
         CoreManager.aLog();
      } else if (isAudioWriteError(error)) {
         CoreManager.aLog();
      } else if (isAudioSinkError(error)) {
         // Relies on mAudioFormat being set when an audio sink error arrives; the copy with
         // unchanged rotation is what selectAudioTrack compares against.
         final Format badFormat = mAudioFormat.copyWithRotationDegrees(mAudioFormat.rotationDegrees);
         blacklistedFormats.add(badFormat);
         CoreManager.aLog();
         CoreManager.aLog();
         CoreManager.aLog();
         new StringBuilder("Put audio DownstreamFormat to blacklist:").append(badFormat);
         schedulePlaybackRetry(ExoPlayerVstbAbstractError.getCauseName(error), error, null);
      } else if (isBehindLiveWindowError(error)) {
         CoreManager.aLog();
         schedulePlaybackRetry(ExoPlayerVstbAbstractError.getCauseName(error), error, null);
      } else {
         handlePlaybackException(0, -1, true, null, error);
      }
   }

   /**
    * Walks the source exception's cause chain for a BehindLiveWindowException; errors of any other
    * type return false.
    */
   private static boolean isBehindLiveWindowError(final ExoPlaybackException error) {
      boolean result = false;

      if (error.type == ExoPlaybackException.TYPE_SOURCE) {
         Throwable cause = error.getSourceException();
         while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
               result = true;
               break;
            }
            cause = cause.getCause();
         }
      }
      return result;
   }

   /**
    * Walks the renderer exception's cause chain for an AudioSink write error carrying the pipe
    * code, or the -6 code on API 24 and later.
    */
   private static boolean isAudioWriteError(final ExoPlaybackException error) {
      boolean isAudioWriteError = false;

      if (error.type == ExoPlaybackException.TYPE_RENDERER) {
         Throwable cause = error.getRendererException();

         while (cause != null) {
            if (cause instanceof AudioSink.WriteException) {
               AudioSink.WriteException writeException = (AudioSink.WriteException) cause;
               if (writeException.errorCode == AUDIO_WRITE_ERROR_PIPE_CODE) {
                  isAudioWriteError = true;
                  break;
               }
               // -6 is the platform AudioTrack dead object error code
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                       writeException.errorCode == -6) {
                  isAudioWriteError = true;
                  break;
               }
            }
            cause = cause.getCause();
         }
      }

      return isAudioWriteError;
   }

   /**
    * True for any write, initialization or configuration failure of the audio sink found in the
    * renderer cause chain.
    */
   private static boolean isAudioSinkError(final ExoPlaybackException error) {
      boolean result = false;

      if (error.type == ExoPlaybackException.TYPE_RENDERER) {
         Throwable cause = error.getRendererException();

         while (cause != null) {
            if (cause instanceof AudioSink.WriteException ||
                    cause instanceof AudioSink.InitializationException ||
                    cause instanceof AudioSink.ConfigurationException) {
               result = true;
               break;
            }

            cause = cause.getCause();
         }
      }

      return result;
   }

   /**
    * Offers the error to each cause command in order. For a command that accepts it, the
    * network-lost window may swallow it; otherwise recovery is tried, and a started recovery ends
    * the call. A command that accepts but cannot recover lets the loop try the next one. When none
    * recovers, the counters are reset and playback aborts with the given or a derived error.
    */
   final void handlePlaybackException(final int positionInItem,
                                      final int errorNumber,
                                      final boolean isFatal,
                                      final PluginPlayerErrorInfo pluginPlayerErrorInfo,
                                      final Exception causedBy) {
      final String causeName = ExoPlayerVstbAbstractError.getCauseName(causedBy);
      CoreManager.aLog();
      CausedByCommand[] commands;
      // Only the array copy is taken under the lock; the commands run without it.
      synchronized (COMMAND_LOCK) {
         commands = getCausedByCommands();
      }

      // The listener receives a weak reference to this instance.
      final CausedByCommandListenerImpl listener =
              new CausedByCommandListenerImpl(new WeakReference<ExoPlayerVstbImpl>(this));

      final CausedByCommandVO causedByCommandVO =
              new CausedByCommandVO(positionInItem, errorNumber, causedBy, mPlaybackItem, isFatal, listener);

      for (CausedByCommand command : commands) {
         final boolean canHandled = command.execute(causedByCommandVO);
         CoreManager.aLog();
         new StringBuilder("Can handle by ").append(command.getClass().getSimpleName()).append(": ").append(canHandled);

         if (canHandled) {
            // The first network-lost error only records its time and returns. Later ones within
            // 5000 ms of it are ignored; one after that falls through to recovery, unless a
            // media-thread position read reset the timestamp to 0 in between, which starts the
            // cycle again. E.g. first at 1000 ms: one at 4000 ms is ignored, one at 7000 ms goes
            // on to recovery.
            if (command instanceof NetworkLostCommand) {
               final long currentTimeMs = System.currentTimeMillis();
               if (currentTimeMs - lastNetworkLostTimeMs.get() <= NETWORK_LOST_WINDOW_MS) {
                  CoreManager.aLog();
                  return;
               } else if (lastNetworkLostTimeMs.get() == 0) {
                  lastNetworkLostTimeMs.set(currentTimeMs);
                  return;
               }
            }

            if (tryRecoverPlayback(causeName, causedBy, pluginPlayerErrorInfo)) {
               CoreManager.aLog();
               return;
            }
         }
      }

      CoreManager.aLog();
      new StringBuilder("Handle playback exception as not manageable internally:").append(pluginPlayerErrorInfo);

      clearSeekPendingFlag();
      resetFailureCount();

      abortWithError(causeName, causedBy, pluginPlayerErrorInfo);
   }

   /**
    * Uses the caller's error info when given; otherwise builds one from the error class matching
    * the cause name.
    */
   private void abortWithError(final String causeName, final Exception causedBy, final PluginPlayerErrorInfo pluginPlayerErrorInfo) {
      final PluginPlayerErrorInfo errorInfo = pluginPlayerErrorInfo == null ?
              createErrorForCause(causeName).execute(new ExoPlayerExceptionVO.Builder(causedBy).setPlaybackItem(mPlaybackItem).build()) : pluginPlayerErrorInfo;
      abortPlaybackWithError(errorInfo);
   }

   /**
    * Turns a failed load into a RETRY_NETWORK_LOAD_FAILURE minor error carrying a description,
    * variant bitrate, HTTP status and failed URL; it neither stops nor retries playback itself.
    */
   public final void handleOnLoadError(final DataSpec dataSpec,
                                       final int dataType,
                                       final int trackType,
                                       final Format trackFormat,
                                       final int trackSelectionReason,
                                       final Object trackSelectionData,
                                       final long mediaStartTimeMs,
                                       final long mediaEndTimeMs,
                                       final long elapsedRealtimeMs,
                                       final long loadDurationMs,
                                       final long bytesLoaded,
                                       final IOException exception,
                                       final boolean wasCanceled) {
      IOException actualIoException = exception;
      // A timeout wrapped inside an invalid response code is reported as the timeout itself.
      if (actualIoException instanceof HttpDataSource.InvalidResponseCodeException) {
         final Throwable cause = ((HttpDataSource.InvalidResponseCodeException) actualIoException).getCause();
         if (cause instanceof HttpDataSource.RequestTimeoutException) {
            actualIoException = (HttpDataSource.RequestTimeoutException) cause;
         }
      }

      final String dataTypeAsString = ExoPlayerRendererBuilder.getDataTypeById(dataType);
      final String description = "I/O error while load " + dataTypeAsString + " data, " +
              "dataSpec:" + (dataSpec != null ? dataSpec.toString() : "unknown") +
              ", dataType:" + dataTypeAsString +
              ", trackType:" + ExoPlayerRendererBuilder.getTrackTypeById(trackType) +
              ", format:" + trackFormat +
              ", trackSelectionReason:" + trackSelectionReason +
              ", wasCanceled:" + wasCanceled +
              ", causedBy:" + ExceptionUtils.getCausedByDescription(actualIoException);
      CoreManager.aLog();

      final HttpDataSourceExceptionProcessor processor = HttpDataSourceExceptionProcessor.newInstance(actualIoException);
      final int httpStatusCode = processor.getResponseCode();
      final String failedUrl = processor.getUrl();

      final PlaybackMinorError.Builder builder =
              new PlaybackMinorError.Builder(PlaybackMinorErrorCode.RETRY_NETWORK_LOAD_FAILURE)
                      .setDomain("com.ixletor.plugin.player.exoplayer")
                      .setErrorDescription(description)
                      .setVariantBitrate(trackFormat == null ? 0 : trackFormat.bitrate)
                      .setTimestamp(System.currentTimeMillis())
                      .setException(actualIoException);

      // -1 from the processor means no HTTP status was found.
      if (httpStatusCode != -1) {
         builder.setHttpStatusCode(httpStatusCode);
      }

      // The processor's URL wins; the data spec URI is the fallback.
      if (!TextUtils.isEmpty(failedUrl)) {
         builder.setFailedUrl(failedUrl);
      } else if (dataSpec != null) {
         String urlFromSpec = dataSpec.uri.toString();
         if (!TextUtils.isEmpty(urlFromSpec)) {
            builder.setFailedUrl(urlFromSpec);
         }
      }

      final PlaybackMinorError error = builder.build();

      if (mListeners != null) {
         mListeners.onMinorError(error);
      } else {
         CoreManager.aLog();
         new StringBuilder("Minor playback error:\n").append(error.toString());
      }
   }

   /**
    * Records the frame rate, computes observed bandwidth and sends a NetworkInformation report
    * followed by a buffered-range update. dataSpec must be non-null, since its uri is read, and
    * trackFormat must be non-null for video and default loads, since its frame rate is read.
    */
   public final void handleOnLoadCompleted(final DataSpec dataSpec,
                                           final int dataType,
                                           final int trackType,
                                           final Format trackFormat,
                                           final int trackSelectionReason,
                                           final Object trackSelectionData,
                                           final long mediaStartTimeMs,
                                           final long mediaEndTimeMs,
                                           final long elapsedRealtimeMs,
                                           final long loadDurationMs,
                                           final long bytesLoaded) {

      if (trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_DEFAULT) {
         frameRate = trackFormat.frameRate;
      }

      // E.g. 500000 bytes over a load whose seconds value is 2.0 gives 4000000 bits and 2000000
      // bits/sec; a zero duration reports 0.
      final long bits = 8 * bytesLoaded;
      final double seconds = TimeUtil.millisecondsToSeconds(loadDurationMs);
      final int bitsPerSecond = seconds == 0 ? 0 : (int) (bits / seconds);
      CoreManager.aLog();
      new StringBuilder("Observed Bandwidth:").append(bitsPerSecond).append(" bits/sec");

      // Without a session manager the estimate falls back to 1000000.
      final long bandwidthEstimate = mediaSessionManager != null ?
              mediaSessionManager.getBandwidthMeter().getBitrateEstimate() : 1000000L;
      CoreManager.aLog();

      final NetworkInformation networkInformation =
              new DefaultNetworkInformation.Builder()
                      .setPlayerState(getState().toString())
                      .setDataSpec(dataSpec.uri.toString())
                      .setBandwidthEstimate(bandwidthEstimate)
                      .setObservedBandwidth(bitsPerSecond)
                      .setDataType(ExoPlayerRendererBuilder.getDataTypeById(dataType))
                      .setTrackType(ExoPlayerRendererBuilder.getTrackTypeById(trackType))
                      .setSelectionReason(ExoPlayerRendererBuilder.getSelectionReasonById(trackSelectionReason))
                      .setFormatInformation(trackFormat == null ? null : trackFormat.toString())
                      .setFormatId(trackFormat == null ? null : trackFormat.id)
                      .setFormatBitrate(trackFormat == null ? -1 : trackFormat.bitrate)
                      .setFormatCodeds(trackFormat == null ? null : trackFormat.codecs)
                      .setFormatContainerMimeType(trackFormat == null ? null : trackFormat.containerMimeType)
                      .setFormatSampleMimeType(trackFormat == null ? null : trackFormat.sampleMimeType)
                      .setMediaStartTimeMs(mediaStartTimeMs)
                      .setMediaEndTimeMs(mediaEndTimeMs)
                      .setElapsedRealtimeMs(elapsedRealtimeMs)
                      .setLoadDurationMs(loadDurationMs)
                      .setBytesLoaded(bytesLoaded)
                      .build();

      // Every report goes to listeners straight away; while caching is on it is also kept for the
      // flush in handlePlayRequest.
      if (isCacheNetworkInformation) {
         synchronized (mNetworkInformationList) {
            mNetworkInformationList.add(networkInformation);
         }
      }
      mListeners.onNetworkInformationUpdated(networkInformation);

      mListeners.onPlaybackBufferedDurationChanged(getBufferedRange());
   }

   /**
    * Converts each non-null entry to a MetaTag, skipping those that do not convert, and notifies
    * listeners once per non-null metadata object, even with an empty tag list.
    */
   public final void handleOnMetadata(Metadata metadata) {
      if (metadata == null) {
         CoreManager.aLog();
         return;
      }

      CoreManager.aLog();
      new StringBuilder("Handle Metadata:").append(metadata);

      final List<MetaTag> metaTags = new ArrayList<>();
      final int metaSize = metadata.length();

      for (int i = 0; i < metaSize; i++) {
         Metadata.Entry entry = metadata.get(i);

         if (entry == null) {
            continue;
         }

         MetaTag metaTag = ExoPlayerUtils.getMetaTag(entry);
         CoreManager.aLog();
         new StringBuilder("Received:").append(metaTag);

         if (metaTag != null) {
            metaTags.add(metaTag);
         }
      }

      mListeners.onTimedMetaDataAvailable(new MetaTagInformation(metaTags));

   }

   /**
    * Stores the latest count rather than adding to the previous one.
    */
   protected final void handleOnDroppedFrames(final int frames) {
      droppedFrames = frames;
   }

   /**
    * Builds a minor error with the bitrate of the current format for the track type, or 0 when
    * none is known, plus HTTP status and URL when the processor finds them.
    */
   public final void reportMinorPlaybackError(final int trackType,
                                              final String description,
                                              final Exception exception) {

      final Format failedFormat = getFormatForTrackType(trackType);
      final int failedBitrate = failedFormat != null ? failedFormat.bitrate : 0;

      final HttpDataSourceExceptionProcessor httpProcessor = HttpDataSourceExceptionProcessor.newInstance(exception);
      final int errorResponseCode =  httpProcessor.getResponseCode();
      final String failedUrl = httpProcessor.getUrl();

      final PlaybackMinorError.Builder builder =
              new PlaybackMinorError.Builder()
                      .setDomain("com.ixletor.plugin.player.exoplayer")
                      .setErrorDescription(description)
                      .setVariantBitrate(failedBitrate)
                      .setTimestamp(System.currentTimeMillis());

      if (errorResponseCode != -1) {
         builder.setHttpStatusCode(errorResponseCode);
      }

      if (!TextUtils.isEmpty(failedUrl)) {
         builder.setFailedUrl(failedUrl);
      }

      final PlaybackMinorError error = builder.build();

      if (mListeners != null) {
         mListeners.onMinorError(error);
      } else {
         CoreManager.aLog();
         new StringBuilder("Minor playback error:\n").append(error.toString());
      }
   }

   /**
    * Updates the content frame's aspect ratio on the UI thread as width × pixel ratio / height;
    * e.g. 1920 × 1.0 / 1080 ≈ 1.778, and a height of 0 gives 1. Skipped when there is no content
    * frame, which the task checks again when it runs.
    */
   protected final void handleOnVideoSizeChanged(final int width,
                                                 final int height,
                                                 final float pixelWidthHeightRatio) {

      if (contentFrame != null) {
         final Handler handler = getUiHandler();
         handler.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object o) {
               runOnImpl((ExoPlayerVstbImpl) o);
            }

            protected void runOnImpl(final ExoPlayerVstbImpl impl) {
               handler.removeCallbacks(this);

               if (impl.contentFrame != null) {
                  final float videoAspectRatio;
                  if (height == 0) {
                     videoAspectRatio = 1;
                  } else {
                     videoAspectRatio = (width * pixelWidthHeightRatio) / height;
                  }

                  impl.contentFrame.setAspectRatio(videoAspectRatio);
               }
            }
         });
      }
   }

   /**
    * Counts an attempt, then succeeds only within the failure limit and in STARTED. The first
    * success marks a pending seek and schedules a retry; while one is already pending it still
    * returns true without scheduling another, so the error counts as covered by the retry in
    * flight.
    */
   private boolean tryRecoverPlayback(final String causeName, final Exception exception, final PluginPlayerErrorInfo errorInfo) {
      final boolean canRecover;
      final boolean isWithinFailureLimit = isWithinFailureLimit();

      CoreManager.aLog();

      if (isWithinFailureLimit && getState() == PlayerInterface.State.STARTED) {
         final boolean canHandleBySchedulingSeek = markSeekPending();
         CoreManager.aLog();
         canRecover = true;

         if (canHandleBySchedulingSeek) {
            schedulePlaybackRetry(causeName, exception, errorInfo);
         }
      } else {
         canRecover = false;
      }

      return canRecover;
   }

   /**
    * Builds the five commands once, in the fixed order socket timeout, codec, DRM keys, invalid
    * response code, network lost, and hands out a copy on each call so the caller iterates its own
    * array.
    */
   private CausedByCommand[] getCausedByCommands() {
      final CausedByCommand[] commands;

      if (causedByCommands != null) {
         commands = Arrays.copyOf(causedByCommands, causedByCommands.length);
      } else {
         causedByCommands = new CausedByCommand[5];

         CausedByCommand resultCommand = null;
         for (int i = 0; i < 5; i++) {

            switch (i) {
               case 0:
                  resultCommand = new CausedBySocketTimeOutCommand();
                  break;

               case 1:
                  resultCommand = new CausedByMediaCodecCodecExceptionCommand();
                  break;

               case 2:
                  resultCommand = new CausedByDrmKeysExceptionCommand();
                  break;

               case 3:
                  resultCommand = new CausedByInvalidResponseCodeCommand();
                  break;

               case 4:
                  resultCommand = new NetworkLostCommand();
                  break;

               default:
                  break;
            }

            causedByCommands[i] = resultCommand;
         }

         commands = Arrays.copyOf(causedByCommands, causedByCommands.length);
      }

      return commands;
   }

   /**
    * Maps the AAC, AC-3 and E-AC-3 sample MIME types to their codec types; an empty or null MIME
    * type, or any other value, gives UNKNOWN.
    */
   private AudioTrack.CodecType getCodecType(final String codecs, final String mimeType) {
      CoreManager.aLog();
      new StringBuilder("Codecs:").append(codecs).append(", mime:").append(mimeType);

      AudioTrack.CodecType codecType = AudioTrack.CodecType.CODEC_TYPE_UNKNOWN;

      if (!TextUtils.isEmpty(mimeType)) {
         switch (mimeType) {
            case MimeTypes.AUDIO_AAC:
               codecType = AudioTrack.CodecType.CODEC_TYPE_AAC;
               break;

            case MimeTypes.AUDIO_AC3:
               codecType = AudioTrack.CodecType.CODEC_TYPE_AC3;
               break;

            case MimeTypes.AUDIO_E_AC3:
               codecType = AudioTrack.CodecType.CODEC_TYPE_EAC3;
               break;

            default:
               codecType = AudioTrack.CodecType.CODEC_TYPE_UNKNOWN;
               break;
         }
      }

      return codecType;
   }

   /**
    * Called on every media-thread position read; the frame rate is truncated to int and used for
    * both decoded and displayed rates, and the live edge check is run from here.
    */
   private void reportStreamInformation(final long positionMs) {
      final DefaultStreamInformation stream =
              new DefaultStreamInformation.Builder()
                      .setBufferedRange(getBufferedRange())
                      .setDecodedFrameRate((int) frameRate)
                      .setDisplayedFrameRate((int) frameRate)
                      .setDroppedDecodedFrameCount(droppedFrames)
                      .setDroppedDisplayableFrameCount(droppedFrames)
                      .build();

      mListeners.onStreamInformationUpdate(stream);
      updateLiveEdgeMonitor();
   }

   /**
    * Buffered duration is buffered position minus current position; e.g. 30000 and 12000 give
    * 18000, and without a player both positions read as 0.
    */
   private BufferedRange getBufferedRange() {
      final long positionMs = player != null ? player.getCurrentPosition() : 0;
      final long bufferedPositionMs = player != null ? player.getBufferedPosition() : 0;
      final long bufferedPercentage = player != null ? player.getBufferedPercentage() : 0;
      long duration = bufferedPositionMs - positionMs;

      // protect from negative duration case
      duration = duration >= 0 ? duration : 0;

      CoreManager.aLog();
      new StringBuilder("Buffered ").append(duration).append(" ms, ").append(bufferedPercentage).append("%");

      return new BufferedRange(positionMs, duration);

   }

   /**
    * Cues are pushed to the subtitle view on the UI thread and dropped when there is no subtitle
    * view.
    */
   protected final void processTextRendererCuePoints(final List<Cue> cues) {
      final Handler uiHandler = getUiHandler();

      uiHandler.post(new WeakRunnable(this) {
         @Override
         protected void safeRun(Object o) {
            runOnImpl((ExoPlayerVstbImpl) o);
         }

         protected void runOnImpl(final ExoPlayerVstbImpl impl) {
            uiHandler.removeCallbacks(this);

            if (impl.subtitleView != null) {
               impl.subtitleView.setCues(cues);
            }
         }
      });
   }

   /**
    * Builds the playlist from the mapped tracks, gives it to listeners, stores the
    * DefaultMediaPlaylist.clone result internally, then posts a variant update.
    */
   private void handleMappedTrackInfo(final MappingTrackSelector.MappedTrackInfo mappedTracksInfo) {
      if (mappedTracksInfo == null) {
         CoreManager.aLog();
        return;
      }

      final MediaPlaylist playlist = buildMediaPlaylist(mappedTracksInfo);

      mListeners.onMediaDescriptorAvailable(playlist);

      // Local copy for internal use
      final MediaPlaylist localCopy = DefaultMediaPlaylist.clone(playlist);

      setMediaPlaylist(localCopy);

      notifyVariantChanged();

   }

   /**
    * Clears all current formats before replaying the selections, so a track type with no selection
    * ends with a null format. Each selection's track type comes from its sample MIME type, and its
    * update is posted like any other downstream change.
    */
   private void notifyDownstreamFormats(final TrackSelectionArray selections) {

      if (selections == null) {
         CoreManager.aLog();
         return;
      }

      clearFormats();

      TrackSelection selection;
      Format format;
      int trackType;

      for (int i = 0, size = selections.length; i < size; i++) {
         selection = selections.get(i);

         if (selection != null) {
            format = selection.getSelectedFormat();
            trackType = MimeTypes.getTrackType(format.sampleMimeType);

            handleDownstreamFormatChanged(trackType, format, null);
         }
      }
   }

   /**
    * Only video and audio support levels are checked.
    */
   private void reportUnsupportedTrackTypes(final MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
      if (mappedTrackInfo == null) {
         CoreManager.aLog();
        return;
      }

      reportUnsupportedTrackType(C.TRACK_TYPE_VIDEO, mappedTrackInfo);
      reportUnsupportedTrackType(C.TRACK_TYPE_AUDIO, mappedTrackInfo);
   }

   /**
    * Reports a minor error when no track of the type is playable or some exceed device
    * capabilities; every other support level reports nothing.
    */
   private void reportUnsupportedTrackType(final int trackType,
                                           final MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {

      final int support = mappedTrackInfo.getTypeSupport(trackType);

      switch (support) {
         case MappingTrackSelector.RENDERER_SUPPORT_UNSUPPORTED_TRACKS:
            reportMinorPlaybackError(trackType, "Media includes " + ExoPlayerConverter.stringFromExoPlayerTrackType(trackType) +
                    " tracks, but none are playable by this device", null);
            break;

         case MappingTrackSelector.RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS:
            reportMinorPlaybackError(trackType, "Media includes " + ExoPlayerConverter.stringFromExoPlayerTrackType(trackType) +
                    " tracks, but some of those are not playable by this device", null);
            break;

         default:
            break;
      }

   }

   /**
    * Reads and writes of the playlist field synchronize on this instance.
    */
   private synchronized MediaPlaylist getMediaPlaylist() {
      return mediaPlaylist;
   }

   private synchronized void setMediaPlaylist(final MediaPlaylist playlist) {
      mediaPlaylist = playlist;
   }

   private MediaPlaylist mediaPlaylist;

   /**
    * On the media handler, builds variant information from the current video format's size and
    * bitrate and the player's position, stores it and notifies listeners; with no video format
    * nothing is sent. When a video format exists the player must be non-null, since its position
    * is read.
    */
   private void notifyVariantChanged() {
      final Handler handler = getMediaPlayerHandler();
      if (handler != null) {
         handler.post(new WeakRunnable(this) {
            @Override
            public void safeRun(Object o) {
               runOnImpl((ExoPlayerVstbImpl) o);
            }

            public void runOnImpl(final ExoPlayerVstbImpl impl) {
               if (impl == null) {
                  CoreManager.aLog();
                  return;
               }
               if (impl.player == null) {
                  CoreManager.aLog();
               }

               if (impl.mVideoFormat == null) {
                  CoreManager.aLog();
               } else {
                  final VideoResolution videoResolution =
                          new VideoResolution(impl.mVideoFormat.width, impl.mVideoFormat.height);

                  impl.currentVariantInformation =
                          new DefaultVariantSessionInformation.Builder("EXOPLAYER",
                          impl.mVideoFormat.bitrate, (int) impl.player.getCurrentPosition())
                                  .setVideoResolution(videoResolution)
                                  .build();


                  impl.mListeners.onVariantChanged(currentVariantInformation);
               }
            }
         });
      }
   }

   /**
    * Creates one stream variant per renderer that has track groups, with the renderer index as id
    * and its name as type. Each variant lists all its tracks and takes its bandwidth from the
    * current format of the renderer's type, and the indexes found for it overwrite that type's
    * index array, keeping the setters' change check in line with what is playing.
    */
   private MediaPlaylist buildMediaPlaylist(final MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
      final List<MediaStreamVariant> streamVariants = new ArrayList<>();

      if (mappedTrackInfo == null) {
         return createPlaylist(streamVariants);
      }

      // The builder's renderer indexes must line up with those of the mapped track info.
      final int numOfRenders = rendererBuilder.length();

      for (int i = 0; i < numOfRenders; i++) {
         final TrackGroupArray groups = mappedTrackInfo.getTrackGroups(i);
         final String renderName = rendererBuilder.getRendererNameByIndex(i);

         if (groups.length == 0) {
            CoreManager.aLog();
            continue;
         }

         final DefaultMediaStreamVariant video = new DefaultMediaStreamVariant();
         video.setId(i);
         video.setType(renderName);

         final List<MediaTrackVariant> mediaTrackVariants = new ArrayList<>();
         final int rendererType = rendererBuilder.getRendererTypeByIndex(i);

         Format format = null;
         switch (rendererType) {
            case C.TRACK_TYPE_VIDEO:
               format = mVideoFormat;
               break;
            case C.TRACK_TYPE_AUDIO:
               format = mAudioFormat;
               break;
            case C.TRACK_TYPE_TEXT:
               format = textFormat;
               break;
            case C.TRACK_TYPE_METADATA:
               format = metadataFormat;
               break;
         }

         int videoFormatBitrate = format != null ? format.bitrate : 0;


         // Returns the disabled indexes when no current format exists for the renderer's type.
         final int[] indexes = collectTrackVariants(rendererType, i, groups, mediaTrackVariants, format, mappedTrackInfo);

         switch (rendererType) {
            case C.TRACK_TYPE_VIDEO:
               ExoPlayerIndexesUtils.copyIndexes(videoTrackIndexes, indexes);
               break;
            case C.TRACK_TYPE_AUDIO:
               ExoPlayerIndexesUtils.copyIndexes(audioTrackIndexes, indexes);
               break;
            case C.TRACK_TYPE_TEXT:
               ExoPlayerIndexesUtils.copyIndexes(textTrackIndexes, indexes);
               break;
            case C.TRACK_TYPE_METADATA:
               ExoPlayerIndexesUtils.copyIndexes(metadataTrackIndexes, indexes);
               break;
            default:
               break;
         }

         video.setBandwidth(videoFormatBitrate);
         // The selected track index within its group becomes the current track id.
         video.setCurrentTrackId(indexes[1]);
         CoreManager.aLog();
         new StringBuilder("Renderer:").append(renderName).append(" selected indexes:")
                 .append(ExoPlayerIndexesUtils.getIndexesAsString(indexes)).append(" bitrate:").append(videoFormatBitrate);
         video.setMediaTracks(mediaTrackVariants);
         streamVariants.add(video);
      }

      return createPlaylist(streamVariants);
   }

   /**
    * Takes the item's playback URL and the first video renderer id, so the builder must report at
    * least one video renderer id.
    */
   private MediaPlaylist createPlaylist(List<MediaStreamVariant> streamVariants) {
      return new DefaultMediaPlaylist(
              "Playlist",
              mPlaybackItem.getPlaybackItemCore().getPlaybackUrl(),
              rendererBuilder.getVideoRendererIds()[0],
              streamVariants);
   }

   /**
    * Adds a variant for every non-null format with its bitrate and an ExoPlayerFormatSupport
    * attribute; audio variants also get a codec description, language and channel count. The
    * returned pair holds the group and track index of the last format matching the current format,
    * or the default indexes when none matches.
    */
   private int[] collectTrackVariants(int rendererType, int rendererIndex, TrackGroupArray groups, List<MediaTrackVariant> outputList, Format selectedFormat, MappingTrackSelector.MappedTrackInfo trackInfo) {
      /*
       * Current format (selectedFormat) is undetermined - reset to disabled state and omit processing
       */
      if (selectedFormat == null) {
         return ExoPlayerIndexesUtils.getDisabledIndexes();
      }

      final int[] indexes = ExoPlayerIndexesUtils.getDefaultIndexes();

      for (int i = 0, groupSize = groups.length; i < groupSize; i++) {
         final TrackGroup group = groups.get(i);
         if (group == null) {
            CoreManager.aLog();
            continue;
         }

         for (int j = 0, formatSize = group.length; j < formatSize; j++) {
            final Format format = group.getFormat(j);
            if (format == null) {
               CoreManager.aLog();
               continue;
            }
            final DefaultMediaTrackVariant mediaTrackVariant = new DefaultMediaTrackVariant();

            if (rendererType == C.TRACK_TYPE_AUDIO) {
               // Audio tracks are identified by their group index
               mediaTrackVariant.setId(i);
            } else {
               // Other track types are identified by their format index
               mediaTrackVariant.setId(j);
            }
            mediaTrackVariant.setBandwidth(format.bitrate);

            int formatSupportInt = trackInfo.getTrackSupport(rendererIndex, i, j);
            String formatSupportStr = ExoPlayerUtils.getFormatSupportString(formatSupportInt);
            final JSONObject jsonAttributes = new JSONObject();
            try {
               jsonAttributes.put("ExoPlayerFormatSupport", formatSupportStr);
            } catch (JSONException e) {
               CoreManager.aLog();
               new StringBuilder("Can not set format support value to json:").append(Log.getStackTraceString(e));
            }

            if (rendererType == C.TRACK_TYPE_AUDIO) {
               mediaTrackVariant.setCodecsDescription(getCodecType(format.codecs, format.sampleMimeType).toString());

               try {
                  jsonAttributes.put("language", format.language);
                  jsonAttributes.put("channelCount", format.channelCount);
               } catch (JSONException e) {
                  CoreManager.aLog();
               }
            }

            if (jsonAttributes.length() != 0) {
               mediaTrackVariant.setAttributes(jsonAttributes);
            }

            outputList.add(mediaTrackVariant);

            // A match needs the same track type and equal ids; TextUtils.equals treats two null
            // ids as equal.
            final int formatTrackType = MimeTypes.getTrackType(ExoPlayerUtils.extractMimeType(format));
            final int selectedFormatTrackType = MimeTypes.getTrackType(ExoPlayerUtils.extractMimeType(selectedFormat));

            if (formatTrackType == selectedFormatTrackType && TextUtils.equals(format.id, selectedFormat.id)) {
               indexes[0] = i;
               indexes[1] = j;
            }
         }
      }

      return indexes;
   }

   /**
    * Clears per-preparation state: the stored playlist, all four formats and the network-lost
    * timestamp.
    */
   private void resetPlaybackState() {
      setMediaPlaylist(null);
      clearFormats();
      lastNetworkLostTimeMs.set(0);
   }

   private void clearFormats() {
      handleVideoFormatChanged(null);
      handleAudioFormatChanged(null);
      handleTextFormatChanged(null);
      handleMetadataFormatChanged(null);
   }

   /**
    * Reads the selector's current mapping, rebuilds the playlist from it and reports unsupported
    * video or audio; before preparation there is no selector and nothing happens.
    */
   private void refreshTrackSelection() {
      if (trackSelector == null) {
         CoreManager.aLog();
         return;
      }

      final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      handleMappedTrackInfo(mappedTrackInfo);
      reportUnsupportedTrackTypes(mappedTrackInfo);
   }

   /**
    * Posts retryPlayback to the media handler; nothing is scheduled when no handler exists.
    */
   private void schedulePlaybackRetry(final String causedBy, final Exception exception, final PluginPlayerErrorInfo errorInfo) {

      final Handler handler = getMediaPlayerHandler();
      if (handler != null) {
         handler.post(new WeakRunnable(this) {
            @Override
            public void safeRun(Object o) {
               runOnImpl((ExoPlayerVstbImpl) o);
            }

            public void runOnImpl(final ExoPlayerVstbImpl impl) {
               if (impl == null) {
                  CoreManager.aLog();
               } else {
                  impl.retryPlayback(causedBy, exception, errorInfo);
               }
            }
         });
      }
   }

   /**
    * Re-prepares the existing player with a fresh media source from the same item and listener;
    * once the player or any helper has been released, playback aborts with the original error
    * instead.
    */
   private void retryPlayback(final String causeName, final Exception exception, final PluginPlayerErrorInfo errorInfo) {
      if (player != null && mediaSessionManager != null && mPlaybackItem != null && videoSurfaceListener != null) {
         player.prepare(mediaSessionManager.buildMediaSource(mPlaybackItem, mediaSourceEventListener),
                 !isStaticContent, isStaticContent ? false : true);
      } else {
         abortWithError(causeName, exception, errorInfo);
      }
   }

   private void clearSeekPendingFlag() {
      seekPending.set(false);
   }

   private boolean isSeekPending() {
      return seekPending.get();
   }

   private void resetFailureCount() {
      playbackFailureCount.set(0);
   }

   /**
    * Returns true only for the caller that changes the flag from false to true, so concurrent
    * errors schedule a single retry.
    */
   private boolean markSeekPending() {
      return !seekPending.getAndSet(true);
   }

   /**
    * Counts this attempt before comparing; e.g. with a limit of 2 the first two attempts pass and
    * the third fails and clears the pending seek.
    */
   private boolean isWithinFailureLimit() {
      final int maxPlayers = getMaxPlayerInstances();
      if (playbackFailureCount.incrementAndGet() > maxPlayers) {
         CoreManager.aLog();
         new StringBuilder("Number of Playback Fail exceeded ").append(maxPlayers).append(", report error");
         clearSeekPendingFlag();
         return false;
      }
      return true;
   }

   /**
    * Allowed simultaneous instances minus one for the plugin registered under this id; 0 when none
    * matches, which makes the very first attempt exceed the limit.
    */
   private int getMaxPlayerInstances() {
      for (PlayerPluginInterface playerPlugin : LibraryManager.getInstance().getPluginManager().getRegisteredPlayers()) {
         if (playerPlugin.getId().equals(getPluginId())) {
            return playerPlugin.getNumberOfSimultaneousPlayerInstancesAllowed() - 1;
         }
      }

      return 0;
   }

   private Format getFormatForTrackType(final int trackType) {
      if (trackType == C.TRACK_TYPE_VIDEO) {
         return mVideoFormat;
      } else if (trackType == C.TRACK_TYPE_AUDIO) {
         return mAudioFormat;
      } else if (trackType == C.TRACK_TYPE_TEXT) {
         return textFormat;
      } else if (trackType == C.TRACK_TYPE_METADATA) {
         return metadataFormat;
      }

      return null;
   }

   /**
    * Notifies listeners only when the caption list built from the current text groups is not
    * empty.
    */
   private void reportClosedCaptionTracks() {
      CoreManager.aLog();
      new StringBuilder("Available CC tracks number:").append(getAvailableClosedCaptionTracks().size());

      if (!getAvailableClosedCaptionTracks().isEmpty()) {
         mListeners.onClosedCaptionTrackAvailable();
      }
   }

   private boolean containsView(final ViewGroup container, final View view) {
      return container != null && view != null && container.indexOfChild(view) != -1;
   }

   /**
    * Falls back to the general error when no specific error class matches the cause name.
    */
   private ExoPlayerVstbAbstractError createErrorForCause(final String cause) {
      final Class errorClass = ExoPlayerVstbAbstractError.getClassByCauseName(cause);
      final ExoPlayerVstbAbstractError abstractError = ExoPlayerVstbAbstractError.getExoPlayerVstbErrorInstance(errorClass);

      return abstractError == null ? ExoPlayerVstbAbstractError.getExoPlayerVstbGeneralErrorInstance() : abstractError;
   }

   /**
    * Only cached playback items can carry side-loaded tracks; any other item, and null, gives an
    * empty array.
    */
   private SideLoadedTextTrack[] getSideLoadedTextTracks(final PlaybackItem item) {
      if (item == null) {
         return new SideLoadedTextTrack[]{};
      } else if (!(item instanceof PlaybackCacheItem)) {
         return new SideLoadedTextTrack[]{};
      }

      SideLoadedTextTracksExtractor instance = SideLoadedTextTracksExtractor.newInstance();
      MediaAuthorizationObject authorizationObject = ExoPlayerUtils.getMediaAuthorizationObject(item);
      return instance.getTracks(authorizationObject);
   }

   /**
    * "SurfaceView" is the default when there is no configuration or no value; setupRenderingView
    * treats anything other than "TextureView" as a SurfaceView.
    */
   private String getVideoViewType() {
      final ExoPlayerVstbConfiguration pluginConfiguration = getPluginConfiguration();
      final String viewType = pluginConfiguration != null ?
              pluginConfiguration.getRuntimeParameterString(ExoPlayerVstbConfiguration.RuntimeKey.VIDEO_VIEW_TYPE,
                      "SurfaceView") :
              "SurfaceView";

      CoreManager.aLog();
      return viewType;
   }

   /**
    * Null when no plugin is registered.
    */
   private ExoPlayerVstbConfiguration getPluginConfiguration() {
      final ExoPlayerVstbPlugin plugin = ExoPlayerVstbPlugin.getRegisteredPlugin();
      return plugin != null ? plugin.getConfiguration() : null;
   }

   /**
    * Each of the three bitrate configuration readers returns 0 when the key has no value.
    */
   private int getInitialBitrateDownload(final ExoPlayerVstbConfiguration configuration) {
      final Integer value =
              configuration.getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.PLAYBACK_INITIAL_BITRATE_DOWNLOAD_MS, null);
      return value != null ? value : 0;
   }

   private int getInitialBitrateDuration(final ExoPlayerVstbConfiguration configuration) {
      final Integer value =
              configuration.getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.PLAYBACK_INITIAL_BITRATE_DURATION_MS, null);
      return value != null ? value : 0;
   }

   private int getInitialBitrateMin(final ExoPlayerVstbConfiguration configuration) {
      final Integer value =
              configuration.getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.PLAYBACK_INITIAL_BITRATE_MIN, null);
      return value != null ? value : 0;
   }

   /**
    * Only VIDEO_LIVE items get a monitor; a qualifying play request replaces any earlier one.
    */
   private void createLiveEdgeMonitor() {
      final MediaDescription mediaDescription = getPlaybackItem().getMediaDescription();
      if (mediaDescription != null) {
         final MediaType mediaType = mediaDescription.getMediaType();
         if (MediaType.VIDEO_LIVE == mediaType) {
            liveEdgeMonitor = new LiveEdgeMonitor(this);
         }
      }
   }

   /**
    * Runs the check once the interval has passed since the last one; e.g. last check at 100000 ms
    * and now 109000 ms is 9000 ms, below the 10000 ms default, so it waits.
    */
   private void updateLiveEdgeMonitor() {
      if (liveEdgeMonitor != null) {
         final long currentMs = SystemClock.elapsedRealtime();
         final long elapsedSinceLastCheckMs = currentMs - liveEdgeMonitor.getLastCheckTimeMs();
         if (elapsedSinceLastCheckMs >= liveEdgeMonitor.getCheckIntervalMs()) {
            liveEdgeMonitor.setLastCheckTimeMs(currentMs);
            liveEdgeMonitor.checkLiveEdge();
         }
      }
   }

   /**
    * Forwards ExoPlayer events to the owning instance through a weak reference and ignores them
    * once the owner is gone.
    */
   private static final class PlayerEventListener2 implements Player.EventListener {
      private final WeakReference<ExoPlayerVstbImpl> owner;

      private PlayerEventListener2(final ExoPlayerVstbImpl owner) {
         this.owner = new WeakReference<>(owner);
      }

      @Override
      public void onLoadingChanged(final boolean isLoading) {
         CoreManager.aLog();
      }

      @Override
      public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
         CoreManager.aLog();
         new StringBuilder("ExoPlayer State Changed to: ").append(ExoPlayerConverter.stringFromExoPlayerState(playbackState))
                 .append(" (playWhenReady: ").append(playWhenReady).append(")");

         final ExoPlayerVstbImpl impl = owner.get();
         if (impl == null) {
            CoreManager.aLog();
            return;
         }
         if (impl.player == null) {
            CoreManager.aLog();
            return;
         }

         switch (playbackState) {
            case Player.STATE_READY:
               // READY with playWhenReady false is treated as the end of preparation. Once play
               // has set playWhenReady, later READY transitions (after rebuffering, for instance)
               // do not re-enter onPlayerPrepared, and neither do READY transitions while paused.
               if (!impl.player.getPlayWhenReady() && impl.getState() != PlayerInterface.State.PAUSED) {
                  impl.onPlayerPrepared();
               }
               break;

            case Player.STATE_BUFFERING:
               break;

            // End of media finishes playback unless a close is in progress and clears
            // playWhenReady; FINISHED is one of the states from which canStartPlayback allows a
            // new play.
            case Player.STATE_ENDED:
               if (impl.getState() != PlayerInterface.State.CLOSING) {
                  impl.setState(PlayerInterface.State.FINISHED);
                  impl.player.setPlayWhenReady(false);
                  impl.mListeners.onFinished(PlayerInterface.StopReason.COMPLETE);

               }

               break;
            // An IDLE transition while a retry is pending schedules another re-prepare.
            case Player.STATE_IDLE:
               if (impl.isSeekPending()) {
                  impl.schedulePlaybackRetry("ExoPlayerWasFailedInPreparingState", null, null);
               }

               break;
            // Any other state value aborts playback with an internal inconsistency error.
            default:
               final PluginPlayerErrorInfo errorInfo =
                       new ExoPlayerVstbErrorInfo
                               .Builder(ExoPlayerVstbErrorCode.INTERNAL_INCONSISTENCY_ERROR)
                               .setErrorDescription("ExoPlayer transitioned to unknown player state: " + playbackState)
                               .setContextData("playerState", Integer.valueOf(playbackState))
                               .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, "ExoPlayer entered Unknown State");

               impl.abortPlaybackWithError(errorInfo);
               break;
         }
         // Runs for every state, after the per-state handling.
         impl.updateBufferState(playbackState);
      }

      @Override
      public void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {

         CoreManager.aLog();
         new StringBuilder("Timeline:").append(timeline).append(" reason: ").append(reason);
         CoreManager.aLog();
         new StringBuilder("Manifest:").append(manifest);

         final ExoPlayerVstbImpl impl = owner.get();
         if (impl == null) {
            CoreManager.aLog();
            return;
         }

         // Static only when the timeline has windows and its last window is not dynamic; an empty
         // timeline counts as not static.
         impl.isStaticContent = !timeline.isEmpty() && !timeline.getWindow(timeline.getWindowCount() - 1, impl.window).isDynamic;
      }

      @Override
      public void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
         final ExoPlayerVstbImpl impl = owner.get();
         if (impl == null) {
            CoreManager.aLog();
            return;
         }

         impl.handleTracksChanged(trackGroups, trackSelections);
      }

      @Override
      public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
      }

      @Override
      public void onRepeatModeChanged(final int repeatMode) {
      }

      @Override
      public void onShuffleModeEnabledChanged(boolean b) {
      }

      @Override
      public void onPlayerError(final ExoPlaybackException error) {
         final ExoPlayerVstbImpl impl = owner.get();
         if (impl == null) {
            CoreManager.aLog();
            return;
         }

         impl.handlePlayerError(error);
      }

      @Override
      public void onPositionDiscontinuity(final int reason) {
      }

      /**
       * Caches position and duration after every seek and resumes playback when onPlayerPrepared
       * armed playAfterSeek.
       */
      @Override
      public void onSeekProcessed() {
         final ExoPlayerVstbImpl impl = owner.get();
         if (impl == null) {
            return;
         }

         impl.cacheCurrentPositionAndDuration(impl.getCurrentTime(), impl.getDuration());
         if (impl.playAfterSeek.getAndSet(false)) {
            impl.play();
         }
      }
   }

   /**
    * The per-selection format updates are posted, while the playlist is rebuilt right away; each
    * posted update rebuilds it again once its format is stored.
    */
   private void handleTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      notifyDownstreamFormats(trackSelections);
      refreshTrackSelection();
   }

   /**
    * Unset indexes disable the text renderer; otherwise the single track at [1] in group [0] is
    * selected.
    */
   private void applyTextTrackIndexes(final int[] indexes) {
      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
        return;
      }

      CoreManager.aLog();
      new StringBuilder("Set ExoPlayer Text track at:").append(ExoPlayerIndexesUtils.getIndexesAsString(indexes));

      if (ExoPlayerIndexesUtils.areIndexesNotSet(indexes)) {
         mTrackSelectorHelper.disableTextRenderer();
      } else {
         final int group = indexes[0];
         final int[] tracks = {indexes[1]};
         mTrackSelectorHelper.selectTextTrack(group, tracks);
      }
   }

   /**
    * Same pattern as the text case, applied to the metadata renderer.
    */
   private void applyMetadataTrackIndexes(final int[] indexes) {
      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
        return;
      }

      CoreManager.aLog();
      new StringBuilder("Set ExoPlayer Metadata track at:").append(ExoPlayerIndexesUtils.getIndexesAsString(indexes));

      if (ExoPlayerIndexesUtils.areIndexesNotSet(indexes)) {
         mTrackSelectorHelper.disableMetadataRenderer();
      } else {
         final int group = indexes[0];
         final int[] tracks = {indexes[1]};
         mTrackSelectorHelper.selectMetadataTrack(group, tracks);
      }
   }

   /**
    * Same pattern as the text case, applied to the audio renderer.
    */
   private void applyAudioTrackIndexes(final int[] indexes) {
      if (mTrackSelectorHelper == null) {
         CoreManager.aLog();
        return;
      }

      CoreManager.aLog();
      new StringBuilder("Set ExoPlayer Audio track at:").append(ExoPlayerIndexesUtils.getIndexesAsString(indexes));

      if (ExoPlayerIndexesUtils.areIndexesNotSet(indexes)) {
         mTrackSelectorHelper.disableAudioRenderer();
      } else {
         final int group = indexes[0];
         final int[] tracks = {indexes[1]};
         mTrackSelectorHelper.selectAudioTrack(group, tracks);
      }
   }

   /**
    * Decides whether live playback has fallen too far from the live edge and then seeks to the
    * window's default position; thresholds are percentages, and updateLiveEdgeMonitor limits how
    * often checks run.
    */
   private static final class LiveEdgeMonitor {
      private static final long DEFAULT_CHECK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
      private static final int DEFAULT_LOWER_THRESHOLD_PERCENT = 20;
      private static final int DEFAULT_UPPER_THRESHOLD_PERCENT = 40;

      private WeakReference<ExoPlayerVstbImpl> owner;

      private Timeline.Window window;
      private long checkIntervalMs;
      private long lastCheckTimeMs;
      private int lowerThreshold;
      private int upperThreshold;

      LiveEdgeMonitor(final ExoPlayerVstbImpl owner) {
         this.owner = new WeakReference<>(owner);
         window = new Timeline.Window();
         checkIntervalMs = DEFAULT_CHECK_INTERVAL_MS;
         lowerThreshold = DEFAULT_LOWER_THRESHOLD_PERCENT;
         upperThreshold = DEFAULT_UPPER_THRESHOLD_PERCENT;
         // Starting the interval at creation puts the first check one interval after the play
         // request.
         lastCheckTimeMs = SystemClock.elapsedRealtime();
      }

      final void setLastCheckTimeMs(final long lastCheckTimeMs) {
         this.lastCheckTimeMs = lastCheckTimeMs;
      }

      final long getLastCheckTimeMs() {
         return lastCheckTimeMs;
      }

      final void setCheckIntervalMs(final long checkIntervalMs) {
         this.checkIntervalMs = checkIntervalMs;
      }

      final long getCheckIntervalMs() {
         return checkIntervalMs;
      }

      final void setLowerThreshold(final int lowerThreshold) {
         this.lowerThreshold = lowerThreshold;
      }

      final int getLowerThreshold() {
         return lowerThreshold;
      }

      final void setUpperThreshold(final int upperThreshold) {
         this.upperThreshold = upperThreshold;
      }

      final int getUpperThreshold() {
         return upperThreshold;
      }

      /**
       * Needs both the owner and its player; otherwise it returns without checking.
       */
      final void checkLiveEdge() {
         final ExoPlayerVstbImpl impl = owner.get();
         if (impl == null) {
            CoreManager.aLog();
            return;
         }

         final ExoPlayer player = impl.player;
         if (player == null) {
            CoreManager.aLog();
            return;
         }
         CoreManager.aLog();
         if (isLiveEdgeSeekNeeded(player)) {
            seekToLiveEdge(player);
         }
      }

      /**
       * Seeks when the position is within 0..20 percent of the live edge, or else when the
       * buffered percentage is within 0..40; a position percent of -1 goes straight to the buffer
       * test.
       */
      private boolean isLiveEdgeSeekNeeded(final ExoPlayer player) {
         boolean result = false;
         final int livePositionPercentage = getLivePositionPercent(player);
         if (livePositionPercentage >= 0 && livePositionPercentage <= lowerThreshold) {
            CoreManager.aLog();
            result = true;
         } else {
            final int bufferPercentage = player.getBufferedPercentage();
            CoreManager.aLog();
            if (bufferPercentage >= 0 && bufferPercentage <= upperThreshold) {
               CoreManager.aLog();
               result = true;
            }
         }
         return result;
      }

      /**
       * Position as a percentage of the window's default position, clamped to 0..100; e.g. 15000
       * of 60000 gives 25. Returns -1 for an empty timeline or a default position of 0 or unset.
       */
      private int getLivePositionPercent(final ExoPlayer player) {
         int result = -1;
         final Timeline timeline = player.getCurrentTimeline();
         if (timeline.isEmpty()) {
            CoreManager.aLog();
            return result;
         }
         final long liveEdgeMs = timeline.getWindow(player.getCurrentWindowIndex(), window).getDefaultPositionMs();
         CoreManager.aLog();
         if (liveEdgeMs == 0 || liveEdgeMs == C.TIME_UNSET) {
            return result;
         }

         long currentPositionMs = player.getCurrentPosition();
         CoreManager.aLog();
         // Multiplying before dividing keeps precision in long arithmetic; the int cast happens
         // before clamping.
         result = Util.constrainValue((int) ((currentPositionMs * 100) / liveEdgeMs), 0, 100);
         CoreManager.aLog();
         return result;
      }

      /**
       * Only a seekable window is moved to its default position.
       */
      private void seekToLiveEdge(final ExoPlayer player) {
         if (player.isCurrentWindowSeekable()) {
            CoreManager.aLog();
            player.seekToDefaultPosition();
         }
      }
   }

   /**
    * Inner class reading the outer player, which must be non-null; handleCurrentTimeRequest checks
    * that before calling it.
    */
   private final class PlaybackPositionTracker {
      private Timeline.Period period = new Timeline.Period();

      public PlaybackPositionTracker() {
      }

      /**
       * Dynamic windows get the adjusted position; all others get ExoPlayer's plain position.
       */
      public final long getPlaybackPosition() {
         return player.isCurrentWindowDynamic() ? getAdjustedPosition() : player.getCurrentPosition();
      }

      /**
       * Subtracts the current period's offset within its window; e.g. 125000 with an offset of
       * 120000 gives 5000. An empty timeline leaves the position unchanged.
       */
      private long getAdjustedPosition() {
         final long exoPlayerPositionMs = player.getCurrentPosition();
         final Timeline timeline = player.getCurrentTimeline();
         final long actualPositionMs = !timeline.isEmpty() ?
                 exoPlayerPositionMs - timeline.getPeriod(player.getCurrentPeriodIndex(), period).getPositionInWindowMs() :
                 exoPlayerPositionMs;

         return actualPositionMs;
      }
   }
}
