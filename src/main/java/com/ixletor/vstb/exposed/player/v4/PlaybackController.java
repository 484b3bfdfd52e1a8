package com.ixletor.vstb.exposed.player.v4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.ConfigurationNotFoundException;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.model.ad.CuePointHelper;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.BitrateCapLevel;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.preview.PreviewController;
import com.ixletor.vstb.exposed.player.v4.restart.PlaybackRestartListener;
import com.ixletor.vstb.exposed.player.v4.restart.PlaybackRestarter;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerCuePointSelector;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerRefreshActionSelector;
import com.ixletor.vstb.exposed.player.v4.selector.PlayerSelector;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlaybackControllerCuePointSelector;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlaybackControllerRefreshActionSelector;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlayerSelector;
import com.ixletor.vstb.exposed.player.v4.task.AbstractPlaybackBackgroundTask;
import com.ixletor.vstb.hidden.player.v4.ExternalEventManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;
import com.ixletor.vstb.hidden.player.v4.PlaybackManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackManagerControllerHandler;
import com.ixletor.vstb.hidden.player.v4.ad.AdTrackerListener;
import com.ixletor.vstb.hidden.player.v4.ad.PlaybackAdTracker;
import com.ixletor.vstb.hidden.player.v4.bitrate.cap.BitrateCapManager;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackControllerPlaybackProperties;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.DefaultVisualTextStyleSelector;
import com.ixletor.vstb.hidden.player.v4.system.LocationServiceChecker;
import com.ixletor.vstb.hidden.player.v4.task.PlaybackTaskManager;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.media.drmagent.v4.PlaybackAgentExtension;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterfaceListener;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * A controller to manage the playback of a {@link PlaybackItem} with a player plugin.
 *
 */
public class PlaybackController {
    /** 
     * Used by resume information to indicate playback positions are
     * Indefinite, or in other words - has no projected end-position.
     */
    public static final long PLAYBACK_TIME_INDEFINITE = Long.MAX_VALUE;
    /** 
     * Indicates that a position in time of a presentation is not known - and/or undefined.
     */
    public static final long PLAYBACK_TIME_UNKNOWN = Long.MIN_VALUE;
    /** 
     * Indicates playback should initiate from the beginning of the content being played back.
     */
    public static final long PLAYBACK_TIME_ZERO = 0L;
    
    /**
     * Margin kept before the end of the content when seeking.
     */
    private static final long SEEK_END_MARGIN_MS = 5L;
    
    private static final String INITIATOR_REQUEST_PLAYER_KEY = "KEY_INITIATOR_REQUEST_PLAYER";
    /*
     *  Scale from a playback rate to a seek offset in milliseconds
     */
    private static final float RATE_SCALE = 10000.0f;
    /*
     * Refers to the time interval in milliseconds between two software rate seeks
     */
    private static final long RATE_SEEK_INTERVAL_MS = 2000; // 2 seconds

    private static final String INITIATOR_AUTH_REFRESH_KEY = "KEY_INITIATOR_AUTH_REFRESH";

    private static final float ZERO_PLAYBACK_RATE = 0.0f; // paused
    private static final long BOOKMARK_BACKOFF_SECONDS = 5; // Seconds to backoff when storing playback history
    private static final float NORMAL_PLAYBACK_RATE = 1.0f;
    private static final long INITIAL_SEEK_TOLERANCE_MS = 15; // Milliseconds to tolerance to before initial playback-time seek is allowed to execute
    /**
     * Tolerance for comparing float rates in setPlaybackRate. Rates this close to 1 or 0 count as
     * play or pause.
     */
    private final float RATE_EPSILON = 0.0001f;

    private final Context context;
    private final PlaybackItem playbackItem;
    private final Handler handler;
    // Network status recorded when preparing or when a player swap begins.
    private NetworkStatus initialNetworkStatus;
    private NetworkStatus lastNetworkStatus;
    private PlaybackControllerState state;
    private PlaybackControllerState stateBeforeSwap;
    private long positionBeforeSwap; // Playback position recorded when a player swap is announced.
    private PlaybackControllerListenerModel internalListenerModel;
    private PlaybackControllerListenerModel listenerModel;
    private PlayerInterfaceListenerImpl playerListener;
    private PlayerInterface playerInterface;
    private PluginInformation pluginInformation;
    private PlaybackControllerRefreshActionSelector refreshActionSelector; // current negotiator for how playback reacts to change in network statuses
    private PlaybackControllerCuePointSelector cuePointSelector; // current negotiator for how playback reacts when there are available ad cue points.
    private PlayerSelector playerSelector; // current negotiator for how to select a player plugin given a playback item.
    private NetworkConnectivityListenerImpl networkListener; // network connectivity listener
    private final PlaybackAdTracker adTracker;
    private final PlaybackTaskManager taskManager; // Manages background tasks when they exist.
    private final PlaybackControllerPlaybackProperties playbackProperties; // current playback specific properties.
    private PlaybackInformation playbackInformation; // current playback information object
    private PlaybackRestarter restarter; // responsible for handling playback error restart policies, and negotiating restart listeners.
    private boolean playbackStopReported;
    private boolean autoDetermineInitialPlaybackTime;
    private boolean autoPlayOnPrepared; // Executes play() as soon as preparing is completed.
    private boolean authRefreshPending; // As soon as a playback request is received - perform authorization refresh before final resume.
    private boolean playPendingAuth; // Denotes a play() request is waiting on authorization to continue playback retrieval.
    private AtomicLong viewedTimeMillis; // Time viewed in this particular playback request
    private AtomicLong lastSampledTime; // Represents the last time position sampled on the player
    private AtomicLong playbackPosition; // Represents the real-time playback position of the video on the player
    private float playbackRate;
    private boolean seeking;
    private VideoScalingMode scalingMode;
    private boolean muted;
    private final StatisticLoggerUtility statisticLogger; // Responsible for all statistical data recording.
    private PlaybackViewSurfaceRenderer playbackView; // Managed rendering surface.
    private PlaybackManagerControllerHandler controllerHandler; // Link between this controller and the Playback Manager.
    private DefaultVisualTextStyleSelector visualTextStyleSelector; // Responsible for negotiating any styling updates to visual text for user settings.
    private Runnable pendingRateSeek; // Pending task for playback rate seeking
    private         AudioSessionMonitor.AudioRoute audioRoute = AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS;
    private VideoRoute videoRoute = VideoRoute.INTERNAL_DISPLAY;
    private ExternalEventManager externalEventManager;
    private BitrateCapManager bitrateCapManager;
    private PreviewController previewController;

    /**
     * This flag will be true if a player swap is in progress.
     */
    private boolean swapInProgress;

    /**
     * Public constructor. Creates a new {@link PlaybackController} for the passed {@link PlaybackItem}.  One
     * PlaybackController is created for each active playback to a user.
     *
     * @param playbackItem
     *            The PlaybackItem associated with this PlaybackController.
     * @throws IllegalStateException
     *             When the VSTB Library is not running, or streaming content is requested while the library is in Offline mode.
     */
    public PlaybackController(PlaybackItem playbackItem) throws IllegalStateException {
        LibraryManager mgr = LibraryManager.getInstance();

        Association association = mgr.getAssociation();

        // A null association means the library was never started or has been torn down, so no
        // controller can exist.
        if (association == null) {
            throw new IllegalStateException("Can not instantiate " + PlaybackController.class.getSimpleName() + " with null " + Association.class.getSimpleName() + ", VSTB Library probably destroyed / not started");
        }

        State state = mgr.getState();
        if (state != State.RUNNING) {
            throw new IllegalStateException("Can not instantiate " + PlaybackController.class.getSimpleName() + " in " + state + " state");
        }
        
        final String userId = association.getUser()
                .getId();

        // make sure we're staying in Online mode for streaming content
        if (playbackItem.getMediaSource() == MediaSource.HTTP_STREAMING) {
            // Streaming items need Online mode. Local items may be created while Offline.
            if (association.getMode() == Mode.Offline) {
                throw new IllegalStateException("VSTB app developer: PlaybackController Cannot play streaming content when the library manager mode stays in Offline!");
            }
        }

        this.context = CoreManager.aCore()
                .getContext();
        this.playbackItem = playbackItem;
        // All posted work runs on the main looper, and play() and prepare() run their work inline
        // only when already on it.
        this.handler = new Handler(Looper.getMainLooper());
        this.internalListenerModel = new PlaybackControllerListenerModel(handler);
        this.listenerModel = new PlaybackControllerListenerModel(handler);
        // listenerModel is registered as a listener of internalListenerModel. Events are fired
        // only on the internal model, while the public add, remove and removeAll methods only
        // touch listenerModel, so they never detach internal listeners.
        this.internalListenerModel.addListener(listenerModel);
        // Callbacks hold the controller through WeakReference, so a registered listener alone does
        // not keep the controller reachable.
        this.playerListener = new PlayerInterfaceListenerImpl(
                new WeakReference<PlaybackController>(this));

        this.refreshActionSelector = new DefaultPlaybackControllerRefreshActionSelector();
        this.cuePointSelector = new DefaultPlaybackControllerCuePointSelector();
        this.playerSelector = new DefaultPlayerSelector();

        PlaybackControllerInternalReference pci = new PlaybackControllerInternalReferenceImpl(
                new WeakReference<>(this));
        networkListener = new NetworkConnectivityListenerImpl(new WeakReference<PlaybackController>(this));
        adTracker = new PlaybackAdTracker(pci, userId);
        adTracker.setListener(new AdTrackerListener(this, internalListenerModel));
        taskManager = new PlaybackTaskManager(
                new PlaybackBackgroundTaskListenerImpl(new WeakReference<PlaybackController>(this))
        );
        this.playbackProperties = new PlaybackControllerPlaybackProperties();
        this.visualTextStyleSelector = new DefaultVisualTextStyleSelector(context);
        this.playbackInformation = new PlaybackInformation(pci);
        this.restarter = new PlaybackRestarter(new WeakReference<>(this));
        this.scalingMode = VideoScalingMode.ASPECT_FIT;
        this.playerInterface = null;
        this.pluginInformation = null;
        this.state = PlaybackControllerState.NOT_RUNNING;
        this.viewedTimeMillis = new AtomicLong(0);
        this.lastSampledTime = new AtomicLong(0);
        this.playbackPosition = new AtomicLong(0);
        this.muted = false;
        this.statisticLogger = new StatisticLoggerUtility(playbackItem);
        this.playbackView = new PlaybackViewSurfaceRenderer(context, pci);
        this.playbackView.setKeepScreenOn(true);
        this.controllerHandler = new PlaybackManagerControllerHandlerImpl(
                new WeakReference<PlaybackController>(this),
                playbackView.getRenderingViewGroup());
        this.swapInProgress = false;
        // The item core shares this controller's properties object, so changes made through
        // setters are visible there without copying.
        this.playbackItem.getPlaybackItemCore().setMediaPlaybackProperties(playbackProperties);
        autoDetermineInitialPlaybackTime = true;
        // Also clears playbackStopReported, so the first stop or error of this controller is
        // reported.
        resetViewedTimeCounters();

        /* External event manager */
        externalEventManager = mgr.getExternalEventManager();

        /* Bit rate cap manager */
        bitrateCapManager = BitrateCapManager.newInstance(pci);
        
        /* Preview controller */
        previewController = new PreviewController(this);

        // let plugins know about the newly created PlaybackController
        InternalLibraryManager.getInstance()
                .getPluginManager()
                .notifyOnPlaybackControllerCreated(new WeakReference<PlaybackController>(this), internalListenerModel);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            //
            // finalize can be called before the constructor has finished which will result in the task manager being null
            // so check for null before using
            //
            if (taskManager != null) {
                taskManager.removeAllBackgroundTasks();
            }
            // If finalize was called without a stop() first, release the player here
            if ((state != null) && (state != PlaybackControllerState.NOT_RUNNING)) {
                CoreManager.aLog();
                new StringBuilder("******* PlaybackController ")
                        .append(this)
                        .append(" *******: is in state ")
                        .append(state)
                        .append("; you should call 'stop' when you are done with the PlaybackController to properly release resources!");
                // Cleared so the release ends in NOT_RUNNING rather than waiting for a swapped
                // player.
                swapInProgress = false;
                releasePlayer();
            }
        } finally {
            super.finalize();
        }

    }

    /**
     * Retrieves the Application {@link Context}.
     * @return android content context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Retrieves the player interface currently attached to this controller.
     *
     * @return The attached player object, or null if no player is attached.
     **/
    public Object getRawPlayer() {
        return playerInterface;
    }

    /**
     * Returns the PreviewController instance.
     *
     * @return The PreviewController.
     */

    public PreviewController getPreviewController() {
    	return previewController;
    }
    
    /**
     * Allows access to the managed playback view surface object.
     *
     * @return The playback view being used by this PlaybackController.
     */
    public PlaybackViewSurfaceRenderer getPlaybackView() {
        return playbackView;
    }

    /**
     * Allows setting of a handler to be associated against the Playback Controller
     * listeners.
     * <p>
     * When the callback handler is set, events which are fired from this playback
     * controller instance will be emitted through the designated handler.
     * </p>
     *
     * @param handler
     *            A callback handler for which events should be dispatched against.
     */
    public void setListenerHandler(Postable handler) {
        this.listenerModel.setCallbackHandler(handler);
    }

    /**
     * Add the specified listener to listen for player events sent from the
     * player plugin.
     *
     * @param listener
     *            to be added
     */
    public void addListener(PlaybackControllerListener listener) {
        this.listenerModel.addListener(listener);
    }

    /**
     * Removes the specified listener from this controller.
     *
     * @param listener
     *            to be removed
     */
    public void removeListener(PlaybackControllerListener listener) {
        this.listenerModel.removeListener(listener);
    }

    /**
     * Removes all current listeners from this controller.
     */
    public void removeAllListeners() {
        this.listenerModel.removeAllListeners();
    }

    /**
     * Retrieve a list of all registered listeners to this controller.  The
     * returned list cannot be modified.
     *
     * @return the registered set of listeners
     */
    public List<PlaybackControllerListener> getListeners() {
        return Collections.unmodifiableList(listenerModel.getListeners());
    }

    /**
     * Get the current player selector being used by the controller to determine which
     * player to use.
     *
     * @return the current player selector
     */
    public PlayerSelector getPlayerSelector() {
        return playerSelector;
    }

    /**
     * Specify the player selector to use when determining which player to use.
     * If null is passed to this method, the player selector will return to its default state.
     *
     * @param playerSelector
     *            to be used
     */
    public void setPlayerSelector(PlayerSelector playerSelector) {
        this.playerSelector = (playerSelector == null) ? new DefaultPlayerSelector() : playerSelector;
    }

    /**
     * Retrieve plugin specific information.
     * @return PlugInInformation
     */
    public PluginInformation getPluginInformation() {
        return this.pluginInformation;
    }

    /**
     * Retrieve playback specific information known by the controller.
     * @return PlaybackInformation
     */
    public PlaybackInformation getPlaybackInformation() {
        return this.playbackInformation;
    }

    /**
     * Sets the {@link PlaybackControllerRefreshActionSelector} used to determine
     * action to perform as necessary. If null is passed, the default selector is used.
     *
     * @param actionSelector
     *            to use
     */
    public void setRefreshActionSelector(PlaybackControllerRefreshActionSelector actionSelector) {
        this.refreshActionSelector = (actionSelector == null) ? new DefaultPlaybackControllerRefreshActionSelector() : actionSelector;
    }

    /**
     * Retrieves the {@link PlaybackControllerRefreshActionSelector} currently used for determining
     * action to perform as necessary.
     *
     * @return the current selector
     */
    public PlaybackControllerRefreshActionSelector getRefreshActionSelector() {
        return refreshActionSelector;
    }

    /**
     * Sets the {@link PlaybackControllerCuePointSelector} used to determine action to perform when
     * associated ad cue points are available. If null is passed, the default selector is used.
     *
     * @param cuePointHandler
     *            to initiate
     */
    public void setCuePointHandler(PlaybackControllerCuePointSelector cuePointHandler) {
        this.cuePointSelector = (cuePointHandler == null) ? new DefaultPlaybackControllerCuePointSelector() : cuePointHandler;
    }

    /**
     * Retrieves the current {@link PlaybackControllerCuePointSelector} responsible for controlling
     * behavior when associated ad cue points become available.
     *
     * @return the current cue point handler
     */
    public PlaybackControllerCuePointSelector getCuePointHandler() {
        return cuePointSelector;
    }

    /**
     * Retrieves the associated {@link PlaybackItem} this {@link PlaybackController}
     * is responsible for.
     *
     * @return the playback item
     */
    public PlaybackItem getPlaybackItem() {
        return this.playbackItem;
    }

    /**
     * Retrieves the {@link MediaType} for the object being played by the
     * this playback controller. Value will be obtained from its
     * associated playback item. If the item gives no media type, the type is derived
     * from the duration: indefinite duration means live video, an unknown duration
     * leaves {@link MediaType#UNKNOWN}, any other duration means video.
     *
     * @return the media type identifying the associated object being played
     */
    public MediaType getMediaType() {
        MediaType mediaType = MediaType.UNKNOWN;
            
        MediaDescription mediaDescription = this.getPlaybackItem()
                .getMediaDescription();

        if (mediaDescription != null) {
            mediaType = mediaDescription.getMediaType();
        }
            
        // Falls back to the duration only when the description gives no type: indefinite means
        // live video, unknown stays unknown, and anything else means video.
        if (mediaType == MediaType.UNKNOWN) {
            long duration = PlaybackController.this.getDuration();
            if (duration == PlaybackController.PLAYBACK_TIME_INDEFINITE) {
                mediaType = MediaType.VIDEO_LIVE;
            } else if (duration == PlaybackController.PLAYBACK_TIME_UNKNOWN) {
                mediaType = MediaType.UNKNOWN;
            } else {
                // assume video
                mediaType = MediaType.VIDEO;
            }
        }

        return mediaType;
    }

    /**
     * Retrieve the current playback state for this media.
     *
     * @return the playbackstatus state of the controller for this media
     */
    public PlaybackControllerState getState() {
        return state;
    }

    /**
     * Retrieve the current runtime of the media item.
     *
     * @return the runtime
     */
    public long getDuration() {
        long duration = PLAYBACK_TIME_UNKNOWN;

        if (playerInterface != null) {
            duration = playerInterface.getDuration();
            // The sentinels equal Long.MAX_VALUE and Long.MIN_VALUE, so these branches only
            // restate that the player's own extreme values mean indefinite and unknown.
            if (duration == Long.MAX_VALUE) {
                duration = PLAYBACK_TIME_INDEFINITE;
            } else if (duration == Long.MIN_VALUE) {
                duration = PLAYBACK_TIME_UNKNOWN;
            }
        } else {
            switch (this.getState()) {
                case NOT_RUNNING:
                case PREPARING:
                    duration = PLAYBACK_TIME_UNKNOWN;
                    break;
            }
        }

        // A duration of exactly 0 from the player is turned into PLAYBACK_TIME_INDEFINITE, so
        // getMediaType() reports VIDEO_LIVE for an item whose description gives no type. Without a
        // player, every state leaves PLAYBACK_TIME_UNKNOWN, since the switch only sets the value
        // it already holds.
        duration = (duration != PLAYBACK_TIME_ZERO) ? duration : PLAYBACK_TIME_INDEFINITE;
        return duration;
    }

    /**
     * Retrieve what portion of the media has been buffered by the player.
     *
     * @return the buffered range
     */
    public BufferedRange getBufferedDuration() {
        // Without a player the range starts at 0 with an unknown end.
        return (playerInterface != null)
                ? playerInterface.getBufferedDuration()
                : new BufferedRange(0, PLAYBACK_TIME_UNKNOWN);
    }

    /**
     *
     * Retrieve the current time in the playback stream
     *
     * @return the current playback time in milliseconds
     */
    public long getCurrentTime() {
        return (playerInterface != null) ? playerInterface.getCurrentTime() : PLAYBACK_TIME_ZERO;
    }

    /**
     * Retrieve the time viewed through this {@link PlaybackController}.
     *
     * @return viewed time in milliseconds
     */
    public long getViewedTime() {
        return viewedTimeMillis.get();
    }

    /**
     * Retrieve the {@link MediaPlaybackProperties} used by this {@link PlaybackController}.
     *
     * @return MediaPlaybackProperties
     */
    public MediaPlaybackProperties getPlaybackProperties() {
        return this.playbackProperties;
    }

    /**
     * Retrieve whether the video is buffering.
     *
     * @return true if buffering is in effect
     */
    public boolean isBuffering() {
        // Buffering means the player reports an EMPTY buffer. Listeners get the same mapping.
        return (playerInterface != null)
                && (playerInterface.getBufferState() == PlayerInterface.BufferState.EMPTY);
    }

    /**
     * Retrieve whether or not seeking is in progress.
     *
     * @return true if the controller is in the process of seeking
     */
    public boolean isSeeking() {
        // The controller's own flag is set by seek() and cleared by any seeking callback, so a
        // requested seek counts before the player reports it.
        return (playerInterface != null)
                && ((seeking == true) || (playerInterface.getSeekingState() == PlayerInterface.SeekingState.ACTIVE));
    }

    /**
     * Retrieve whether the asset is pausable or not, which requires an attached player.
     *
     * @return true is the asset is pausable
     */
    public boolean isPausable() {
        return playerInterface != null;
    }

    /**
     * Retrieve whether the asset is seekable or not, which requires an attached player.
     *
     * @return true if the asset is seekable
     */
    public boolean isSeekable() {
        return playerInterface != null;
    }

    /**
     * Returns flag indicating whether initial playback time will be determined automatically (if available) - or actively updated by the client.
     * @return boolean whether initial playback time will be determined automatically
     */
    public boolean getAutoDetermineInitialPlaybackTime() {
        return this.autoDetermineInitialPlaybackTime;
    }

    /**
     * Sets whether the initial playback time is determined automatically from the stored playback history
     * when preparing. If a specific time is being used rather than an automatic determined value, then this should be set to false.
     * @param enable whether the client will attempt to use an automatically determined initial playback time
     */
    public void setAutoDetermineInitialPlaybackTime(boolean enable){
        this.autoDetermineInitialPlaybackTime = enable;
    }


    /**
     * Retrieves the initial playback time by which this controller will be started.
     * @return long
     */
    public long getInitialPlaybackTime() {
        return playbackProperties.getInitialPlaybackTime();
    }

    /**
     * Sets the initial playback time by which this controller will be started.
     * @param time to set the initial playback in milliseconds
     */
    public void setInitialPlaybackTime(long time) {
        playbackProperties.setInitialPlaybackTime(time);
    }

    /**
     * Retrieves the {@link PlaybackOutputPolicy} for this controller. Value could differ depending on the capabilities/implementations provided in the
     * underlying implementation.
     *
     * @return {@link PlaybackOutputPolicy}
     */
    public Set<PlaybackOutputPolicy> getOutputPolicy() {
        return playbackProperties.getOutputPolicies();
    }

    /**
     * Sets the {@link PlaybackOutputPolicy} for this controller.  Value could differ depending on the capabilities/implementations provided in the
     * underlying implementation.
     *
     * @param outputPolicy
     *            {@link PlaybackOutputPolicy} to be set
     */
    public void setOutputPolicy(EnumSet<PlaybackOutputPolicy> outputPolicy) {
        // The requested policy is stored and handed to a DRM agent as requested. Only the player
        // may narrow it.
        playbackProperties.setOutputPolicies(outputPolicy);

        PlaybackAgentExtension pae = this.playbackItem.getPlaybackItemCore().getAgentExtension();
        if (pae != null) {
            // if we've got a DRM agent associated with this plugin then we update it too
            if (pae.isOutputPolicyManagementSupported()) {
                pae.setOutputPolicy(outputPolicy);

                CoreManager.aLog();
                new StringBuilder("Specified Output Policy: ")
                        .append(outputPolicy)
                        .append(" via DRM Agent");
            }
        }

        if (playerInterface != null) {
            // Note: the output policy returned is the final current output policy 
            // which may be different from the requested policy.
            EnumSet<PlaybackOutputPolicy> finalOutputPolicy = playerInterface.setOutputPolicy(outputPolicy);
            if (!finalOutputPolicy.equals(outputPolicy)) {
                CoreManager.aLog();
                // The properties then hold the policy the player actually applied, not the
                // requested one.
                new StringBuilder("Specified Output Policy: ")
                        .append(outputPolicy)
                        .append(" could not be applied due to license violations - applying ")
                        .append(finalOutputPolicy);
                // keep the properties in sync with the output policy actually in use
                playbackProperties.setOutputPolicies(finalOutputPolicy);
            }

        }
    }

    /**
     * Get the current {@link CuePoint}s for the playback controller.
     *
     * @return the current list of cue points for the controller
     */
    public List<CuePoint> getCuePoints() {
        return playbackProperties.getAdCuePoints();
    }

    /**
     * Sets the {@link CuePoint}s used for this playback controller, loading their history first.
     *
     * @param cuePoints
     *            to be added
     */
    public void setCuePoints(List<CuePoint> cuePoints) {
        // History is loaded into the list first, using the ad tracker's user, before the list is
        // stored in the properties.
        CuePointHelper.loadCuePointHistory(cuePoints, playbackItem, adTracker.getUserId());
        playbackProperties.setAdCuePoints(cuePoints);
    }

    /**
     * Sets current ad properties associated with this controller.
     *
     * @param adAttributes {@link JSONObject} passed down from the application to the VSTB SDK and further to the plugin.
     */
    public void setAdProperties(JSONObject adAttributes) {
        playbackProperties.setAdAttributes(adAttributes);
    }

    /**
     * Gets the JSONObject that stores the ad properties passed from the app developer to the plugin.
     *
     * @return {@link JSONObject} passed down from the application to the VSTB SDK and further to the plugin.
     */
    public JSONObject getAdProperties() {
        return playbackProperties.getAdAttributes();
    }

    /**
     * Adding additional HTTP headers associated with this controller. A null map is ignored.
     * @param map A map contains keys and values of HTTP Headers
     */
    public void addHttpHeaders(Map<String, String> map) {
        if (map == null) {
            CoreManager.aLog();
        } else {
            playbackProperties.addHttpHeaders(map);
        }
    }

    /**
     * removing HTTP headers keys from map of HTTP headers. A null list is ignored.
     * @param keys A list of keys of HTTP Headers
     */
    public void removeHttpHeaders(List<String> keys) {
        if (keys == null) {
            CoreManager.aLog();
        } else {
            playbackProperties.removeHttpHeaders(keys);
        }
    }

    /**
     * Retrieving the map that contains key value pairs of HTTP headers
     * @return A map contains keys and values of HTTP Headers
     */
    public Map<String, String> getHttpHeaders() {
        return Collections.unmodifiableMap(playbackProperties.getHttpHeaders());
    }

    /**
     * Retrieve the current {@link AdSession} associated with this controller.
     *
     * @return the current adSession object
     */
    public AdSession getActiveAdSession() {
        return adTracker.getActiveAdSession();
    }

    /**
     * Prepares {@link PlaybackManager} to create the underlying {@link PlayerInterface} for this controller - or essentially, get the playback starting pipeline setup.
     * The work is done on the controller's handler thread.
     */
    public void prepare() {
        CoreManager.aLog();
        new StringBuilder("Prepare Playback for: ")
                .append(this.playbackItem);

        // Runs inline on the main thread. From any other thread the work is posted, so doPrepare
        // always runs on the handler's looper.
        if (Looper.myLooper() == handler.getLooper()) {
            doPrepare();
        } else {
            handler.post(new WeakRunnable<PlaybackController>(this) {
                @Override
                protected void safeRun(PlaybackController target) {
                    target.doPrepare();
                }
            });
        }
    }

    /**
     * This the actual implementation for handling the {@link #prepare()} call.
     */
    private void doPrepare() {
        if (LibraryManager.getInstance()
                .getState() != State.RUNNING) {
            ErrorInfo error = createInvalidStateError(
                    "Unable to prepare player when the library isnt started. Library state is " + LibraryManager.getInstance()
                            .getState()
                            .toString());

            CoreManager.aLog();
            new StringBuilder("Prepare Playback failed due to ")
                    .append(error.toString());
            handleError(error);
            return;
        }

        // Only NOT_RUNNING prepares directly. Any active state is stopped first.
        switch (this.getState()) {
            case NOT_RUNNING:
                break;
            // A second prepare() while one is pending is dropped, so at most one player request is
            // outstanding.
            case PREPARING:
                CoreManager.aLog();
                return;
            default:
                CoreManager.aLog();
                new StringBuilder("Prepare Playback called on player when in state ")
                        .append(this.getState())
                        .append(" - stopping first");
                // The old session's stop is reported with PREPARING_NEW_PLAYER before the flags
                // below are reset, so the new session can report its own stop.
                stopPlayback(PlaybackStopReason.PREPARING_NEW_PLAYER);
                break;
        }

        playbackStopReported = false;
        authRefreshPending = false;
        playPendingAuth = false;

        // History is read before the network checks, so the initial time is set even if prepare
        // then fails. With automatic mode off, the time given to setInitialPlaybackTime is kept.
        if (autoDetermineInitialPlaybackTime) {
           loadResumeState();
        }

        // The location check comes before any network check. A failure ends prepare without
        // requesting a player.
        ErrorInfo locationError = LocationServiceChecker.check(playbackItem);
        if (locationError != null) {
            handleError(locationError);
            return;
        }

        CoreManager.aLog();
        new StringBuilder("Playback Prepare Requesting Player From Playback Manager for ")
                .append(this);
        
        
        // If no network is currently available and the item is not a local file,
        // don't allow to prepare player and error out
        if (this.getCurrentNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS &&
                this.playbackItem.getMediaSource() != MediaSource.LOCAL_FILE_SYSTEM) {
            
            // Without network only local-file items may prepare, and this error is raised before
            // the refresh action selector is asked.
            handleError(buildInvalidNetworkAccessError());
            return;
        }

        // The selector decides whether the current network allows playback. It is consulted
        // because the controller is not yet running or the network differs from lastNetworkStatus.
        final ErrorInfo playbackNetworkError = buildNetworkPolicyError();
        if (playbackNetworkError != null) {
            handleError(playbackNetworkError);
            return;
        }
                
        // record the current network status
        initialNetworkStatus = this.getCurrentNetworkStatus();

        // enter the prepare state before requesting the player
        setState(PlaybackControllerState.PREPARING);

        // The state must already be PREPARING when the player arrives.
        // initializePlaybackControllerWithPlayer then completes preparation, and a repeated
        // prepare() hits the PREPARING case above.
        requestPlayer();

    }

    private void requestPlayer() {
        PlaybackManager playbackManager = InternalLibraryManager.getInstance().getPlaybackManager();
        playbackManager.requestPlayerForPlaybackController(controllerHandler);
    }

    /**
     * Creates a network policy error based on current connectivity
     *
     * @return {@link ErrorInfo} The returned error information object, or null if playback is allowed
     */
    private ErrorInfo buildNetworkPolicyError() {
        boolean isPlaying = true;

        NetworkStatus networkStatus = LibraryManager.getInstance().getNetworkManager().getNetworkStatus();
        PlaybackItem mediaItem = this.getPlaybackItem();

        // The selector is asked only before playback runs or when the network differs from
        // lastNetworkStatus. Otherwise playback stays allowed and null is returned.
        if ((this.getState() == PlaybackControllerState.NOT_RUNNING || this.getState() == PlaybackControllerState.PREPARING) || this.lastNetworkStatus != networkStatus) {
            isPlaying = refreshActionSelector.allowPlaybackOverNetwork(mediaItem, networkStatus);

            CoreManager.aLog();
            new StringBuilder("Checking if user can playback ")
                    .append(mediaItem)
                    .append(" over network + ")
                    .append(networkStatus.toString())
                    .append(" and the result is: ")
                    .append(isPlaying);
        }

        if (isPlaying == false) {
            String message;
            if (this.getState() == PlaybackControllerState.NOT_RUNNING || this.getState() == PlaybackControllerState.PREPARING) {
                message = "Unable to play on this network (Network Status = " + networkStatus.toString() + ")";
            } else {
                message = "While trying to play, the network has been changed and playback is not allowed on this network (Network Status = " + networkStatus.toString() + ")";
            }

            // Wifi and cellular refusals get policy codes. No network gets a general network error
            // wrapping a network-unavailable error. Any other status is reported as an unknown
            // player error.
            if (networkStatus == NetworkStatus.WIFI_NETWORK_ACCESS) {
                return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_WIFI).setErrorDescription(message)
                        .build();
            } else if (networkStatus == NetworkStatus.CELL_NETWORK_ACCESS) {
                return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_CELLULAR).setErrorDescription(message)
                        .build();
            } else if (networkStatus == NetworkStatus.NO_NETWORK_ACCESS) {
                ErrorInfo networkErrorInfo =
                        new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR).setErrorDescription(
                                "Network is currently not available.")
                                .build();
                return new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR).setErrorDescription(
                        "Network is currently not available.").setInternalError(networkErrorInfo).build();

            } else {
                message = "While trying to play, the network has been changed and playback is not allowed in this network which is unknown";
                return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(message)
                        .build();
            }

        }

        return null;
    }

    /**
     * Start or resume playback. If the controller is not in a valid state where playback is allowed,
     * the request will be dropped. The work is done on the controller's handler thread.
     */
    public void play() {
        CoreManager.aLog();
        new StringBuilder("Play Requested for ")
                .append(playbackItem);

        if (Looper.myLooper() == handler.getLooper()) {
            doPlay();
        } else {
            handler.post(new WeakRunnable<PlaybackController>(this) {
                @Override
                protected void safeRun(PlaybackController target) {
                    target.doPlay();
                }
            });
        }
    }

    /**
     * This the actual implementation for handling the
     * {@link #play()} call.
     */

    private void doPlay() {
        final VSTBErrorInfo playbackNetworkError = validatePlaybackNetwork();
        if (playbackNetworkError != null) {
            CoreManager.aLog();
            new StringBuilder("Play cannot complete due to ")
                    .append(playbackNetworkError);
            handleError(playbackNetworkError);
        } else {
            PlaybackControllerState currentState = this.getState();
            PlaybackController target = this;

            switch(currentState) {
                case NOT_RUNNING:
                    CoreManager.aLog();
                    new StringBuilder("Play called from not running - preparing - will autoplay for content:")
                            .append(this.getPlaybackItem());
                    // On the handler thread prepare() runs doPrepare inline. The flag is set
                    // afterwards but is only read in onPrepareComplete, which is always reached
                    // from a posted runnable.
                    prepare();
                    autoPlayOnPrepared = true;
                    break;
                case PREPARING:
                    CoreManager.aLog();
                    // Preparation is already pending, so only auto-play is armed.
                    autoPlayOnPrepared = true;
                    break;
                case PREPARED:
                    CoreManager.aLog();
                    new StringBuilder("Play Requested from prepared for content:")
                            .append(target.getPlaybackItem());
                    resumePlayback();
                    break;
                case PAUSED:
                    CoreManager.aLog();
                    new StringBuilder("Play Requested from paused state for content:")
                            .append(target.getPlaybackItem());
                    resumePlayback();
                    break;
                case FINISHED:
                    CoreManager.aLog();
                    new StringBuilder("Play Requested when finished - restarting player for content:")
                            .append(target.getPlaybackItem());

                    // While an authorization refresh is pending, the refresh is requested instead
                    // of restarting the content.
                    if (!authRefreshPending) {
                        // Zero tolerances ask for an exact seek back to the start before the
                        // finished content plays again.
                        seek(0, 0, 0);
                        startPlayer();
                    } else {
                        requestMediaAuthorizationRefresh();
                    }

                    break;
                // A play() while already playing changes nothing, not even the playback rate.
                case STARTED:
                    CoreManager.aLog();
                    new StringBuilder("Play requested while playing - ignoring for content:")
                            .append(target.getPlaybackItem());
                    break;
            }

        }
    }

    /**
     * Implementation to resume an asset that has been paused or loaded and is ready to play
     */
    private void resumePlayback() {
        if (authRefreshPending) {
            playPendingAuth = true;
            requestMediaAuthorizationRefresh();
        } else {
            // From PREPARED the ad tracker may start an ad at the current position, and then the
            // player is not started here. From PAUSED the player is always started.
            if (this.getState() != PlaybackControllerState.PREPARED || !adTracker.initiateAdCheck(getCurrentTime())) {
                // Not prepared, or no ad is starting at this time
                startPlayer();
            }
        }

    }

    /**
     * Starts playback on the attached player and sets the playback rate to normal.
     */
    private void startPlayer() {
        // Read once so the null check and the calls use the same player.
        PlayerInterface playerInterface = this.playerInterface;
        if (playerInterface == null) {
            CoreManager.aLog();
            return;
        }

        if (externalEventManager != null) {
            externalEventManager.moveToPlayingState(this);
        }

        playerInterface.play();
        // The rate is set right after the request, without waiting for the player to report
        // STARTED.
        playbackRate = NORMAL_PLAYBACK_RATE;
    }

    /**
     * Pause the media item.
     */
    private void pausePlayer() {
        PlayerInterface playerInterface = this.playerInterface;
        if (playerInterface == null) {
            CoreManager.aLog();
            return;
        }

        if (externalEventManager != null) {
            externalEventManager.moveToPausedState();
        }

        playerInterface.pause();
        // The rate becomes 0 as soon as the pause is requested.
        playbackRate = ZERO_PLAYBACK_RATE;
    }

    /**
     * Pause media. If the controller is not in a valid state where playback can be paused,
     * the request will be ignored.
     */
    public void pause() {
        CoreManager.aLog();
        new StringBuilder("Pause Requested for ")
                .append(playbackItem);

        switch (this.getState()) {
            case STARTED:
            case PAUSED:
                break;
            default:
                CoreManager.aLog();
                new StringBuilder("Pause request from state ")
                        .append(this.getState())
                        .append(" - ignoring");
                return;
        }

        if (isPausable()) {
            CoreManager.aLog();
            pausePlayer();
        } else {
            CoreManager.aLog();
        }

    }

    private void forcePause() {
        switch (this.getState()) {
            case STARTED:
            case PAUSED:
                break;
            default:
                CoreManager.aLog();
                new StringBuilder("Forced Pause request from state ")
                        .append(this.getState())
                        .append(" - ignoring");
                return;
        }

        CoreManager.aLog();
        pausePlayer();
    }

    /**
     * Ends all playback for a given playback controller.
     */
    public void stop() {
        CoreManager.aLog();
        new StringBuilder("Stop requested from state ")
                .append(this.getState())
                .append(" for ")
                .append(playbackItem);
        stopPlayback(PlaybackStopReason.REQUESTED);
    }

    /**
     * Force the player to abort all playback based on a user choice. The passed error is attached as internal error.
     */
    public void abortPlayback(ErrorInfo errorInfo) {
        VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_EXTERNAL_VIOLATION)
                .setErrorDescription("Playback has been aborted due to external violation")
                .setInternalError(errorInfo)
                .build();

        handleError(error);
    }

    /**
     * Initiates seek to the specified position in the playback stream.
     *
     * <p>
     * If seeking is not supported, this method does nothing.
     * </p>
     *
     * @param msec
     *            - the offset in milliseconds from the start to seek to
     * @throws java.lang.IllegalStateException
     *             If PlaybackController is not in a valid state at the time of seek.
     */
    public void seek(long msec) {
        seek(msec, Long.MAX_VALUE, Long.MAX_VALUE);
    }

    /**
     * Initiates seek to the specified position in the playback stream using provided tolerances.
     *
     * <p>
     * If seeking is not supported, this method does nothing.
     * </p>
     *
     * @param msec
     *            - the offset in milliseconds from the start to seek to
     * @param toleranceBefore
     *            - the tolerance in milliseconds for a seek before the
     *            specified offset
     * @param toleranceAfter
     *            - the tolerance in milliseconds for a seek after the specified
     *            offset
     * @throws java.lang.IllegalStateException
     *             If PlaybackController is not in a valid state at the time of seek.
     */
    public void seek(long msec, long toleranceBefore, long toleranceAfter) {
        ensureActiveState();
        PlayerInterface playerInterface = this.playerInterface;
        if (playerInterface == null) {
            CoreManager.aLog();
            new StringBuilder("Cannot seek(")
                    .append(msec)
                    .append(", ")
                    .append(toleranceBefore)
                    .append(", ")
                    .append(toleranceAfter)
                    .append(") - Player Interface is null");
            return;

        }

        CoreManager.aLog();
        new StringBuilder("Seek ")
                .append(msec)
                .append(" (")
                .append(toleranceBefore)
                .append(", ")
                .append(toleranceAfter)
                .append(") for ")
                .append(playbackItem);

        if (!isSeekable()) {
            CoreManager.aLog();
            new StringBuilder("Attempting to seek to ")
                    .append(msec)
                    .append(" on non-seekable content");
            return;
        }

        // Keeps the target at least 5 ms before the end. Example: duration 60000 and a request for
        // 59998 gives 59998 + 5 >= 60000, so the seek goes to 59995; a request for 30000 is left
        // unchanged.
        final long duration = getDuration();
        if (duration != PLAYBACK_TIME_UNKNOWN && msec + SEEK_END_MARGIN_MS >= duration) {
            msec = duration - SEEK_END_MARGIN_MS;
        }

        seeking = true;
        CoreManager.aLog();
        new StringBuilder("Attempting to seek to ")
                .append(msec)
                .append(" with tolerance (")
                .append(toleranceBefore)
                .append(" / ")
                .append(toleranceAfter)
                .append(")");

        playerInterface.seek(msec, toleranceBefore, toleranceAfter);
    }

    /**
     * Requests a media authorization refresh for this playback controller from the {@link PlaybackManager}.
     *
     * @throws java.lang.IllegalStateException
     *             If playback controller is not in a proper state, or there is no PlaybackManager
     */
    public void requestMediaAuthorizationRefresh() throws IllegalStateException {
        ensureActiveState();
        PlaybackManager playbackManager = InternalLibraryManager.getInstance().getPlaybackManager();
        if (playbackManager == null) {
            throw new IllegalStateException("Can not request media auth refresh, PlaybackManager is null");
        } else {
            playbackManager.requestMediaAuthorizationRefreshForPlaybackController(controllerHandler);
            CoreManager.aLog();
        }
    }

    /**
     * Retrieve the current playback rate.
     *
     */
    public float getPlaybackRate() {
        return playbackRate;
    }

    /**
     * Like ensureActiveState(), but without FINISHED, and it returns false instead of throwing.
     */
    private boolean isPlayableState() {
        switch (this.getState()) {
            case PREPARED:
            case PAUSED:
            case STARTED:
                return true;
            default:
                return false;
        }

    }

    private long rateToSeekOffset(float rate) {
        long offset = 0L;

        if (rate > 1.0f) {
            // Worked values: rate 2.0 gives (2 - 1) * 10000 = 10000 ms per step, rate 1.5 gives
            // 5000 and rate -2.0 gives -20000. Forward rates have 1 subtracted, rewind rates do
            // not. Any rate between 0 and 1, such as 0.5, gives 0.
            offset = (long) ((rate - 1.0f) * RATE_SCALE);
        } else if (rate < 0) {
            offset = (long) (rate * RATE_SCALE);
        }

        return offset;
    }

    /*
     * Helper to cancel playback rate task
     */
    private void cancelRateSeek() {
        if (pendingRateSeek != null) {
            handler.removeCallbacks(pendingRateSeek);
        }
    }

    /**
     * Sets playback rate of playerInterface using {@link PlayerInterface#setPlaybackRate(float)}
     * if available. If playerInterface is unable to modify playback rate, then
     * software fast/rewind will be used. A rate of 1 plays, a rate of 0 pauses.
     *
     * @param rate
     *            to be set on the controller
     */
    public void setPlaybackRate(float rate) {
        // Refused in FINISHED as well, unlike seek(), and returns quietly instead of throwing.
        if (!isPlayableState()) {
            CoreManager.aLog();
            new StringBuilder("Cannot set playback rate from state: ")
                    .append(this.getState());
            return;
        }

        CoreManager.aLog();
        new StringBuilder("Set Playback Rate to: ")
                .append(rate)
                .append(" for ")
                .append(playbackItem);

        // The requested rate is stored before dispatching. startPlayer() and pausePlayer() later
        // overwrite it with 1 or 0.
        playbackRate = rate;

        // Rates within 0.0001 of 1 or 0 play or pause instead of changing the rate. For example,
        // 0.99995 plays.
        if (Math.abs(playbackRate - NORMAL_PLAYBACK_RATE) < RATE_EPSILON) {
            cancelRateSeek();
            play();
        } else if (Math.abs(playbackRate - ZERO_PLAYBACK_RATE) < RATE_EPSILON) {
            pause();
        } else {
            if (isPlaybackRateAdjustmentSupported()) {
                playerInterface.setPlaybackRate(rate);
            } else {
                // Only one software rate seek is pending at a time. The previous one is removed
                // before a new one is posted.
                cancelRateSeek();
                long offset = rateToSeekOffset(rate);
                // An offset of 0, from a rate between 0 and 1, schedules no software seek,
                // although the stored rate has already changed.
                if (offset != PLAYBACK_TIME_ZERO) {
                    pendingRateSeek = new PlaybackRateSeekRunnable(new WeakReference<PlaybackController>(this),
                            offset);
                    handler.post(pendingRateSeek);
                }
            }
        }

    }

    public boolean isPlaybackRateAdjustmentSupported() {
        return ((playerInterface != null) && (playerInterface.isPlaybackRateAdjustmentSupported()));
    }

    /**
     * Retrieve the current scaling mode for the player.
     *
     */
    public VideoScalingMode getScalingMode() {
        return scalingMode;
    }

    /**
     * Set the scaling mode on the player.
     *
     */
    public void setScalingMode(VideoScalingMode scalingMode) {
        this.scalingMode = scalingMode;
        CoreManager.aLog();
        new StringBuilder("Setting Scaling Mode: ")
                .append(scalingMode);

        if (playerInterface != null) {
            playerInterface.setScalingMode(scalingMode);
        }
    }

    /**
     * Returns a list of all the supported scaling modes for the player
     *
     */
    public List<VideoScalingMode> getSupportedScalingModes() {
        return (playerInterface != null)
                ? playerInterface.getSupportedScalingModes()
                : Collections.<VideoScalingMode> emptyList();
    }

    /**
     * Return the maximum number of playback restarts on this controller.
     *
     * @return int
     */
    public int getMaxPlaybackRetries() {
        return playbackProperties.getMaxPlaybackRetries();
    }

    /**
     * Sets the maximum number of playback restarts on this controller.
     *
     * @param restarts
     *            int
     */
    public void setMaxPlaybackRetries(int restarts) {
        playbackProperties.setMaxPlaybackRetries(restarts);
    }

    /**
     * Assigns a {@link PlaybackRestartListener} to be utilized when handling
     * error conditions which have been issued by the player.
     *
     * @param restartListener
     *            to be set on the controller
     */
    public void setPlaybackRestartListener(PlaybackRestartListener restartListener) {
        this.restarter.setPlaybackRestartListener(restartListener);
    }

    /**
     * Get the timeout for the initial buffering at the start of playback.
     *
     * @return timeout for the initial buffering
     */
    public long getStartupBufferTimeout() {
        return playbackProperties.getInitialBufferTimeout();
    }

    /**
     * Set the timeout for the initial buffering at the start of playback.
     *
     * @param timeout
     *            Timeout for the initial buffering
     */
    public void setStartupBufferTimeout(long timeout) {
        CoreManager.aLog();
        playbackProperties.setInitialBufferTimeout(timeout);
    }

    /**
     * Retrieve the buffer timeout. Same value as {@link #getMidstreamBufferTimeout()}.
     *
     * @return timeout
     */
    public long getBufferTimeout() {
        return playbackProperties.getBufferingTimeout();
    }

    /**
     * Get the timeout for the mid-stream buffering after playback has started.
     *
     * @return timeout for buffering after a video stream has started
     */
    public long getMidstreamBufferTimeout() {
        return playbackProperties.getBufferingTimeout();
    }

    /**
     * Set the timeout for the mid-stream buffering after playback has started,
     * and apply it to the current player.
     *
     * @param timeout
     *            Timeout for buffering after a video stream has
     *            started
     */
    public void setMidstreamBufferTimeout(long timeout) {
        CoreManager.aLog();
        // Changes only the mid-stream value. The startup timeout is left as it is.
        playbackProperties.setBufferTimeout(timeout);

        // apply buffering timeout to the current player
        if (playerInterface != null) {
            playerInterface.setBufferingTimeout(timeout);
        }
    }

    /**
     * Sets the buffering timeout, and the startup buffer timeout to twice that value.
     *
     * @param msec
     *            to wait before considering the buffer as failed.
     */
    public void setBufferTimeout(long msec) {
        // initial buffer timeout is twice as much as buffer timeout
        playbackProperties.setInitialBufferTimeout(2 * msec);
        // Example: 8000 ms gives a startup timeout of 16000 ms. This overwrites any value set
        // through setStartupBufferTimeout or setConnectionTimeout.
        playbackProperties.setBufferTimeout(msec);
        CoreManager.aLog();

        // apply buffering timeout to the current player
        if (playerInterface != null) {
            playerInterface.setBufferingTimeout(msec);
        }
    }

    /**
     * Sets the connection timeout, stored as the startup buffer timeout.
     *
     * @param connectionTimeout
     *            Connection timeout in milliseconds which wait before considering connection failed.
     */
    public void setConnectionTimeout(long connectionTimeout) {
        // Overwrites the startup buffer timeout. It is only stored, not pushed to an attached
        // player.
        playbackProperties.setInitialBufferTimeout(connectionTimeout);
        CoreManager.aLog();

    }

    /**
     * Sets the request timeout, stored as the mid-stream buffer timeout.
     *
     * @param requestTimeout
     *            The request timeout in milliseconds
     *
     */
    public void setRequestTimeout(long requestTimeout) {
        // Stored as the buffering timeout but, unlike setMidstreamBufferTimeout, not pushed to an
        // attached player.
        playbackProperties.setBufferTimeout(requestTimeout);
        CoreManager.aLog();
    }

    /**
     * Sets the overall network timeout in milliseconds
     *
     * @param timeout
     *            The timeout in milliseconds
     */
    public void setNetworkOverallTimeout(long timeout) {
        playbackProperties.setNetworkOverallTimeout(timeout);
        CoreManager.aLog();

    }

    // -----------------------------
    /**
     * Retrieve the minimum mid-stream buffer size. This is the minimum
     * duration of content that must exist in the buffer in order for the playback session to continue.
     *
     * @return long the required buffer duration in milliseconds
     */
    public long getRequiredBufferDuration() {
            return playbackProperties.getRequiredBufferDuration();
    }

    /**
     * Retrieve the minimum start-up / initial buffer size.
     *
     * @return long the required initial buffer duration in milliseconds
     */
    public long getInitialRequiredBufferDuration() {
        return playbackProperties.getInitialRequiredBufferDuration();
    }

    /**
     * Set the minimum start-up buffer size duration. This is the minimum duration of content
     * that must exist in the buffer in order for the playback session to start.
     *
     * @param  requiredBufferDuration The initial buffer duration in milli-seconds
     */
    public void setInitialRequiredBufferDuration(final long requiredBufferDuration) {
        playbackProperties.setInitialRequiredBufferDuration(requiredBufferDuration);
    }

    /**
     * Set the minimum mid-stream buffer size duration. This is the minimum duration of content
     * that must exist in the buffer in order for the playback session to continue.
     *
     * @param  requiredBufferDuration The required buffer duration in milli-seconds
     */
    public void setRequiredBufferDuration(final long requiredBufferDuration) {
        playbackProperties.setRequiredBufferDuration(requiredBufferDuration);
    }

    /**
     * Get the minimum buffer duration.
     *
     * @return minimum buffer duration
     */
    public long getMinBufferDuration() {
        return playbackProperties.getMinBufferDuration();
    }

    /**
     * Set the minimum buffer duration.
     *
     * @param minBufferDuration in milliseconds
     */
    public void setMinBufferDuration(final long minBufferDuration) {
        playbackProperties.setMinBufferDuration(minBufferDuration);
    }

    /**
     * Get the maximum buffer duration.
     *
     * @return the max buffer duration
     */
    public long getMaxBufferDuration() {
        return playbackProperties.getMaxBufferDuration();
    }

    /**
     * Set the maximum buffer duration.
     */
    public void setMaxBufferDuration(final long maxBufferDuration) {
        playbackProperties.setMaxBufferDuration(maxBufferDuration);
    }

    /**
     * Check whether or not bit-rate capping is supported. This capability is determined by either
     * the playback agent performing DRM functions or the player plugin itself.
     */
    public boolean isBitrateCappingSupported() {
        boolean isSupported = false;

        // check whether the player itself supports bitrate capping
        if (playerInterface != null) {
            isSupported = playerInterface.isBitrateCappingSupported();
        }

        // check whether the DRM agent associated with the stream
        // supports bitrate capping
        if (!isSupported) {
            PlaybackAgentExtension pae = playbackItem.getPlaybackItemCore().getAgentExtension();
            if (pae != null) {
                isSupported = pae.isBitrateCappingSupported();
            }
        }

        // return the final result
        return isSupported;
    }

    /**
     * Set the starting bitrate for playback.
     */
    public void setStartupBitrate(final int bitrate) {
        playbackProperties.setStartupBitrate(bitrate);
    }

    /**
     * Set the minimum and maximum bitrate at which playback is allowed. The cap is applied to the
     * player if it supports capping, otherwise to the DRM agent if that supports it.
     */
    public void setBitrateThreshold(final int minimum, final int maximum) {
        // The requested values are stored even when neither the player nor the agent can cap them.
        playbackProperties.setMinBitrate(minimum);
        playbackProperties.setMaxBitrate(maximum);

        boolean applied = false;
        if (playerInterface != null && playerInterface.isBitrateCappingSupported()) {
            CoreManager.aLog();
            new StringBuilder("Applying Bitrate Cap to Player (Min: ")
                    .append(playbackProperties.getMinBitrate())
                    .append(", Max: ")
                    .append(playbackProperties.getMaxBitrate())
                    .append(")");

            applied = true;
            playerInterface.setBitrateThreshold(minimum, maximum);
        }

        // give preference to player itself and only when it's bit-rate 
        // capping configuration is not supported does the agent get involved
        PlaybackAgentExtension agentExtension = playbackItem.getPlaybackItemCore().getAgentExtension();
        // The agent is used only when the player was absent or could not cap.
        if (!applied && agentExtension != null && agentExtension.isBitrateCappingSupported()) {
            CoreManager.aLog();
            new StringBuilder("Applying Bitrate Cap to Agent (Min: ")
                    .append(playbackProperties.getMinBitrate())
                    .append(", Max: ")
                    .append(playbackProperties.getMaxBitrate())
                    .append(")");

            agentExtension.setBitrateThreshold(playbackProperties.getMinBitrate(), playbackProperties.getMaxBitrate());
        }
    }

    /**
     * Set the bit-rate threshold at which to cap streams for this particular controller.
     *
     * @param level
     *            the specified capping level for video stream quality 
     * @throws ConfigurationNotFoundException
     *             when there is no bitrate cap manager
     */
    public void setBitrateCapLevel(BitrateCapLevel level) throws ConfigurationNotFoundException {
        if (bitrateCapManager == null) {
            throw new ConfigurationNotFoundException("BitrateCapManager became null.");
        }

        CoreManager.aLog();
        new StringBuilder("Setting Bitrate Cap Level: ")
                .append(level);

        bitrateCapManager.setBitrateCapLevel(level);
    }

    /**
     * Retrieve the visual text style selector used for playback.
     *
     * @return the {@link VisualTextStyleSelector} for playback when select a visual text track
     */
    public VisualTextStyleSelector getVisualTextStyleSelector() {
        return visualTextStyleSelector;
    }

    /**
     * Select the closed caption track for playback.
     *
     * @param captionTrack
     *            track to be set
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public void setClosedCaptionTrack(ClosedCaptionTrack captionTrack) {
        ensureActiveState();
        PlayerInterface playerInterface = this.playerInterface;
        if (playerInterface == null) {
            CoreManager.aLog();
            new StringBuilder("Cannot setClosedCaptionTrack(")
                    .append(captionTrack)
                    .append(") - Player Interface is null");
            return;
        }

        CoreManager.aLog();
        new StringBuilder("Selecting Closed Caption Track: ")
                .append(captionTrack);

        playerInterface.setClosedCaptionTrack(captionTrack);
    }

    /**
     * Retrieve the current closed caption track selected for playback.
     *
     * @return ClosedCaptionTrack desired by client
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public ClosedCaptionTrack getClosedCaptionTrack() {
        ensureActiveState();
        ClosedCaptionTrack result = null;

        if (playerInterface == null) {
            CoreManager.aLog();
        } else {
            result = playerInterface.getClosedCaptionTrack();
        }

        return result;
    }

    /**
     * Retrieve the list of available closed caption tracks for playback.
     *
     * @return current list of available caption tracks
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public List<ClosedCaptionTrack> getAvailableClosedCaptionTracks() {
        ensureActiveState();
        List<ClosedCaptionTrack> result;

        if (playerInterface == null) {
            CoreManager.aLog();
            result = Collections.emptyList();
        } else {
            result = playerInterface.getAvailableClosedCaptionTracks();
        }

        return result;
    }

    /**
     * Select the subtitle track for playback.
     *
     * @param subTitle
     *            track to be set
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public void setSubtitleTrack(SubtitleTrack subTitle) {
        ensureActiveState();
        PlayerInterface playerInterface = this.playerInterface;
        if (playerInterface == null) {
            CoreManager.aLog();
            new StringBuilder("Cannot setSubtitleTrack(")
                    .append(subTitle)
                    .append(") - Player Interface is null");
            return;
        }

        CoreManager.aLog();
        new StringBuilder("Selecting Subtitle Track: ")
                .append(subTitle);

        playerInterface.setSubtitleTrack(subTitle);
    }

    /**
     * Retrieve a subtitle track (if available) selected for playback.
     *
     * @return subtitle track of the current playback controller
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public SubtitleTrack getSubtitleTrack() {
        ensureActiveState();
        SubtitleTrack result = null;

        if (playerInterface == null) {
            CoreManager.aLog();
        } else {
            result = playerInterface.getSubtitleTrack();
        }

        return result;
    }

    /**
     * Retrieve the list of available subtitles for playback.
     *
     * @return List of subtitle tracks that are available for this mediaItem.
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public List<SubtitleTrack> getAvailableSubtitleTracks() {
        ensureActiveState();
        List<SubtitleTrack> result;

        if (playerInterface == null) {
            CoreManager.aLog();
            result = Collections.emptyList();
        } else {
            result = playerInterface.getAvailableSubtitleTracks();
        }
        return result;
    }

    /**
     * Select the audio track for playback.
     *
     * @param audioTrack
     *            selected for playback
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public void setAudioTrack(AudioTrack audioTrack) {
        ensureActiveState();
        PlayerInterface playerInterface = this.playerInterface;
        if (playerInterface == null) {
            CoreManager.aLog();
            new StringBuilder("Cannot setAudioTrack(")
                    .append(audioTrack)
                    .append(") - Player Interface is null");
            return;
        }

        CoreManager.aLog();
        new StringBuilder("Selecting Audio Track: ")
                .append(audioTrack);

        playerInterface.setAudioTrack(audioTrack);
    }

    /**
     * Retrieve the current audio track (if any) selected for playback.
     *
     * @return {@link AudioTrack} selected for playback
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public AudioTrack getAudioTrack() {
        ensureActiveState();
        AudioTrack result = null;

        if (playerInterface == null) {
            CoreManager.aLog();
        } else {
            result = playerInterface.getAudioTrack();
        }

        return result;
    }

    /**
     * Retrieve the list of available audio tracks available for playback.
     *
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public List<AudioTrack> getAvailableAudioTracks() {
        ensureActiveState();

        List<AudioTrack> audioTracksList;
        if (playerInterface == null) {
            CoreManager.aLog();
            audioTracksList = Collections.emptyList();
        } else {
            audioTracksList = playerInterface.getAvailableAudioTracks();
        }

        return audioTracksList;
    }

    /**
     * Retrieve the list of available audio track languages available for playback.
     *
     * @return a list of available audio track languages for playback
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public List<String> getAudioTrackLanguages() {
        ensureActiveState();

        List<String> languagesList;
        if (playerInterface == null) {
            CoreManager.aLog();
            languagesList = Collections.emptyList();
        } else {
            languagesList = playerInterface.getAudioTrackLanguages();
        }

        return languagesList;
    }

    /**
     * Retrieve the audio track language of the currently selected audio track.
     *
     * @return the language of the selected audio track, or null if no player is attached.
     */
    public String getSelectedAudioTrackLanguage() {
        String result = null;

        if (playerInterface == null) {
            CoreManager.aLog();
        } else {
            result = playerInterface.getSelectedAudioTrackLanguage();
        }

        return result;
    }

    /**
     * Select the audio track for playback base on language. The language is also stored
     * in the playback properties.
     *
     * @param preferredLanguage
     *            Preferred audio language for playback
     */
    public void setAudioTrackByLanguage(String preferredLanguage) {
        // If playback is not prepared, store this as preferred to override
        // once we're ready
        playbackProperties.setAudioTrackLanguage(preferredLanguage);

        if (playerInterface == null) {
            CoreManager.aLog();
            new StringBuilder("Cannot setAudioTrack(language:")
                    .append(preferredLanguage)
                    .append(") - Player Interface is null");
        } else {
            CoreManager.aLog();
            playerInterface.setAudioTrackByLanguage(preferredLanguage);
        }
    }

    /**
     * Retrieve the mute state requested on this controller.
     *
     * @return true if asset is muted
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public boolean isMuted() {
        ensureActiveState();

        if (playerInterface != null) {
            boolean playerInterfaceMuted = playerInterface.isMuted();
            if (playerInterfaceMuted != muted) {
                CoreManager.aLog();
            }
        }

        // The controller's flag is returned even when the player disagrees. The mismatch is only
        // logged.
        return muted;
    }

    /**
     * Set player Mute
     *
     * @param isMuted
     *            a boolean parameter to indicate to open or close mute
     * @throws java.lang.IllegalStateException
     *             when playback is not prepared
     */
    public void setMuted(boolean isMuted) {
        ensureActiveState();
        // Stored on the controller so it can be applied again to every player attached later.
        muted = isMuted;

        CoreManager.aLog();
        new StringBuilder("setMuted(")
                .append(isMuted)
                .append(")");

        if (playerInterface != null) {
            playerInterface.setMuted(isMuted);
        }
    }

    /**
     * Schedules the {@link AbstractPlaybackBackgroundTask}
     * passed to this method with the specified duration.
     *
     * @param backgroundTask
     *            the task to be scheduled
     * @param duration
     *            for the scheduled delay in {@link TimeUnit#MILLISECONDS}.
     */
    public void installBackgroundTask(AbstractPlaybackBackgroundTask backgroundTask, long duration) {
        taskManager.installBackgroundTask(backgroundTask, duration, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Updates the time of a scheduled {@link AbstractPlaybackBackgroundTask}.
     *
     * @param backgroundTask
     *            the task to be updated
     * @param duration
     *            the task's duration
     * @param timeUnit
     *            the unit of the duration
     */
    public void updateBackgroundTask(AbstractPlaybackBackgroundTask backgroundTask, long duration, TimeUnit timeUnit) {
        taskManager.updateBackgroundTask(backgroundTask, duration, timeUnit);
    }
    
    /**
     * Removes a scheduled {@link AbstractPlaybackBackgroundTask}.
     *
     * @param backgroundTask
     *            the task to be removed
     */
    public void removeBackgroundTask(AbstractPlaybackBackgroundTask backgroundTask) {
        taskManager.removeBackgroundTask(backgroundTask);
    }

    /**
     * Proactively invokes the {@link AbstractPlaybackBackgroundTask}.
     *
     * @param backgroundTask
     *            the task to be run
     */
    public void invokeBackgroundTask(AbstractPlaybackBackgroundTask backgroundTask) {
        taskManager.invokeBackgroundTask(backgroundTask);
    }

    /**
     * Track, mute, seek and authorization-refresh calls need PREPARED, STARTED, PAUSED or
     * FINISHED. NOT_RUNNING and PREPARING make them throw IllegalStateException.
     */
    private void ensureActiveState() throws IllegalStateException {
        checkState(EnumSet.of(
                PlaybackControllerState.PREPARED,
                        PlaybackControllerState.STARTED,
                        PlaybackControllerState.PAUSED,
                        PlaybackControllerState.FINISHED));
    }

    private void checkState(EnumSet<PlaybackControllerState> expectedStates)
            throws IllegalStateException {
        if (!expectedStates.contains(getState())) {
            throw new IllegalStateException("PlaybackController state is " + getState()
                    + " while expected states were " + expectedStates + "(PlayerInterface: " + playerInterface);
        }
    }

    /**
     * True in every state except NOT_RUNNING and PREPARING, FINISHED included.
     */
    private boolean isRunning() {
        PlaybackControllerState state = getState();
        return (state != PlaybackControllerState.NOT_RUNNING) && (state != PlaybackControllerState.PREPARING);
    }

    /**
     * Validates the current network status is acceptable for playback
     * of the specified playback controller.
     *
     * @return the error if playback is not allowed on the current network, or null
     */
    private VSTBErrorInfo validatePlaybackNetwork() {
        NetworkStatus networkStatus = this.getCurrentNetworkStatus();
        boolean isPlaying = true;
        PlaybackItem mediaItem = this.getPlaybackItem();
        VSTBErrorInfo error = null;
        // Unlike buildNetworkPolicyError, nothing is checked before the controller runs, so a
        // NOT_RUNNING play() passes here and leaves the check to prepare(). lastNetworkStatus is
        // only assigned when a player attaches, so after a network change the selector is asked on
        // every play() until the next attach.
        if (isRunning() && lastNetworkStatus != networkStatus) {
            isPlaying = refreshActionSelector.allowPlaybackOverNetwork(mediaItem, networkStatus);

            CoreManager.aLog();
            new StringBuilder("Checking if user can playback ")
                    .append(mediaItem).append(" over network + ")
                    .append(networkStatus.toString())
                    .append(" and the result is: ")
                    .append(isPlaying);
        }

        if (isPlaying == false) {
            String message =
                    "While trying to play, the network has been changed and playback is not allowed in this network which is ";

            if (networkStatus == NetworkStatus.WIFI_NETWORK_ACCESS) {
                error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_WIFI).setErrorDescription(message + "wifi")
                        .build();
            } else if (networkStatus == NetworkStatus.CELL_NETWORK_ACCESS) {
                error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_CELLULAR).setErrorDescription(message + "cellular")
                        .build();
            } else {
                error = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR).setErrorDescription(message + "unknown")
                        .build();
            }
        }

        return error;
    }

    /**
     * Checks for any output policy violations triggered by Audio Route Change, or Video Route Change.
     * Checks for external display.
     *
     * @return {@link VSTBErrorInfo} if user has played content in an unauthorized route, or null if no error.
     */
    private VSTBErrorInfo validateOutputRoutes() {
        PlaybackControllerState controllerState = getState();
        // Output policy applies only once the controller runs. Before that, only the configuration
        // checks below apply.
        if (controllerState != PlaybackControllerState.NOT_RUNNING && controllerState != PlaybackControllerState.PREPARING) {
            if (getVideoRoute() != VideoRoute.INTERNAL_DISPLAY && !getOutputPolicy().contains(PlaybackOutputPolicy.ALLOW_EXTERNAL_VIDEO)) {
                CoreManager.aLog();
                return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT).setErrorDescription(
                        "Playback is not allowed due to video output violation")
                        .build();
            }
            if (getAudioRoute() != AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS && !getOutputPolicy().contains(
                    PlaybackOutputPolicy.ALLOW_EXTERNAL_AUDIO)) {
                CoreManager.aLog();
                return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT).setErrorDescription(
                        "Playback is not allowed due to audio output violation")
                        .build();
            }
        }
        
        // Without a library configuration, playback is refused in any state.
        LibraryConfiguration libraryConfiguration = LibraryManager.getInstance().getConfiguration();
        if (null == libraryConfiguration) {
            return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                    "Playback is not allowed due to invalid configuration")
                    .build();
        }
        
        // The configuration can refuse an external display even when the output policy allows
        // external video.
        if (getVideoRoute() != VideoRoute.INTERNAL_DISPLAY && 
            libraryConfiguration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_BLOCK_EXTERNAL)) {
            CoreManager.aLog();
            return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT).setErrorDescription(
                    "Playback is not allowed due to external display output violation")
                    .build();
        }
        return null;
    }

    /**
     * Given a playback refresh action, take the properly indicated action as per the action definitions.
     *
     * @param refreshAction
     *            the action
     */
    private void performRefreshAction(PlaybackRefreshAction refreshAction) {
        switch (refreshAction) {
            case NONE:
                CoreManager.aLog();
                break;
            case PAUSE:
                CoreManager.aLog();
                pause();
                break;
            case STOP:
                CoreManager.aLog();
                stopPlayback(PlaybackStopReason.REFRESH_ACTION_REQUEST);
                break;
            // Throws IllegalStateException outside PREPARED, STARTED, PAUSED and FINISHED.
            case SILENT_AUTHENTICATION_REFRESH:
                CoreManager.aLog();
                requestMediaAuthorizationRefresh();
                break;
            case PAUSE_HIDDEN_AUTHENTICATION_REFRESH:
                CoreManager.aLog();
                pause();
                requestMediaAuthorizationRefresh();
                break;
            case ACTIVE_AUTHENTICATION_REFRESH:
                CoreManager.aLog();
                // Cleared so the release ends in NOT_RUNNING, not PREPARING.
                swapInProgress = false;
                releasePlayer();
                prepare();
                break;
            case PAUSE_ACTIVE_AUTHENTICATION_REFRESH_ON_RESUME:
                CoreManager.aLog();
                pause();
                // The refresh is deferred, so the next play() or resume requests it instead of
                // starting the player.
                authRefreshPending = true;
                break;
        }
    }

    private void onPrepareComplete() {
        // PREPARED must be set before the seek below, because seek() throws IllegalStateException
        // outside PREPARED, STARTED, PAUSED and FINISHED.
        setState(PlaybackControllerState.PREPARED);

        // compare initial time against current time and seek if there is a difference
        if (getMediaType() != MediaType.VIDEO_LIVE &&
            getInitialPlaybackTime() != PlaybackController.PLAYBACK_TIME_ZERO &&
            Math.abs(getCurrentTime() - getInitialPlaybackTime()) > INITIAL_SEEK_TOLERANCE_MS) {
            
            // Skipped for live video, for an initial time of 0, and when the player is already
            // within 15 ms. Example: an initial time of 120000 with a current time of 0 seeks. A
            // current time of 120010 differs by 10 and does not.
            seek(playbackProperties.getInitialPlaybackTime().longValue());
        }

        // On the handler, play() runs inline and from PREPARED goes through resumePlayback(). The
        // flag is cleared only afterwards.
        if (autoPlayOnPrepared) {
            CoreManager.aLog();
            play();
            autoPlayOnPrepared = false;
        }
    }

    /**
     * The external event manager is told about every requested state, including a repeated one and
     * a PAUSED that is dropped after FINISHED.
     */
    private void setState(PlaybackControllerState newState) {
        // ensure media session state machine is in sync with the
        // playback controller - note that the logic inside this method
        // may result in no change
        if (externalEventManager != null) {
            externalEventManager.updateMediaSessionPlaybackState(newState);
        }

        // A PAUSED after FINISHED is dropped so the controller stays FINISHED. In FINISHED, play()
        // restarts from 0 and ensureActiveState() still accepts the controller.
        if ((newState == PlaybackControllerState.PAUSED) && (state == PlaybackControllerState.FINISHED)) {
            // A pause reported after playback has finished is ignored.
            CoreManager.aLog();
        } else {
            PlaybackControllerState oldState = this.state;
            if (newState == state) {
                CoreManager.aLog();
                new StringBuilder("[State] Attempted to switch player state to ")
                        .append(newState)
                        .append(" - already in state");
            } else {
                CoreManager.aLog();
                new StringBuilder("[State] Switching player state from ")
                        .append(this.state)
                        .append(" to ")
                        .append(newState)
                        .append(" for content:")
                        .append(this.getPlaybackItem());

                this.state = newState;
                // Listeners hear only about actual changes.
                internalListenerModel.onStateChanged(newState);
            }

            // statistic events are logged for the current state, also when it did not change
            switch (this.state) {
                case PREPARING:
                    logEvent("vstb_event_playback_controller_prepare_begin");
                    break;
                case PREPARED:
                    logEvent("vstb_event_playback_controller_prepare_complete");
                    break;
                case STARTED:
                    // Only a change from PREPARED to STARTED counts as a start. Resuming from
                    // PAUSED is not logged.
                    if (oldState == PlaybackControllerState.PREPARED) {
                        logEvent("vstb_event_playback_controller_started");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /*
     * Resets the stop report flag and all values related to viewed time, including the playback position.
     */
    private void resetViewedTimeCounters() {
        playbackStopReported = false;
        viewedTimeMillis.set(PLAYBACK_TIME_ZERO);
        playbackPosition.set(PLAYBACK_TIME_ZERO);
        lastSampledTime.set(PLAYBACK_TIME_ZERO);
    }

    /**
     * Execute request to update the viewed time contained by the current playback controller instance.
     * <p>Schedules this update on this PlaybackController's internal {@link Handler}.
     * </p>
     */
    private void scheduleViewedTimeUpdate() {
        // Posted to the main-looper handler, so the counters are only updated on the main thread.
        handler.post(new WeakRunnable<PlaybackController>(this) {

            @Override
            public void safeRun(PlaybackController playbackController) {
                // Samples taken while seeking are skipped, so the jump of a seek is never counted
                // as viewed time.
                if (!playbackController.isSeeking()) {
                    final long playbackPosition = playbackController.getCurrentTime();
                    // An unknown position leaves the viewed time, the last sample and
                    // playbackPosition untouched.
                    if (playbackPosition == PlaybackController.PLAYBACK_TIME_UNKNOWN) {
                        CoreManager.aLog();
                        return;

                    } else {

                        // The first sample after a reset or a seek only records a position.
                        // Example: samples of 10000 then 12000 add 2000 ms. A sample of 8000 after
                        // 12000 adds a fixed 1000 ms. A real position of exactly 0 cannot be told
                        // apart from no sample at all.
                        if (lastSampledTime.get() != PLAYBACK_TIME_ZERO) {
                            if (playbackPosition < lastSampledTime.get()) {
                                // the position went back since the last sample:
                                // count one sample interval of 1 second as viewed
                                viewedTimeMillis.addAndGet(1000);
                            } else {
                                viewedTimeMillis.addAndGet(Math.abs(playbackPosition - lastSampledTime.get()));
                            }
                        }
                        lastSampledTime.set(playbackPosition);
                        playbackController.playbackPosition.set(playbackPosition);

                    }
                }
            }
        });
    }

    /**
     * Call associated with handling a progress update via
     * the player plugin into the playback controller. Use this method for current
     * internal bookkeeping of the controller's status, such as viewing time.
     */
    private void onProgressTick() {
        scheduleViewedTimeUpdate();
    }

    /**
     * Stop playback, release the player and report the stop to the listeners once.
     */
    private void stopPlayback(PlaybackStopReason reason) {
        // Captured before the release, since once finishRelease has run getCurrentTime() returns 0
        // without a player.
        final long currentTime = getCurrentTime();
        // Cleared first so the posted finishRelease ends in NOT_RUNNING instead of waiting for a
        // swapped player.
        swapInProgress = false;

        // Stopping while still preparing logs the prepare-complete event, so every logged prepare
        // begin has an end.
        if (getState() == PlaybackControllerState.PREPARING) {
            logPerformanceEvent("vstb_event_playback_controller_prepare_complete", null);
        }

        releasePlayer();

        handler.post(new WeakRunnable<PlaybackController>(this) {
            @Override
            public void safeRun(PlaybackController playbackController) {
                PlaybackViewSurfaceRenderer playbackView = playbackController.getPlaybackView();
                if (playbackView != null) {
                    playbackView.clearSurface();
                }
            }
        });

        // A stop and an error share playbackStopReported, so only the first of them per player
        // session reaches the listeners. The flag is reset in doPrepare and when a player
        // attaches.
        if (!playbackStopReported) {
            playbackStopReported = true;
            internalListenerModel.onPlaybackStopped(reason, currentTime);
        }
    }

    /**
     * Responsible for handling any error cases associated with a particular playback controller. Unless the
     * restarter handles the error, the player is released and the error reported to the listeners once.
     */
    private void handleError(ErrorInfo error) {
        // When the restarter takes the error, the player is not released and the error is not
        // reported here.
        if (restarter.handleRestartAfterError(error)) {
            // the restarter takes care of this error
            return;
        }

        // make sure we record any recent updates to viewing time
        updateWatchHistory(false);

        // Cleared before releasePlayer() so its posted finishRelease ends in NOT_RUNNING rather
        // than PREPARING.
        if (swapInProgress && error != null) {
            // an error ends any player swap in progress
            swapInProgress = false;
        }

        if (this.getState() == PlaybackControllerState.PREPARING) {
            logPerformanceEvent("vstb_event_playback_controller_prepare_failed", error);
        }
        CoreManager.aLog();
        new StringBuilder("Shutting down Playback Controller for content: ")
                .append(playbackItem)
                .append(" with error ")
                .append(error)
                .append((error == null) ? "" : ("/" + error.getRootError()));
        releasePlayer();

        // Listeners get onError only if no stop or error has been reported yet for this player
        // session.
        if (!playbackStopReported) {
            playbackStopReported = true;
            internalListenerModel.onError(error);
        }
    }

    /**
     * The listener is detached at once, so no further player events reach the controller. The rest
     * of the release is posted and done in finishRelease on the handler.
     */
    private void releasePlayer() {
        if (playerInterface != null) {
            playerInterface.removeListener(playerListener);
        }

        handler.post(new WeakRunnable<PlaybackController>(this) {

            @Override
            public void safeRun(PlaybackController playbackController) {
                playbackController.handler.removeCallbacks(this);
                playbackController.finishRelease();
            }
        });
    }


    /**
     * Like releasePlayer(), but play() follows finishRelease in the same posted step. If the
     * release ends in NOT_RUNNING, play() prepares again with auto-play. If it ends in PREPARING
     * during a swap, play() only arms auto-play.
     */
    public void shutdownPlayerandRestart() {
        if (playerInterface != null) {
            playerInterface.removeListener(playerListener);
        }

        handler.post(new WeakRunnable<PlaybackController>(this) {

            @Override
            public void safeRun(PlaybackController playbackController) {
                playbackController.handler.removeCallbacks(this);
                playbackController.finishRelease();
                PlaybackController.this.play();
            }
        });
    }

    /**
     * Runs on the handler after releasePlayer() or shutdownPlayerandRestart(), and is the only
     * place where the player reference is cleared.
     */
    private void finishRelease() {
        // close the preview controller associated with this controller
        previewController.close();

        // A controller already NOT_RUNNING only closes its preview controller, so a second queued
        // release does nothing more.
        if (getState() != PlaybackControllerState.NOT_RUNNING) {
            if (externalEventManager != null) {
                // Unregistering needs the player instance, so it happens before playerInterface is
                // cleared.
                externalEventManager.unregisterPlaybackController(playerInterface, this);
            }

            if (playerInterface != null) {
                CoreManager.aLog();
                new StringBuilder("Removing Player ")
                        .append(playerInterface)
                        .append(" associated with playback controller ")
                        .append(this);
                // History is written while the player is still attached. updateWatchHistory skips
                // a non-forced write without a player, and getDuration() reads from the player.
                updateWatchHistory(false);
                visualTextStyleSelector.setVisualTextStylePlayerInterface(null);
                playerInterface.removeListener(playerListener);
                playerInterface = null;
                pluginInformation = null;
            }

            final AdSession activeAdSession = adTracker.getActiveAdSession();
            if (activeAdSession != null) {
                activeAdSession.abortSession();
            }

            // The network listener is added again on the next player attach.
            CoreManager.aNetworkManager()
                    .removeNetworkConnectivityListener(networkListener);

            // During a swap the controller waits in PREPARING for the next player, and the
            // PlaybackManager is not told of a shutdown. Otherwise the manager is told and the
            // state ends at NOT_RUNNING. swapInProgress is read when this posted step runs, not
            // when the release was requested.
            if (swapInProgress) {
                setState(PlaybackControllerState.PREPARING);
            } else {
                PlaybackManager playbackManager = InternalLibraryManager.getInstance().getPlaybackManager();
                if (playbackManager != null) {
                    playbackManager.notifyShutdownOfPlaybackController(controllerHandler);
                }
                setState(PlaybackControllerState.NOT_RUNNING);
            }
        }
    }

    /**
     * Posts the error against the handler, where the watch history is updated and the error handled.
     *
     * @param errorInfo
     *            the error to be posted
     */
    private void postError(final ErrorInfo errorInfo) {
        // Errors from player callbacks, route changes, location checks and the playback manager go
        // through here, so they are handled on the handler thread. History is saved first without
        // forcing.
        handler.post(new WeakRunnable<PlaybackController>(this) {
            @Override
            public void safeRun(PlaybackController playbackController) {
                playbackController.updateWatchHistory(false);
                playbackController.handleError(errorInfo);
            }
        });
    }

    private void updateWatchHistory(boolean forcedUpdate) {

        // Only download media keeps playback history. For any other media type nothing is written,
        // even when the write is forced.
        if (!isDownloadMedia()) {
            return;
        }

        // Without force, history is written only after real viewing, meaning PAUSED, STARTED or
        // FINISHED, or PREPARING during a player swap. It is never written once the player is
        // detached, because getDuration() needs the player.
        if (!forcedUpdate) {
            // determine if we had generated a real viewing event
            switch (this.getState()) {
                // if we're getting prepared, ensure that we had started
                // executing playback for a swap in process
                case PREPARING:
                    if (this.swapInProgress) {
                        forcedUpdate = true;
                    }
                    break;

                case PAUSED:
                case STARTED:
                case FINISHED:
                    forcedUpdate = true;
            }

            if (playerInterface == null) {
                forcedUpdate = false;
            }
        }

        if (forcedUpdate) {
            // if we have viewed some of the content update the watch history
            long resumeTime;
            long initialTime;

            // Back up a number of seconds currently defined by BOOKMARK_BACKOFF_SECONDS variable
            initialTime = playbackPosition.get() - TimeUnit.SECONDS.toMillis(BOOKMARK_BACKOFF_SECONDS);
            // Example: a position of 30000 ms gives 30000 - 5000 = 25000. A position of 3000 gives
            // -2000, which is clamped to 0.
            initialTime = (initialTime >= 0) ? initialTime : PLAYBACK_TIME_ZERO;

            // if we've reached the end of the content - simply set resume position to beginning;
            if (getState() == PlaybackControllerState.FINISHED) {
                // At the end of the content the bookmark returns to 0, so the next prepare with
                // automatic initial time starts from the beginning.
                initialTime = PLAYBACK_TIME_ZERO;
            }

            // determine if content is watched or not.
            // it is considered to be watched if we reached within a fixed period before the end
            // or if we reached a certain percentage of the video
            boolean watched = false;

            final long duration = this.getDuration();
            LibraryConfiguration libraryConfiguration = LibraryManager.getInstance().getConfiguration();

            final Long initialResumeTimeSetting = libraryConfiguration.getRuntimeParameterLong(LibraryConfiguration.RuntimeKey.PLAYBACK_HISTORY_SECONDS_AS_WATCHED);
            if (initialResumeTimeSetting != null && initialResumeTimeSetting > 0) {
                // Example: a setting of 30, duration 600000 and position 575000 give 600000 -
                // 575000 = 25000 <= 30000, so the item counts as watched. With an indefinite
                // duration the difference is huge and this rule never applies.
                if (duration - playbackPosition.get() <= TimeUnit.SECONDS.toMillis(initialResumeTimeSetting)) {
                    CoreManager.aLog();
                    new StringBuilder("Updating Content as having been watched for content:")
                            .append(this.getPlaybackItem());
                    watched = true;
                }
            }

            // The percentage setting is read as a string and parsed, so it must hold a number.
            // Double.parseDouble throws on null or on non-numeric text.
            if (watched == false) {
                // determine watched vs. unwatched based on percentage
                final double watchedThreshold = Double.parseDouble(libraryConfiguration.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.PLAYBACK_HISTORY_PERCENTAGE_AS_WATCHED));
                // Double.MIN_NORMAL is the smallest positive normal double, so a threshold of 0 or
                // below turns the percentage rule off.
                if (watchedThreshold > Double.MIN_NORMAL) {
                    // Example: 54000 / 60000 * 100 = 90.0, which meets a threshold of 90.
                    double viewedPercentage = (double) playbackPosition.get() / duration * 100;
                    if (viewedPercentage >= watchedThreshold) {
                        watched = true;
                    }
                }
            }

            final AdSession adSession = getActiveAdSession();
            if (adSession != null) {
                // While an ad session is active, the bookmark is set to the start of its first cue
                // point and the resume time comes from the session instead of the backed-off
                // position. The session must hold at least one cue point, or get(0) throws.
                initialTime = adSession.getCuePoints()
                        .get(0)
                        .getStartTime();// the start time of the first cue point
                resumeTime = adSession.getContentResumeTime();
            } else {
                resumeTime = initialTime;
            }

            final VstbDataStore store = new VstbDataStore();
            final PlaybackHistoryRecord existingRecord = store.getPlaybackHistoryRecord(playbackItem);

            // The new record is built from the existing one, if any, rather than replacing it from
            // scratch.
            final PlaybackHistoryRecord newRecord = new DefaultPlaybackHistoryRecord(existingRecord, playbackItem, initialTime, resumeTime, getDuration(), watched);

            store.updatePlaybackHistoryRecord(playbackItem, newRecord);

            CoreManager.aLog();
            new StringBuilder("Updating Bookmarked time: ")
                    .append(resumeTime)
                    .append("for content:")
                    .append(this.getPlaybackItem());
        }
    }

    /**
     * Get the stored resume position of download media from the playback history.
     *
     * @return the stored resume time in milliseconds, or 0 if there is none
     */
    private long getStoredResumeTime() {
        // Returns 0 for non-download media and for media without a stored record.
        long resumeTime = 0L;

        if (!isDownloadMedia()) {
            return resumeTime;
        }

        final VstbDataStore store = new VstbDataStore();
        final PlaybackHistoryRecord historyRecord = store.getPlaybackHistoryRecord(playbackItem);
        if (historyRecord != null) {
            resumeTime = historyRecord.getResumeTime();
        }
        return resumeTime;
    }

    /**
     * Only download media is affected. With no stored record the initial time becomes 0. The ad
     * tracker receives the record even when it is null.
     */
    private void loadResumeState() {
        if (!isDownloadMedia()) {
            return;
        }

        final VstbDataStore dataStoreService = new VstbDataStore();
        PlaybackHistoryRecord historyRecord = dataStoreService.getPlaybackHistoryRecord(playbackItem);
        if (historyRecord == null) {
            setInitialPlaybackTime(PLAYBACK_TIME_ZERO);
        } else {
            setInitialPlaybackTime(historyRecord.getResumeTime());
        }

        adTracker.loadHistoryRecord(historyRecord);
    }

    private boolean isDownloadMedia() {
        final MediaType mediaType = getMediaType();
        return ((mediaType == MediaType.VIDEO_DOWNLOAD) || (mediaType == MediaType.AUDIO_DOWNLOAD));
    }

    /**
     * Notify the session when the end of the playback stream has been reached.
     */
    public void finishPlayback() {
        setState(PlaybackControllerState.FINISHED);
    }

    /**
     * Log a simple event without additional parameters for the PlaybackController
     * @param eventName The event name
     */
    private void logEvent(String eventName) {
        logPerformanceEvent(eventName, null);
    }

    /**
     * Log a performance event for the PlaybackController
     * @param code the event name
     * @param error the related error, or null
     */
    private void logPerformanceEvent(String code, ErrorInfo error) {
        statisticLogger.logStatisticEvent(code, "PlaybackController Performance Event", error);
    }

    private NetworkStatus getCurrentNetworkStatus() {
        return CoreManager.aNetworkManager()
                .getNetworkStatus();
    }

    /**
     * Authorization overrides are merged first. Then the bitrate and buffering limits are pushed
     * again, so an attached player or DRM agent receives the merged values. setBufferTimeout also
     * resets the startup timeout to twice the buffering timeout; for example, 10000 gives 20000,
     * replacing any earlier startup value.
     */
    private void applyAuthProperties(MediaAuthorizationPlaybackProperties properties) {
        playbackProperties.applyPropertyOverride(properties);
        setBitrateThreshold(playbackProperties.getMinBitrate(), playbackProperties.getMaxBitrate());
        setBufferTimeout(playbackProperties.getBufferingTimeout());
    }

    private void setAudioRoute(AudioSessionMonitor.AudioRoute audioRoute) {
        this.audioRoute = audioRoute;
    }

    private void setVideoRoute(VideoRoute videoRoute) {
        this.videoRoute = videoRoute;
    }

    private AudioSessionMonitor.AudioRoute getAudioRoute() {
        return audioRoute;
    }

    private VideoRoute getVideoRoute() {
        return videoRoute;
    }

    @Override
    public String toString() {
        return "PlaybackController@" + System.identityHashCode(this) + "{" +
                "mPlaybackItem=" + playbackItem +
                ", mState=" + state +
                '}';
    }

    //-- Error Handling Exception Generation --\\

    private ErrorInfo buildInvalidNetworkAccessError() {
        ErrorInfo networkErrorInfo =
                new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR).setErrorDescription(
                        "Network is currently not available.")
                        .build();

        return new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR).setErrorDescription(
                "Attempting to prepare without network being available").setInternalError(networkErrorInfo).build();
    }

    private ErrorInfo createInvalidStateError(String msg) {
        return new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(msg)
                .build();
    }

    //-- Helper/Internal Classes --\\

    /**
     * Internal helper class used as a bridge between the PlaybackController class and other internal classes.
     */
    private static class PlaybackControllerInternalReferenceImpl implements PlaybackControllerInternalReference {

        private final WeakReference<PlaybackController> reference;

        private PlaybackControllerInternalReferenceImpl(WeakReference<PlaybackController> playbackControllerRef) {
            this.reference = playbackControllerRef;
        }

        @Override
        public PlaybackController getPlaybackController() {
            return reference.get();
        }

        @Override
        public PlayerInterface getPlayerInterface() {
            PlaybackController playbackController = getPlaybackController();
            return (playbackController != null) ? playbackController.playerInterface : null;
        }

        @Override
        public void shutdownPlayer(ErrorInfo errorInfo) {
            // Shutdown requests from internal components go through handleError, so the restarter
            // can still take them.
            PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.handleError(errorInfo);
            }
        }

        @Override
        public void addInternalListener(PlaybackControllerListener internalListener) {
            PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.internalListenerModel.addListener(internalListener);
            }
        }

        @Override
        public void removeInternalListener(PlaybackControllerListener internalListener) {
            PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.internalListenerModel.removeListener(internalListener);
            }
        }

        @Override
        public void notifyOfMinorError(PlaybackMinorError minorError) {
            PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.internalListenerModel.onMinorError(minorError);
            }
        }
    }

    private static class PlaybackBackgroundTaskListenerImpl implements PlaybackTaskManager.PlaybackBackgroundTaskListener {

        private WeakReference<PlaybackController> reference;

        private PlaybackBackgroundTaskListenerImpl(WeakReference<PlaybackController> reference) {
            this.reference = reference;
        }

        @Override
        public void addListener(PlaybackControllerListener listener) {
            PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.addListener(listener);
            }
        }

        @Override
        public void removeListener(PlaybackControllerListener listener) {
            PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.removeListener(listener);
            }
        }

        @Override
        public PlaybackControllerState getState() {
            final PlaybackController playbackController = reference.get();
            // A collected controller reads as NOT_RUNNING to background tasks.
            return (playbackController != null) ? playbackController.getState() : PlaybackControllerState.NOT_RUNNING;
        }

        @Override
        public PlaybackItem getPlaybackItem() {
            final PlaybackController playbackController = reference.get();
            return (playbackController != null) ? playbackController.getPlaybackItem() : null;
        }

        @Override
        public void notifyBackgroundOperationComplete(PlaybackRefreshAction refreshAction) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                // Background tasks end with a refresh action that is applied exactly as for a
                // network change.
                playbackController.performRefreshAction(refreshAction);
            }
        }
    }

    private static class PlayerInterfaceListenerImpl implements PlayerInterfaceListener {

        private WeakReference<PlaybackController> reference;

        private PlayerInterfaceListenerImpl(WeakReference<PlaybackController> reference) {
            this.reference = reference;
        }

        @Override
        public void onFailed(PluginPlayerErrorInfo errorInfo) {
            CoreManager.aLog();
            new StringBuilder("PlaybackController critical plugin error ")
                    .append(errorInfo);

            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                // During a swap a failing player is only released, and the controller stays in
                // PREPARING for the next player instead of failing.
                if (playbackController.swapInProgress) {
                    CoreManager.aLog();
                    playbackController.releasePlayer();
                } else {
                    VSTBErrorInfo errorWithDescription = new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(
                            "The player plugin failed playback and cannot continue")
                            .build();
                    if (!playbackController.restarter.handleRestartAfterError(errorWithDescription)) {
                        playbackController.handleError(errorWithDescription);
                    }
                }
            }

        }

        @Override
        public void onMinorError(PlaybackMinorError minorError) {
            CoreManager.aLog();
            new StringBuilder("PlaybackController Minor Playback error ")
                    .append(minorError);

            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onMinorError(minorError);
            }
        }

        @Override
        public void onStateChanged(PlayerInterface.State state) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                CoreManager.aLog();
                new StringBuilder("Playback Controller State did change for controller ")
                        .append(playbackController)
                        .append(" with player ")
                        .append(playbackController.playerInterface)
                        .append(" to state ")
                        .append(state);
                CoreManager.aLog();
                new StringBuilder("Playback Controller ")
                        .append(playbackController)
                        .append(" player ")
                        .append(playbackController.playerInterface)
                        .append(" transitioned to state ")
                        .append(state);

                switch (state) {
                    // A player falling back to NOT_RUNNING or PREPARING is treated as a failure of
                    // the controller.
                    case NOT_RUNNING:
                        CoreManager.aLog();
                        playbackController.handleError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                                "Playback Controller has shifted into Not Running State unexpectedly.")
                                .build());
                        break;
                    case PREPARING:
                        CoreManager.aLog();
                        playbackController.handleError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                                "Playback Controller has shifted into Preparing State unexpectedly")
                                .build());
                        break;

                    case STARTED:
                        playbackController.setState(PlaybackControllerState.STARTED);
                        break;
                    case PAUSED:
                        playbackController.setState(PlaybackControllerState.PAUSED);
                        // A pause saves history and stops software rate seeking.
                        playbackController.updateWatchHistory(false);
                        playbackController.cancelRateSeek();
                        break;
                    case CLOSING:
                    case CLOSED:
                        // Closing outside a swap ends playback through the posted error path.
                        // During a swap the controller waits in PREPARING instead.
                        if (!playbackController.swapInProgress) {
                            CoreManager.aLog();
                            playbackController.postError(
                                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                                            "Player has unexpectedly entered closing state... triggering rapid shutdown")
                                            .build());
                        } else {
                            playbackController.setState(PlaybackControllerState.PREPARING);
                        }

                        break;
                }

            }

        }

        @Override
        public void onBufferingStateChanged(PlayerInterface.BufferState bufferState) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                CoreManager.aLog();
                new StringBuilder("Playback Controller Buffering State did change to ")
                        .append(bufferState)
                        .append(" for ")
                        .append(playbackController.playbackItem);
                playbackController.internalListenerModel.onBufferingStateChanged(bufferState == PlayerInterface.BufferState.EMPTY);
            }
        }

        @Override
        public void onSeekingStateChanged(PlayerInterface.SeekingState seekingState) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                CoreManager.aLog();
                new StringBuilder("Playback Controller Seeking State did change to ")
                        .append(seekingState)
                        .append(" for ")
                        .append(playbackController.playbackItem);

                // Every seeking callback is handled on the controller's handler. In PREPARING, the
                // end of a seek stands in for preparation being complete, and listeners are not
                // told about that seek.
                playbackController.handler.post(new WeakRunnable<PlayerInterfaceListenerImpl>(this) {
                    @Override
                    public void safeRun(PlayerInterfaceListenerImpl target) {
                        // Reset the previous playback progress so that the correct viewed time
                        // can be calculated in next {@link #onPlaybackProgressChanged(long, long) } call
                        playbackController.lastSampledTime.set(PlaybackController.PLAYBACK_TIME_ZERO);

                        // Set seeking flag to false for controller, even if the plugin didn't leave the seeking state
                        // so it's always ready to re-seek
                        playbackController.seeking = false;

                        // While in prepare state and seeking completes, complete the preparation.
                        if (seekingState == PlayerInterface.SeekingState.NONE && playbackController.getState() == PlaybackControllerState.PREPARING) {
                            playbackController.onPrepareComplete();
                        } else {
                            // Notify listeners after the controller's internal handling
                            playbackController.internalListenerModel.onSeekingStateChanged(seekingState == PlayerInterface.SeekingState.ACTIVE);
                        }
                    }
                });

            }

        }

        @Override
        public void onPlaybackSpeedChanged(float newSpeed) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onPlaybackRateChanged(newSpeed);
            }
        }

        @Override
        public void onScaleModeChanged(VideoScalingMode scalingMode) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onVideoScaleModeChanged(scalingMode);
            }
        }

        @Override
        public void onFinished(PlayerInterface.StopReason reason) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                // Only COMPLETE is acted on. Other stop reasons leave the state untouched.
                switch (reason) {
                    case COMPLETE: {
                        // History is saved while still STARTED, so the bookmark is the last
                        // position minus 5 seconds rather than 0.
                        playbackController.updateWatchHistory(false);

                        // If the ad tracker starts an ad at the end, FINISHED is not set here.
                        if (!playbackController.adTracker.initiateAdPostRollCheck(playbackController.getCurrentTime())) {
                            playbackController.finishPlayback();
                        }
                        break;
                    }
                }
            }

        }

        @Override
        public void onPlaybackProgressChanged(long positionMsec, long durationMsec) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                // perform the periodic location check
                ErrorInfo error = LocationServiceChecker.check(playbackController.playbackItem);
                // The location check runs on every progress and buffered-range update. A failure
                // is posted as an error, and that update is not forwarded.
                if (error != null) {
                    playbackController.postError(error);
                } else {
                    playbackController.onProgressTick();
                    playbackController.internalListenerModel.onPlaybackProgress(positionMsec, durationMsec);
                }
            }

        }

        @Override
        public void onPlaybackBufferedDurationChanged(BufferedRange bufferedRange) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                // perform the periodic location check
                ErrorInfo error = LocationServiceChecker.check(playbackController.playbackItem);
                if (error != null) {
                    playbackController.postError(error);
                } else {
                    playbackController.onProgressTick();
                    playbackController.internalListenerModel.onPlaybackBufferedDurationChanged(bufferedRange);
                }
            }

        }

        @Override
        public void onAudioTrackChanged(AudioTrack audioTrack) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onAudioTrackChanged(audioTrack);
            }
        }

        @Override
        public void onClosedCaptionTrackChanged(ClosedCaptionTrack captionTrack) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onClosedCaptionTrackChanged(captionTrack);
            }
        }

        @Override
        public void onClosedCaptionTrackAvailable() {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onClosedCaptionTrackAvailable();
            }
        }

        @Override
        public void onSubtitleTrackChanged(SubtitleTrack subTitle) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onSubtitleTrackChanged(subTitle);
            }
        }

        @Override
        public void onTimedMetaDataAvailable(MetaTagInformation metaTagInfo) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onTimedMetaDataAvailable(metaTagInfo);
            }
        }

        @Override
        public void onMediaDescriptorAvailable(MediaPlaylist mediaPlaylist) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onMediaDescriptorAvailable(mediaPlaylist);
            }
        }

        @Override
        public void onVariantChanged(VariantSessionInformation variantSessionInfo) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onVariantChanged(variantSessionInfo);
            }
        }

        @Override
        public void onNetworkInformationUpdated(NetworkInformation networkInfo) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onNetworkInformationUpdated(networkInfo);
            }
        }

        @Override
        public void onStreamInformationUpdate(StreamInformation streamInfo) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onStreamInformationUpdate(streamInfo);
            }
        }

        @Override
        public void onHttpResponse(final String url, final String response) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onHttpResponse(url, response);
            }
        }

        @Override
        public void onHDMIPlugStateChanged(boolean isPlugged){
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                playbackController.internalListenerModel.onHDMIPlugStateChanged(isPlugged);
            }
        }
    }

    /**
     * Internal class to manage the initialization and integration between an underlying {@link PlaybackController} and the
     * {@link PlaybackManager}
     */
    private final static class PlaybackManagerControllerHandlerImpl extends PlaybackManagerControllerHandler {

        private PlaybackManagerControllerHandlerImpl(WeakReference<PlaybackController> reference, ViewGroup surfaceView) {
            super(reference, surfaceView);
        }

        @Override
        public final void initializePlaybackControllerWithPlayer(final PlayerInterface playerInterface,
                                                                 PluginInformation pluginInformation) {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this) {
                    @Override
                    public void safeRun(PlaybackManagerControllerHandlerImpl target) {
                        if (target == null || target.getPlaybackController() == null) {
                            return;
                        }

                        // When a player is replaced, after a swap or a new prepare, history is
                        // first saved against the old one and its listener is detached, so its
                        // later events no longer reach this controller.
                        PlayerInterface previousPlayer = playbackController.playerInterface;
                        if (previousPlayer != null) {
                            CoreManager.aLog();
                            playbackController.updateWatchHistory(false);
                            previousPlayer.removeListener(playbackController.playerListener);
                        }

                        CoreManager.aLog();
                        new StringBuilder("Initializing Playback Controller ")
                                .append(playbackController)
                                .append(" with player ")
                                .append(playerInterface);
                        playbackController.playerInterface = playerInterface;

                        /* Register with external event manager */
                        if (playbackController.externalEventManager != null) {
                            // The external event manager gets its own weak internal reference to
                            // the controller.
                            playbackController.externalEventManager.registerPlaybackController(
                                    playerInterface,
                                    playbackController,
                                    new PlaybackControllerInternalReferenceImpl(
                                            new WeakReference<>(playbackController)));
                        }

                        playbackController.pluginInformation = pluginInformation;

                        playbackController.visualTextStyleSelector.setVisualTextStylePlayerInterface(
                                playerInterface.getVisualTextStyleInterface());
                        // The controller's mute flag is pushed onto each new player, so a mute set
                        // earlier survives a player change.
                        playbackController.playerInterface.setMuted(playbackController.muted);
                        playbackController.playerInterface.addListener(playbackController.playerListener);
                        // The current buffering state is replayed right after the listener is
                        // added, so listeners start from the player's real state.
                        playbackController.playerListener.onBufferingStateChanged(playbackController.playerInterface.getBufferState());
                        // Signalled only after mute, listener and buffering state are in place.
                        playbackController.playerInterface.signalInitializationCompleted();

                        final ViewGroup groupView = playbackController.playbackView.getRenderingViewGroup();
                        // The rendering view is managed only when the renderer has no surface
                        // holder. Otherwise the view group is left as it is.
                        if (playbackController.playbackView.getSurfaceHolder() == null) {
                            // swap the rendering view of the previous player for the one of the new player
                            if (previousPlayer != null) {
                                final View previousRenderingView = previousPlayer.getRenderingView();
                                if (previousRenderingView == null) {
                                    CoreManager.aLog();
                                } else {
                                    groupView.removeView(previousRenderingView);
                                }
                            }

                            View nextRenderingView = playbackController.playerInterface.getRenderingView();
                            // A view already inside the group is left in place. Otherwise all
                            // children are cleared and the new view is added centered at its own
                            // size. A player with no rendering view leaves the group empty.
                            if ((nextRenderingView != null) && (nextRenderingView.getParent() != groupView)) {
                                groupView.removeAllViews();
                                groupView.addView(nextRenderingView,
                                        new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                                Gravity.CENTER));
                            } else if (nextRenderingView == null) {
                                groupView.removeAllViews();
                                CoreManager.aLog();
                            }
                        }

                        // The counters are reset before any state change. This also clears
                        // playbackStopReported, so a stop or error can be reported for this
                        // player.
                        playbackController.resetViewedTimeCounters();

                        /*
                         * Before attaching a player to a controller, check if any output policy is violated - if so - immediately fail the controller.
                         */
                        VSTBErrorInfo outPutError = playbackController.validateOutputRoutes();
                        // Output routes are checked before preparation completes. A violation is
                        // posted as an error, and the state switch below is skipped.
                        if (outPutError != null) {
                            notifyPlayerCriticalFailureWithError(outPutError);
                        } else {
                            VariantSessionInformation sessionInfo = playerInterface.getCurrentVariantInformation();

                            if (sessionInfo != null) {
                                playbackController.internalListenerModel.onVariantChanged(sessionInfo);
                            }
                            
                            // After a swap the state is PREPARING, set in finishRelease, so
                            // preparation completes again here and notifyPlayerDidSwap later
                            // restores position and play. A STARTED controller resumes at once,
                            // and a PAUSED one stays paused.
                            switch (playbackController.getState()) {
                                case NOT_RUNNING:
                                case PREPARING:
                                case PREPARED:
                                case FINISHED: 
                                    playbackController.onPrepareComplete();
                                    break;
                                case STARTED:
                                    playbackController.play();
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Added on every attach and removed in finishRelease.
                        CoreManager.aNetworkManager()
                                .addNetworkConnectivityListener(playbackController.networkListener);

                        final NetworkStatus networkStatus = playbackController.getCurrentNetworkStatus();
                        // initialNetworkStatus was recorded in doPrepare or when the swap was
                        // announced. A change before the player arrived is handled now with the
                        // selector's refresh action.
                        if (playbackController.initialNetworkStatus != networkStatus) {
                            CoreManager.aLog();
                            new StringBuilder("Player has started, but is not on network initialized on (Initialized on ")
                                    .append(playbackController.initialNetworkStatus)
                                    .append(" - now on ")
                                    .append(networkStatus)
                                    .append(")");
                            // the current network status is different from that at controller
                            // initialization. perform any refresh action.
                            PlaybackRefreshAction postFetchAction = playbackController.refreshActionSelector.shouldPerformRefreshAction(
                                    getPlaybackItem(),
                                    playbackController.getCurrentNetworkStatus());
                            playbackController.performRefreshAction(postFetchAction);
                        }

                        // lastNetworkStatus takes the status from before the player arrived, not
                        // the current one. If the two differ, the next play() asks the selector
                        // again in validatePlaybackNetwork.
                        playbackController.lastNetworkStatus = playbackController.initialNetworkStatus;
                    }
                });
            }
        }

        @Override
        public final void notifyPlayerCriticalFailureWithError(final VSTBErrorInfo playerError) {
            PlaybackController playbackController = getPlaybackController();
            if (playbackController == null) {
                CoreManager.aLog();
                new StringBuilder("Critical error for dead player ")
                        .append(playerError);
            } else {
                playbackController.postError(playerError);
            }
        }

        @Override
        public final void notifyMediaAuthorizationObjectAcquisitionComplete() {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this) {
                    @Override
                    public void safeRun(PlaybackManagerControllerHandlerImpl target) {
                        MediaAuthorizationPlaybackProperties authProperties = null;

                        // apply any playback properties defined via media authorization
                        if (playbackController.getPlaybackItem().getPlaybackItemCore().getMediaAuthorizationObject() != null) {
                            authProperties = playbackController.getPlaybackItem()
                                    .getPlaybackItemCore().getMediaAuthorizationObject()
                                    .getPlaybackProperties();
                            if (authProperties != null) {
                                playbackController.applyAuthProperties(authProperties);
                            }
                        }

                        // Completing authorization clears a refresh that
                        // PAUSE_ACTIVE_AUTHENTICATION_REFRESH_ON_RESUME had deferred.
                        if (playbackController.authRefreshPending) {
                            playbackController.authRefreshPending = false;
                            if (playbackController.playPendingAuth) {
                                playbackController.playPendingAuth = false;
                                if (playbackController.getState() != PlaybackControllerState.PREPARING &&
                                        !playbackController.swapInProgress) {
                                    playbackController.play();
                                }
                            }
                        }

                        // notify the listeners of this event
                        playbackController.internalListenerModel.onMediaAuthorized(getPlaybackItem(), authProperties);
                    }
                });
            }
        }

        @Override
        public final void notifyMediaAuthorizationRefreshComplete() {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                CoreManager.aLog();
                // A refresh completes through the same path as the first acquisition, so the
                // authorization properties are applied again.
                notifyMediaAuthorizationObjectAcquisitionComplete();
            }
        }

        @Override
        public final void notifyMediaAuthorizationRefreshFailed(VSTBErrorInfo errorInfo) {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                CoreManager.aLog();
                new StringBuilder("PlaybackController Media Authentication Refresh failed - aborting playback with error: ")
                        .append(errorInfo);
                // A failed refresh ends playback through the posted error path.
                notifyPlayerCriticalFailureWithError(errorInfo);
            }
        }

        @Override
        public final void notifyMediaLicenseRequested() {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.internalListenerModel.onLicenseRequested(playbackController.playbackItem);
            }
        }

        @Override
        public final void notifyMediaLicenseRetrieved() {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.internalListenerModel.onLicenseAcquired(playbackController.playbackItem);
            }
        }

        @Override
        public final void notifyPlayerWillSwap() {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this) {

                    @Override
                    public void safeRun(PlaybackManagerControllerHandlerImpl target) {
                        CoreManager.aLog();
                        // Records the swap, the state to restore afterwards, and the network
                        // status to compare once the new player attaches.
                        playbackController.swapInProgress = true;
                        playbackController.stateBeforeSwap = playbackController.getState();
                        playbackController.positionBeforeSwap = playbackController.getCurrentTime();
                        playbackController.initialNetworkStatus = playbackController.getCurrentNetworkStatus();
                    }
                });
            }
        }

        @Override
        public final void notifyPlayerSwapPlayerShutdown() {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this) {
                    @Override
                    public void safeRun(PlaybackManagerControllerHandlerImpl target) {
                        // A release during a swap leaves the controller in PREPARING for the next
                        // player. A shutdown without an announced swap is treated as an error.
                        if (playbackController.swapInProgress) {
                            playbackController.releasePlayer();
                        } else {
                            VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                                    "Failed to notify the player to swap because the player wasn't prepared to swap")
                                    .build();
                            playbackController.handleError(error);
                        }
                    }
                });
            }
        }

        @Override
        public final void notifyPlayerDidSwap() {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this) {
                    @Override
                    public void safeRun(PlaybackManagerControllerHandlerImpl target) {
                        playbackController.swapInProgress = false;
                        CoreManager.aLog();
                        // The controller was not playing before the swap, so neither position nor
                        // play is restored.
                        if (playbackController.stateBeforeSwap == PlaybackControllerState.NOT_RUNNING ||
                                playbackController.stateBeforeSwap == PlaybackControllerState.PREPARING) {
                            // The controller was not playing before the swap, so ignore all the followup actions
                            CoreManager.aLog();
                            new StringBuilder("Ignore the followup action after swap in state: ")
                                    .append(playbackController.stateBeforeSwap);
                            return;
                        }
                        // Seek to last position
                        playbackController.seek(playbackController.isDownloadMedia()
                                ? playbackController.getStoredResumeTime()
                                : playbackController.positionBeforeSwap);
                        // For download media the seek above targets the stored history resume
                        // time, the bookmark written at release, 5 seconds before the last
                        // position (95000 gives 90000). Other media return to the position
                        // recorded when the swap was announced. Play resumes only
                        // if the controller was STARTED.
                        if (playbackController.stateBeforeSwap == PlaybackControllerState.STARTED) {
                            playbackController.play();
                        }
                    }
                });
            }
        }

        @Override
        public final void notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute oldAudioRoute,
                                                    AudioSessionMonitor.AudioRoute audioRoute) {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                // The route is stored at once, on the caller's thread. Validation runs later on
                // the handler.
                playbackController.setAudioRoute(audioRoute);
                // A null old route marks the first report, which only records the route.
                if (oldAudioRoute != null) {
                    playbackController.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this) {
                        @Override
                        public void safeRun(PlaybackManagerControllerHandlerImpl target) {
                            VSTBErrorInfo playerError = playbackController.validateOutputRoutes();
                            if (playerError != null) {
                                playbackController.postError(playerError);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public final void notifyVideoRouteDidChange(VideoRoute oldVideoRoute, VideoRoute videoRoute) {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.setVideoRoute(videoRoute);
                if (oldVideoRoute != null) {
                     playbackController.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this) {

                         @Override
                         public void safeRun(PlaybackManagerControllerHandlerImpl target) {
                             // Listeners hear about the video route change before validation can
                             // end playback.
                             playbackController.internalListenerModel.onOutputRouteChanged(oldVideoRoute, videoRoute);
                             VSTBErrorInfo playerError = playbackController.validateOutputRoutes();
                             if (playerError != null) {
                                 playbackController.postError(playerError);
                             }
                         }
                     });
                }
            }
        }

        @Override
        public final void notifyMediaDescriptorAvailable(MediaPlaylist mediaDescription) {
            final PlaybackController playbackController = getPlaybackController();
            if (playbackController != null) {
                playbackController.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this) {
                    @Override
                    public void safeRun(final PlaybackManagerControllerHandlerImpl target) {
                        playbackController.internalListenerModel.onMediaDescriptorAvailable(mediaDescription);
                    }
                });
            }
        }

    }

    /**
     * Handles network status changes while a playback controller is active by performing
     * the refresh action chosen by the refresh action selector.
     */
    private static final class NetworkConnectivityListenerImpl implements NetworkConnectivityListener {

        private final WeakReference<PlaybackController> reference;

        private NetworkConnectivityListenerImpl(WeakReference<PlaybackController> reference) {
            this.reference = reference;
        }

        @Override
        public final void onNetworkStatusChanged(NetworkStatus networkStatus) {
            final PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                final PlaybackControllerState controllerState = playbackController.getState();

                // Changes before the controller runs are ignored. doPrepare and the player attach
                // step check the network themselves.
                if ((controllerState != PlaybackControllerState.NOT_RUNNING && controllerState != PlaybackControllerState.PREPARING) &&
                        playbackController.refreshActionSelector != null) {

                    final PlaybackRefreshAction refreshAction = playbackController.refreshActionSelector
                            .shouldPerformRefreshAction(playbackController.playbackItem, networkStatus);
                    playbackController.performRefreshAction(refreshAction);
                }
            }
        }
    }

    /*
     * Implements rate seeking for players that can't adjust the playback rate,
     * so we can emulate fastforward/rewind by continuously seeking
     */
    private static final class PlaybackRateSeekRunnable implements Runnable {

        private final WeakReference<PlaybackController> reference;
        private final long seekOffset;

        private PlaybackRateSeekRunnable(WeakReference<PlaybackController> reference, long offset) {
            this.reference = reference;
            this.seekOffset = offset;
        }

        /*
         * Whether the controller is still playing and the next seek stays within the content
         */
        private boolean shouldContinueSeek() {
            PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                long playbackTime = playbackController.getCurrentTime();
                if (playbackController.getState() == PlaybackControllerState.STARTED
                        && ((playbackTime + seekOffset) > 0)
                        && (playbackTime + seekOffset) < playbackController.getDuration()) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public final void run() {
            PlaybackController playbackController = reference.get();
            if (playbackController != null) {
                // seek current position + transition time (seekOffset)
                playbackController.seek(playbackController.getCurrentTime() + seekOffset);

                // A further step is scheduled only while the controller is STARTED and the next
                // target stays strictly between 0 and the duration. Example: position 55000,
                // offset 10000, duration 60000 gives 65000, which is past the end, so stepping
                // stops.
                if (shouldContinueSeek()) {
                    // Removes any other queued step first, so only one chain of rate seeks runs.
                    playbackController.cancelRateSeek();

                    // repost pending runnable against the controller's handler
                    playbackController.pendingRateSeek = new PlaybackRateSeekRunnable(reference, seekOffset);
                    // Each step reposts a fresh runnable 2000 ms later and records it as
                    // pendingRateSeek so cancelRateSeek() can remove it. At rate 2.0 the position
                    // jumps 10000 ms every 2000 ms.
                    playbackController.handler.postDelayed(playbackController.pendingRateSeek, RATE_SEEK_INTERVAL_MS);
                }
            }
        }
    }
    
}
