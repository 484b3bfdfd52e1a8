/*
 * Wraps a streaming library's playback controller behind the app's PlaybackPlayer interface and
 * leaves the media item, bookmark, resume time and error domain to subclasses. Setup runs in two
 * stages: init registers a library-manager listener, and when the library reports it is ready a
 * controller is built on the main worker and prepared. Controller state changes drive the app's
 * PlaybackEventListener and PlayerEventListener, the rewinder, mute and caption settings, and a
 * timed silent login that refreshes the session token before it expires. A media authorization
 * handler is installed in the shared LibraryConfiguration before prepare and play, and adds
 * live-mode or language and advertising-id URL parameters to each authorization request. Errors
 * are turned into user messages, and a player timeout gets one automatic re-initialization.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayer;
import com.Prilano.OnDemand.common.playback.player.PlaybackRewinder;
import com.Prilano.OnDemand.common.playback.player.listener.AdsPlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlaybackEventListener;
import com.Prilano.OnDemand.common.playback.player.listener.PlayerEventListener;
import com.Prilano.OnDemand.common.utils.StateChecker;
import com.Prilano.OnDemand.common.view.listener.ClosedCaptionListener;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.error.ServerErrorInfo;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessor;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

// **********************************************************************************
//                                *** README ***
// 
//	This class implements the VSTBPlaybackplayer that uses the Quickplay infrastructure
// 
//	A few Technical details:
// 		Player Lifecycle - 
// 
//			Initialization: 
// 				The Initialization of the player is in 2 steps, first initialize the
//				Quickplay infrastructure, then, once it is initialized, initialize 
//				the playback controller with the requested media item. 
// 			
// 		Listeners: 
// 			There is few listeners, 3 major ones:
// 				(1) the infrastructure listener
// 				(2) the playback controller listener
// 				(3) the playback controller rewinder listener		
// 
// 		Media Authorization Processor: 
// 
//			A Quickplay interface plugin. 
// 			
//			finalizeMediaAuthorizationRequest calls onSuccess on the listener
//			with the media authorization token of the response. 
// 		
// **********************************************************************************
@SuppressWarnings("Convert2streamapi")
public abstract class VSTBPlaybackPlayerImpl implements PlaybackPlayer, PlaybackRewinder.PlaybackRewinderListener {

	/**
	 * Header name and value that initPlaybackControllerOnUIThread adds, through getHttpHeadersMap,
	 * to the HTTP headers of every newly built controller.
	 */
	public static final String PRAGMA_HEADER = "Pragma";
	public static final String PRAGMA_HEADER_VALUE = "akamai-x-get-client-ip, " + "akamai-x-cache-on, "
			+ "akamai-x-cache-remote-on, " + "akamai-x-check-cacheable, " + "akamai-x-get-cache-key, "
			+ "akamai-x-get-nonces, " + "akamai-x-get-ssl-client-session-id, " + "akamai-x-get-true-cache-key, "
			+ "akamai-x-serial-no, " + "akamai-x-feo-trace, " + "akamai-x-get-request-id";

	/**
	 * System feature name that detectFireTVDevice checks through PackageManager.hasSystemFeature;
	 * its result switches setBitrateThreshold to fixed minimum and cap values.
	 */
	static final String AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv";
	
	private static final String TAG = "VSTBPlaybackPlayerImpl";
	private static final String SILENT_LOGIN_LOG_TAG = "SilentLogin";
	private static final int PLAYER_TIMEOUT_INIT_NUM_RETRIES = 1;
	/**
	 * Count of re-initializations done after PLAYER_TIMEOUT errors. onError raises it from 0 to 1
	 * when it re-initializes, resets it to 0 on the next timeout, and resets it to 0 on any other
	 * error; it is also passed to listeners and decides the canRetry flag.
	 */
	private int playerTimeoutErrorCounter = 0;
	private final Logger logger = Loggers.logger;
	private final PlaybackLibraryManager playbackLibraryManager;
	/**
	 * Gathers stream, network, variant, playlist and header data from controller callbacks;
	 * getPlaybackStatistics builds a snapshot from it on each call.
	 */
	private PlaybackStatisticsImpl.Builder playbackStatisticsBuilder = new PlaybackStatisticsImpl.Builder();
	public final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

	/**
	 * Live mode, schedule and channel set by updateParametersForFutureMediaProcessorCalls;
	 * MediaAuthorizationHandler reads the mode and schedule id on the next authorization request,
	 * so they must be set before prepare or play to take effect.
	 */
	private PlaybackPlayer.LiveState liveState;
	private String scheduleId;
	private String channelId;

	protected final NetworkStatus2 networkCheckerGateway;

	/**
	 * A single handler per player, installed into the shared LibraryConfiguration before prepare
	 * and play. It holds the player only through a WeakReference, so the configuration holding the
	 * handler does not keep the player reachable.
	 */
	protected MediaAuthorizationHandler mediaAuthenticationProcessorHandler = new MediaAuthorizationHandler(
			new WeakReference<VSTBPlaybackPlayerImpl>(this));

	//////////////////////
	// player
	//////////////////////
	public PlaybackController playbackController;
	/**
	 * Created anew on every initializePlayer call. It is paused on play, STARTED and PAUSED,
	 * stopped on stop and release, initialized on PREPARED and reset when playback restarts from
	 * FINISHED.
	 */
	public PlaybackRewinder rewinder;
	public PlayerEventListener playerEventListener;
	protected PlaybackEventListener playbackEventListener;
	private AdSession currentAdSession;
	private QPAdsSessionEventListener qpAdsSessionEventListener;
	public ClosedCaptionListener closedCaptionListener;

	/////////////////////////
	// UI
	/////////////////////////
	private FrameLayout adVideoRenderingView;
	private FrameLayout adView;

	private LibraryManagerListener2 playbackLibraryManagerListener;
	/**
	 * Minor errors collected by onMinorError since the last reported error; onError includes their
	 * toString in the report, and onPlaybackError clears them afterwards.
	 */
	private List<PlaybackMinorError> playbackMinorErrorsArray = new ArrayList<>();

	private final ClosedCaptionSettings closedCaptionSettings;
	private final HiddenSettings hiddenSettings;
	private final MuteSettings muteSettings;
	private UmsSettings umsSettings;
	private boolean isMute;
	private boolean isClosedCaptionAvailable;
	private boolean isSubtitlesAvailable;
	private long durationMillis;
	private long currentTimeMillis;
	/**
	 * Holds the state from the previous onStateChanged call, because it is updated only after the
	 * switch. The STARTED branch uses it to tell a resume (previous PAUSED) from a start, and to
	 * reset the rewinder after FINISHED; onError uses it for the E1502-R10211 case.
	 */
	private PlaybackControllerState currentPlaybackControllerState = PlaybackControllerState.NOT_RUNNING;
	/**
	 * Set by rewind and fastForward when the controller is playing. The controller is paused
	 * first, and the PAUSED branch of onStateChanged then consumes the flag and starts the
	 * rewinder; each request clears the other flag so only one direction runs.
	 */
	private AtomicBoolean fastForwardRequested = new AtomicBoolean();
	private AtomicBoolean rewindRequested = new AtomicBoolean();
	/**
	 * Start times of cue points that began, appended in onCuePointStarted.
	 */
	private List<Long> alreadyHitCuePointsStartTime = new ArrayList<Long>();
	private String drmName;
	private String drmVersion;
	private String playbackUrl;

	private PlaybackMetaData playbackMetadata = PlaybackMetaData.EMPTY;

	/**
	 * Set when mute or unMute is called before the controller can take the change (no controller,
	 * NOT_RUNNING or PREPARING); updateMuteStateIfNecessary applies isMute on PREPARED and clears
	 * it.
	 */
	private boolean shouldUpdateMuteStateWhenPlayerIsReady;
	private final LibraryConfiguration libraryConfiguration;

	/**
	 * Ten minutes prior to OVAT expiration, do a new silent login.
	 */
	private final long PRE_EXPIRATION_OVAT_MILLISECONDS = 600000L;
	/**
	 * Caption track internal id and subtitle language code preferred by the track pickers; when no
	 * track matches, the first available track is chosen instead.
	 */
	private final String ENGLISH_CC_TRACK_ID = "1";
	private final String ENGLISH_SUBTITLES_LANGUAGE_CODE = "ENG";
	private final WorkerProvider workerProvider;
	private final LoginGateway umsGateway;
	/**
	 * Token passed when the "LOGIN" worker is acquired and released;
	 * performSilentLoginOnBackgroundThread releases it in a finally block so a failed login does
	 * not leave the worker held.
	 */
	private final Object workerAcquiringToken = new Object();
	/**
	 * True from STARTED until FINISHED, an error or release; passed with buffering callbacks so
	 * the listener can tell buffering during playback from buffering before the first start.
	 */
	protected boolean isBufferingWhilePlayback = false;
	private int bitrateThreshold;
	/**
	 * Token for the delayed silent login posted on the main worker;
	 * cancelScheduledSilentLoginBeforeOVATExpired removes every callback posted with it.
	 */
	private final Object silentLoginExecutionToken = new Object();
	private EventBus eventBus;
	private String googleAdvertisingId;
	private boolean isFireTVDevice;

	/**
	 * Posted to the main worker after a silent login that followed a library warning, so the
	 * library init call runs on the main thread.
	 */
	private final Runnable vstbLibraryInitializationRunnable = new Runnable() {

		@Override
		public void run() {
			performVSTBLibraryInitializationOnMainThread();
		}
	};
	/**
	 * Posted to the main worker after a pre-play silent login succeeds, so playback starts only
	 * once the session has been refreshed.
	 */
	private final Runnable vstbPlayerPlayRunnable = new Runnable() {

		@Override
		public void run() {
			play();
		}
	};

	/**
	 * Most collaborators come from the common dependency provider rather than from parameters.
	 * bitrateThreshold is the initial cap that initPlaybackControllerOnUIThread applies to a new
	 * controller.
	 */
	public VSTBPlaybackPlayerImpl(LoginGateway umsGateway, WorkerProvider workerProvider,
			LibraryConfiguration libraryConfiguration, int bitrateThreshold, UmsSettings umsSettings, EventBus eventBus) {

		this.playbackLibraryManager = CommonDependenciesProviderSupplier.PROVIDER.getPlaybackLibraryManager();
		this.networkCheckerGateway = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
		this.closedCaptionSettings = CommonDependenciesProviderSupplier.PROVIDER.getClosedCaptionSettings();
		this.hiddenSettings = CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings();
		this.muteSettings = CommonDependenciesProviderSupplier.PROVIDER.getMuteSettings();
		this.umsGateway = umsGateway;
		this.workerProvider = workerProvider;
		this.libraryConfiguration = libraryConfiguration;
		this.bitrateThreshold = bitrateThreshold;
		this.umsSettings = umsSettings;
		this.eventBus = eventBus;
	}

	public void setQPAdsSessionEventListener(QPAdsSessionEventListener qpAdsSessionEventListener) {
		this.qpAdsSessionEventListener = qpAdsSessionEventListener;
	}

	@Override
	public void setBitrateThreshold(int bitrate, boolean hasBestNetworkConnection) {
		int minimumBitrate = 0;
		logger.debug(TAG, "setBitrateThreshold: " + bitrate + " hasWiFiConnection=" + hasBestNetworkConnection +
				" isFireTVDevice=" + isFireTVDevice);
		if (isFireTVDevice) {
			// Fire TV devices are forced to a high bitrate
			minimumBitrate = 1000000;
			bitrate = 7372800;
		}
		this.bitrateThreshold = bitrate;

		if (playbackController != null) {
			logger.debug(TAG, "isPlaybackRateAdjustmentSupported " + playbackController.isPlaybackRateAdjustmentSupported());
			logger.debug(TAG, "isBitrateCappingSupported " + playbackController.isBitrateCappingSupported());
			logger.debug(TAG, "setBitrateThreshold:(" + minimumBitrate + "," + this.bitrateThreshold + ")");
			playbackController.setStartupBitrate(minimumBitrate);
			playbackController.setBitrateThreshold(minimumBitrate, this.bitrateThreshold);
		}
	}

	/**
	 * Fire TV Device has an unique System Feature
	 * @param context context used to query the system features
	 */
	private void detectFireTVDevice(Context context){
		// Result is cached in isFireTVDevice; init calls this before any controller exists, so the
		// first setBitrateThreshold call already sees the right device type.
		if (context.getPackageManager().hasSystemFeature(AMAZON_FEATURE_FIRE_TV)){
			isFireTVDevice = true;
		} else {
			isFireTVDevice = false;
		}
	}

	//***********************************************
	// - Part of the {@link PlaybackPlayer} interface -
	// Attach the player internal view within the
	// layout
	//***********************************************
	@Override
	public void setPlaybackView(FrameLayout rootView) {
		final View internalView = getInternalView();
		// The view is added only when it has no parent, so repeated calls do not try to add it
		// twice; Android throws IllegalStateException when a view that already has a parent is
		// added. With no controller, nothing is attached.
		if (internalView != null && internalView.getParent() == null) {
			rootView.addView(internalView);
		}
	}

	@Override
	public void setPlaybackMetadata(PlaybackMetaData playbackMetaData) {
		playbackMetadata = playbackMetaData;
	}

	@Override
	public PlaybackPlayer.PlaybackState getPlayerState() {
		// Only STARTED counts as PLAYING; PAUSED, PREPARED, FINISHED and a missing controller all
		// report NOT_PLAYING.
		if (playbackController != null) {
			return playbackController.getState() == PlaybackControllerState.STARTED
					? PlaybackPlayer.PlaybackState.PLAYING : PlaybackPlayer.PlaybackState.NOT_PLAYING;
		} else {
			return PlaybackPlayer.PlaybackState.NOT_PLAYING;
		}
	}
	
	@Override
	public boolean isClosedCaptionActivated() {
		return closedCaptionSettings.isClosedCaptionActivated();
	}

	/////////////////////////////////////////////////////
	// - VSTBPlaybackPlayer Implementation interface -
	/////////////////////////////////////////////////////

	@Override
	public void init(Activity activity, FrameLayout adViewLayout, FrameLayout adVideoRenderingViewLayout) {

		// Init
		this.detectFireTVDevice(activity);
		// The ad layouts are only stored here. Player setup starts at once, while the advertising
		// id is fetched in the background and may still be null when the first authorization
		// request is made.
		this.adView = adViewLayout;
		this.adVideoRenderingView = adVideoRenderingViewLayout;
		initializePlayer();
		initAdvertisingID(activity);
	}

	public String getGoogleAdvertisingId() {
		return googleAdvertisingId;
	}

	public void setGoogleAdvertisingId(String googleAdvertisingId) {
		this.googleAdvertisingId = googleAdvertisingId;
	}

    public void initAdvertisingID(Activity activity){
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not be called on the main
        // thread, so it runs on a new thread. Each failure is caught and printed, which leaves
        // googleAdvertisingId unchanged, and a null info or id also leaves it unchanged.
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                AdvertisingIdClient.Info adInfo;
                try {
                    if(activity !=null && activity.getApplicationContext() !=null){
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
                        if(adInfo ==null){
                            return;
                        }
                        String id = adInfo.getId();
                        if(id!=null){
                            // MediaAuthorizationHandler reads this value as the ppid URL parameter
                            // for non-lookback, non-restart requests.
                            setGoogleAdvertisingId(id);
                        }
                    }
                }
                catch(IllegalStateException e){
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
	
	
	
	private void initializePlayer() {
		logger.error(TAG, "Initializing player..." + playerTimeoutErrorCounter);

		// A fresh listener object replaces any earlier one; release removes only the current one,
		// and onInitialized removes itself before building the controller so one library-ready
		// event leads to one controller.
		playbackLibraryManagerListener = new LibraryManagerListener2();
		playbackLibraryManager.addListenerAndGetStateNotification(playbackLibraryManagerListener);
		// A new rewinder is made each time, including the re-initialization that onError performs
		// after a player timeout.
		rewinder = new PlaybackRewinder(this, this);
	}

	@Override
	public void play() {
		// While casting, local play is skipped entirely. Otherwise the rewinder is paused first so
		// trick-play does not keep running alongside normal playback, and the authorization
		// handler is reinstalled before play because other code may have cleared it from the
		// shared configuration.
		if (!castingCommon.isCasting()) {
			if (rewinder != null) {
				rewinder.pause();
			}
			logger.logAutomation("QP PLAYBACK CONTROLLER - PLAY");
			if (playbackController != null) {
                setMediaAuthenticationProcessor();
				playbackController.play();
			}
		} else {
			logger.logAutomation("QP PLAYBACK CONTROLLER - PLAY NOT INITIALIZED DUE TO CASTING");
		}
	}

	protected String getAdditionalErrorInfo(ErrorInfo errorInfo) {
		return errorInfo.toString();
	}

	@Override
	public void resume() {
		play();
	}

	protected void onLibraryReady() {
		// Called once the library reports it is ready; the subclass supplies the media item and
		// the controller is then built on the main worker.
		final PlaybackItem playbackItem = getPlaybackItem();

		initPlaybackControllerOnUIThread(playbackItem);
	}

	private void setPlayerSelector() {
		// Both arguments name the same player choice, and the selector is set before prepare in
		// initPlaybackControllerOnUIThread.
		final QPPlayerSelector selector = new QPPlayerSelector("EXOPLAYER", "EXOPLAYER");
		playbackController.setPlayerSelector(selector);
	}

	/**
	 * Values are only stored here; MediaAuthorizationHandler reads the live state and schedule id
	 * when the library next asks to pre-initialize an authorization request.
	 */
	protected void updateParametersForFutureMediaProcessorCalls(String channelId, String scheduleId, LiveState liveState) {
		logger.debug(TAG, "updateParametersForFutureMediaProcessorCalls(" + channelId + "," + scheduleId + "," + liveState + ")");
		this.channelId = channelId;
		this.scheduleId = scheduleId;
		this.liveState = liveState;
	}

	
	/////////////////////////////////////////////////////
	// - PRIVATE SECTION -
	/////////////////////////////////////////////////////

	private void onLibraryInitializationFailure(final String errorMessage) {
		// The player is released before the listener is told, so the listener sees a player with
		// no controller.
		Loggers.logger.logAutomation("QP LIB - ERROR = " + errorMessage);
		release();
		playerEventListener.onPlayerInitializationFailure(errorMessage);
	}

	private void onLibraryInitializationSessionFailure() {
		Loggers.logger.logAutomation("QP LIB - onLibraryInitializationSessionFailure");
		// A library warning is treated as a session problem: a silent login runs in the background
		// and, on success, the library init is run again on the main thread.
		executePostLibraryInitializationFailureSilentLogin();
	}

	private void performVSTBLibraryInitializationOnMainThread() {
		playbackLibraryManager.init();
	}

	protected void setMediaAuthenticationProcessor() {
		// Installs this player's handler in the shared configuration; play and
		// startPlaybackWithoutCasting call it right before play and prepare.
		libraryConfiguration.setMediaAuthorizationProcessor(mediaAuthenticationProcessorHandler);
	}

	protected void clearMediaAuthenticationProcessor() {
		// The processor is cleared only when it is still this player's handler, so clearing here
		// does not remove a handler that another player installed since.
		if (libraryConfiguration.getMediaAuthorizationProcessor() == mediaAuthenticationProcessorHandler) {
			libraryConfiguration.setMediaAuthorizationProcessor(null);
		}
	}

	private void initPlaybackControllerOnUIThread(final PlaybackItem playbackItem) {
		// Construction happens on the main worker. The order matters: bitrate caps, player
		// selector, listener, start-time mode and headers are set before
		// startPlaybackWithoutCasting calls prepare, and the DRM name and version are cached for
		// getDRMName and getDRMVersion.
		workerProvider.getMainWorker().post(new Runnable() {

			@Override
			public void run() {
				playbackController = new PlaybackController(playbackItem);
				
				// The network flag passed here is only logged by setBitrateThreshold; the stored
				// threshold, or the fixed values on a Fire TV device, is what gets applied.
				setBitrateThreshold(bitrateThreshold, true);
				setPlayerSelector();

				playbackController.addListener(new PlaybackControllerListener2());
				// Turning this off leaves the starting position to jumpToBookmark, which
				// startPlaybackWithoutCasting calls with the last known currentTimeMillis before
				// prepare.
				playbackController.setAutoDetermineInitialPlaybackTime(false);
                playbackController.addHttpHeaders(getHttpHeadersMap());
				
				drmName = playbackItem.getMediaContainerDescriptor().getDrmDescription().getTypeDescription();
				drmVersion = playbackItem.getMediaContainerDescriptor().getDrmDescription().getVersion();
				startPlaybackWithoutCasting();
			}
		});
	}

    /**
     * Adds HTTP headers to VSTB playback
     */
    private Map<String, String> getHttpHeadersMap() {
        Map<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put(PRAGMA_HEADER, PRAGMA_HEADER_VALUE);
        return httpHeaders;
    }

	@Override
	public void startPlaybackWithoutCasting() {
		// When not casting, the subclass positions the controller at the saved time (0 on a first
		// start, or the last progress time after a re-initialization), then the handler is
		// installed and prepare begins. When casting, the controller is not prepared and the
		// listener is told at once that preparing and prepared happened.
		if (!castingCommon.isCasting()) {
			if (playbackController != null) {
				jumpToBookmark(currentTimeMillis);
				logger.logAutomation("QP PLAYBACK CONTROLLER - PREPARE");
				setMediaAuthenticationProcessor();
				playbackController.prepare();
				hideDebugOverlay();
			}
		} else {
			playerEventListener.onPlayerPreparing();
			playerEventListener.onPlayerPrepared(true);
			hideDebugOverlay();
		}
	}

	private void hideDebugOverlay() {
		// The overlay flag is read again from hidden settings on each call, so a settings change
		// shows on the next prepare.
		playbackController.getPlaybackView().setDebugOverlayViewEnabled(CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().isDebugOverlayViewEnabled());
	}

	@Override
	public void pause() {
		if (playbackController != null) {
			PlaybackControllerState currentState = playbackController.getState();
			// A started or prepared controller is paused, while one still PREPARING is stopped.
			// Any rewinder run is paused, and the scheduled token-refresh login is cancelled
			// because a STARTED state schedules it again.
			if (StateChecker.isValidState(EnumSet.of(PlaybackControllerState.STARTED, PlaybackControllerState.PREPARED), currentState)) {
				playbackController.pause();
			}
			if (currentState == PlaybackControllerState.PREPARING) {
				playbackController.stop();
			}
		}
		if (rewinder != null) {
			rewinder.pause();
		}
		cancelScheduledSilentLoginBeforeOVATExpired();
	}

	@Override
	public void stop() {
		// Stops the rewinder before the controller and cancels any pending silent login; the
		// controller stays in place, unlike release.
		if (rewinder != null) {
			rewinder.stop();
		}
		if (playbackController != null) {
			playbackController.stop();
		}
		cancelScheduledSilentLoginBeforeOVATExpired();
	}

	////////////////////////////////////////////////////////
	// - Closed Caption Management Here -
	////////////////////////////////////////////////////////

	@Override
	public void showClosedCaption() {
		// The setting records whether a track was actually turned on. If no track was found,
		// closed captions stay off in settings, so they are not re-enabled on the next STARTED.
		boolean isSuccessForCC = setClosedCaptionOn();
		closedCaptionSettings.setClosedCaptionActivated(isSuccessForCC);
	}

	private boolean setClosedCaptionOn() {

		boolean isSuccessForCC = false;
		// A missing controller or a state other than STARTED, PREPARED or PAUSED returns false.
		// Subtitles are preferred whenever the cached subtitle flag is set; otherwise a caption
		// track is picked and set, even when the pick is null.
		if (playbackController == null) {
			logger.debug(TAG, "Selected toggleClosedCaption for dead player");
			return isSuccessForCC;
		}

		PlaybackControllerState currentState = playbackController.getState();

		EnumSet<PlaybackControllerState> validState = EnumSet.of(PlaybackControllerState.STARTED,
				PlaybackControllerState.PREPARED, PlaybackControllerState.PAUSED);

		if (!StateChecker.isValidState(validState, currentState)) {
			logger.error(TAG, "StateChecker is not valid State for closed caption");
		} else {

			if (isSubtitlesAvailable) {
				isSuccessForCC = showSubtitles();
			} else {
				List<ClosedCaptionTrack> availableClosedCaptionTracks = playbackController.getAvailableClosedCaptionTracks();
				ClosedCaptionTrack closedCaptionTrack = selectClosedCaptionLanguage(availableClosedCaptionTracks, ENGLISH_CC_TRACK_ID);
				logger.debug(TAG, "closed caption track selected " + (closedCaptionTrack != null ? closedCaptionTrack : ""));
				playbackController.setClosedCaptionTrack(closedCaptionTrack);
				
				isSuccessForCC = closedCaptionTrack != null;
			}
		}
		return isSuccessForCC;
	}

	/**
	 * Defaults to the first track and replaces it with the first track whose internal id equals
	 * trackId. With ids ["2","1"] it returns "1", with ["3"] it returns "3", and with an empty
	 * list it returns null.
	 */
	private ClosedCaptionTrack selectClosedCaptionLanguage(List<ClosedCaptionTrack> availableClosedCaptionTracks, String trackId) {
		ClosedCaptionTrack selectedTrack = null;

		if (availableClosedCaptionTracks.size() > 0) {
			selectedTrack = availableClosedCaptionTracks.get(0);
			for (ClosedCaptionTrack track : availableClosedCaptionTracks) {
				if (trackId != null && trackId.equals(track.getInternalId())) {
					selectedTrack = track;
					break;
				}
			}
		}
		return selectedTrack;
	}

	@Override
	public void hideClosedCaption() {
		setClosedCaptionOff();
		closedCaptionSettings.setClosedCaptionActivated(false);
	}

	/**
	 * Clears both the subtitle and the caption track, because setClosedCaptionOn may have enabled
	 * either one. Outside STARTED, PREPARED and PAUSED it only logs.
	 */
	private void setClosedCaptionOff() {
		if (playbackController != null) {
			PlaybackControllerState currentState = playbackController.getState();

			final EnumSet<PlaybackControllerState> validState = EnumSet.of(PlaybackControllerState.STARTED,
					PlaybackControllerState.PREPARED, PlaybackControllerState.PAUSED);
			if (!StateChecker.isValidState(validState, currentState)) {
				logger.error(TAG, "StateChecker is not valid State for closed caption");
			} else {
				playbackController.setSubtitleTrack(null);
				playbackController.setClosedCaptionTrack(null);
			}
		}
	}

	@Override
	public boolean isClosedCaptionEnabled() {
		// Uses the cached availability flags, which are refreshed only on STARTED and
		// onClosedCaptionTrackAvailable, so before the first refresh it reports false when not
		// casting.
		return castingCommon.isCasting() ? castingCommon.isClosedCaptionAllowedForCurrentCast() :
				isSubtitlesAvailable || isClosedCaptionAvailable;
	}

	/*** 
	 * Refreshes the closed caption and subtitle availability flags.
	 */
	private boolean checkIfClosedCaptionEnabledWithoutActivation() {
		boolean isClosedCaptionEnabled = false;
		if (castingCommon.isCasting()) {
			isClosedCaptionEnabled = castingCommon.isClosedCaptionAllowedForCurrentCast();
		} else {
			isClosedCaptionAvailable = isClosedCaptionAvailable();
			isSubtitlesAvailable = isSubtitlesAvailable();
			logger.debug(TAG, "isClosedCaption available " + isClosedCaptionAvailable + " isSubtitlesAvailable " + isSubtitlesAvailable);
			isClosedCaptionEnabled = isClosedCaptionAvailable || isSubtitlesAvailable;
		}
		return isClosedCaptionEnabled;
	}

	private boolean isClosedCaptionAvailable() {
		boolean isClosedCaptionAvailable = false;
		Collections.emptyList();

		List<ClosedCaptionTrack> availableClosedCaptionTracks = null;
		// With no controller, or in a state outside STARTED, PREPARED and PAUSED, it reports no
		// captions without asking the controller.
		if (playbackController != null) {
			PlaybackControllerState currentState = playbackController.getState();

			EnumSet<PlaybackControllerState> validState = EnumSet.of(PlaybackControllerState.STARTED,
					PlaybackControllerState.PREPARED, PlaybackControllerState.PAUSED);
			if (!StateChecker.isValidState(validState, currentState)) {
				logger.error(TAG, "StateChecker is not valid State for closed caption");
				return isClosedCaptionAvailable;
			} else {
				availableClosedCaptionTracks = playbackController.getAvailableClosedCaptionTracks();
				isClosedCaptionAvailable = availableClosedCaptionTracks.size() > 0;

			}
		}
		logger.debug(TAG, "closed caption available " + isClosedCaptionAvailable + " :"
				+ (isClosedCaptionAvailable ? availableClosedCaptionTracks.get(0) : ""));
		return isClosedCaptionAvailable;
	}

	@Override
	public void seekToMillis(long seekPointMillis) {
		// Seeking is attempted only when the controller exists and reports itself seekable;
		// otherwise the call is ignored. The buffered range is read only for the log line.
		if (playbackController != null && playbackController.isSeekable()) {
			final long currentTimeMillis = playbackController.getCurrentTime();
			final BufferedRange bufferedDuration = playbackController.getBufferedDuration();

			if (bufferedDuration != null) {
				logger.debug(TAG, "requesting seek to " + seekPointMillis + " with player at current time: " + currentTimeMillis + " and range: "
						+ bufferedDuration.getStartTime() + "," + bufferedDuration.getDuration());
			}

			playbackController.seek(seekPointMillis, 0L, 0L);
		}
	}

	@Override
	public void rewind() {
		Loggers.logger.debug(TAG, "request rewinding");
		// Assumes a controller exists. While STARTED, the rewind is deferred: the flag is set and
		// the player paused, and the PAUSED callback starts the rewinder. From PAUSED or FINISHED
		// the rewinder starts at once, and any other state is ignored.
		PlaybackControllerState currentState = playbackController.getState();
		EnumSet<PlaybackControllerState> validState = EnumSet.of(PlaybackControllerState.STARTED,
				PlaybackControllerState.PAUSED, PlaybackControllerState.FINISHED);
		if (StateChecker.isValidState(validState, currentState)) {
			if (currentState == PlaybackControllerState.STARTED) {
				fastForwardRequested.set(false);
				rewindRequested.set(true);
				pause();
			} else {
				if (rewinder != null) {
					rewinder.rewind();
				}
			}
		}
	}

	@Override
	public void fastForward() {
		Loggers.logger.debug(TAG, "request forwarding");
		// Same flow as rewind in the forward direction: a playing controller is paused first, and
		// the PAUSED callback calls rewinder.forward.
		PlaybackControllerState currentState = playbackController.getState();
		EnumSet<PlaybackControllerState> validState = EnumSet.of(PlaybackControllerState.STARTED,
				PlaybackControllerState.PAUSED, PlaybackControllerState.FINISHED);
		if (StateChecker.isValidState(validState, currentState)) {
			if (playbackController.getState() == PlaybackControllerState.STARTED) {
				rewindRequested.set(false);
				fastForwardRequested.set(true);
				pause();
			} else {
				if (rewinder != null) {
					rewinder.forward();
				}
			}
		}
	}

	@Override
	public long getCurrentTimeMillis() {
		// Cached from the PREPARED state and each progress callback, so it keeps the last value
		// after the controller is released and is used as the bookmark on re-preparation.
		return currentTimeMillis;
	}

	@Override
	public long getDurationMillis() {
		return durationMillis;
	}

	@Override
	public void release() {
		// Player
		clearMediaAuthenticationProcessor();
		playbackLibraryManager.removeListener(playbackLibraryManagerListener);

		isBufferingWhilePlayback = false;
		if (playbackController != null) {
			playbackController.stop();
			playbackController.removeAllListeners();
			playbackController = null;
			playerEventListener.onPlayerReleased();
		}

		if (rewinder != null) {
			rewinder.stop();
		}

		cancelScheduledSilentLoginBeforeOVATExpired();
	}

	@Override
	public void terminatePlayer() {
	}

	//*******************************************
	// - LISTENERS ---
	//*******************************************
	////////////////////////////////////////////////////////////////////////////////
	// - low level (Player, Ads and Rewinder) -
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void setPlaybackEventListener(PlaybackEventListener eventListener) {
		this.playbackEventListener = eventListener;
	}

	@Override
	public void setPlayerEventListener(PlayerEventListener playerEventListener) {
		this.playerEventListener = playerEventListener;
	}

	@Override
	public void setAdsPlaybackEventListener(AdsPlaybackEventListener listener) {

	}


	////////////////////////////////////////////////////////////////////////////////
	// - UI Related (Player External view, Ads internal View, Clickthrough) -
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void launchAdLinkUrl() {
	}


	@Override
	public View getInternalView() {
		// Null until a controller has been built and after release.
		return playbackController != null ? playbackController.getPlaybackView() : null;
	}

	@Override
	public boolean isMute() {
		return isMute;
	}

	@Override
	public boolean isMuteSupported() {
		return true;
	}

	@Override
	public void mute() {
		// The requested state is stored in the field and in mute settings first. A controller that
		// is not NOT_RUNNING or PREPARING gets it immediately; otherwise the change is deferred to
		// PREPARED through shouldUpdateMuteStateWhenPlayerIsReady.
		isMute = true;
		muteSettings.setMuteState(true);

		if (playbackController != null) {
			if (playbackController.getState() != PlaybackControllerState.NOT_RUNNING
					&& playbackController.getState() != PlaybackControllerState.PREPARING) {
				Loggers.logger.debug(TAG, "change mute state. isMute = " + isMute);
				playbackController.setMuted(true);
			} else {
				shouldUpdateMuteStateWhenPlayerIsReady = true;
			}
		} else {
			shouldUpdateMuteStateWhenPlayerIsReady = true;
		}

	}

	@Override
	public void unMute() {
		// Mirror of mute with false; the deferred path applies whichever state was requested last,
		// because updateMuteStateIfNecessary reads isMute when it runs.
		isMute = false;
		muteSettings.setMuteState(false);

		if (playbackController != null) {
			if (playbackController.getState() != PlaybackControllerState.NOT_RUNNING
					&& playbackController.getState() != PlaybackControllerState.PREPARING) {
				logger.debug(TAG, "change mute state. isMute = " + isMute);
				playbackController.setMuted(false);
			} else {
				shouldUpdateMuteStateWhenPlayerIsReady = true;
			}
		} else {
			shouldUpdateMuteStateWhenPlayerIsReady = true;
		}
	}

	@Override
	public void onRewinderStarted(PlaybackRewinder.RewinderState rewinderState, long currentTimeMillis) {
		logger.debug(TAG, "Rewinder started " + rewinderState.toString());
		// Forwards rewinder start events by direction; other rewinder states produce no start
		// event.
		if (rewinderState == PlaybackRewinder.RewinderState.FORWARD) {
			playbackEventListener.onFastForwardStart(currentTimeMillis);
		} else if (rewinderState == PlaybackRewinder.RewinderState.REWIND) {
			playbackEventListener.onRewindStart(currentTimeMillis);
		}
	}

	@Override
	public void onRewinderStopped(PlaybackRewinder.RewinderState rewinderState, int rate, long currentTimeMillis, long totalTimeMillis) {
		logger.debug(TAG, "Rewinder stopped " + rewinderState.toString() + ", " + currentTimeMillis);
		// A FINISHED rewinder state is reported to the listener as a fast-forward stop, with the
		// same rate and times.
		if (rewinderState == PlaybackRewinder.RewinderState.FORWARD) {
			playbackEventListener.onFastForwardStop(rate, currentTimeMillis, totalTimeMillis);
		} else if (rewinderState == PlaybackRewinder.RewinderState.REWIND) {
			playbackEventListener.onRewindStop(rate, currentTimeMillis, totalTimeMillis);
		} else if (rewinderState == PlaybackRewinder.RewinderState.FINISHED) {
			playbackEventListener.onFastForwardStop(rate,currentTimeMillis,totalTimeMillis);
		}
	}

	@Override
	public void onRewinderProgress(PlaybackRewinder.RewinderState rewinderState, int rate, long currentTimeMillis, long totalTimeMillis) {
		logger.debug(TAG, "Rewinder progress " + rewinderState.toString() + " at " + rate + ", " + currentTimeMillis + ", " + totalTimeMillis);
		if (rewinderState == PlaybackRewinder.RewinderState.FORWARD) {
			playbackEventListener.onFastForwardProgress(currentTimeMillis, totalTimeMillis);
		} else if (rewinderState == PlaybackRewinder.RewinderState.REWIND) {
			playbackEventListener.onRewindProgress(currentTimeMillis, totalTimeMillis);
		}
	}

	//**********************************
	// - Finishes the active ad cue point, if any -
	//**********************************
	public void onAdEnded() {
		// Ends the active cue point of the ad session seen last in onAdSessionStarted; with no
		// session yet, nothing happens.
		if (currentAdSession != null) {
			currentAdSession.finishActiveCuePoint();
		}
	}


	///////////////////////////////////////////////
	// Player Lifecycle Management and Validation
	///////////////////////////////////////////////
	private void updateMuteStateIfNecessary() {
		// Called from the PREPARED branch, so the state check passes there. It applies the stored
		// mute state only when a change was deferred, then clears the deferral.
		PlaybackControllerState currentState = playbackController.getState();
		EnumSet<PlaybackControllerState> validState = EnumSet.of(PlaybackControllerState.STARTED,
				PlaybackControllerState.PREPARED, PlaybackControllerState.PAUSED);

		if (!StateChecker.isValidState(validState, currentState)) {
			logger.error(TAG, "StateChecker.is not valid State for setting mute");
		} else {
			if (shouldUpdateMuteStateWhenPlayerIsReady) {
				Loggers.logger.debug(TAG, "change mute state. isMute = " + isMute);
				playbackController.setMuted(isMute);
				shouldUpdateMuteStateWhenPlayerIsReady = false;
			}
		}
	}


	/////////////////////////////////////////////////////
	// - Silent Login -
	/////////////////////////////////////////////////////

	private void executePostLibraryInitializationFailureSilentLogin() {
		// Runs silent login on the LOGIN worker, and on success re-runs the library init on the
		// main worker.
		executeSilentLoginOnBackgroundThreadWithOnSuccessRunnableOnMainThread(vstbLibraryInitializationRunnable);
		Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "executePostLibraryInitializationFailureSilentLogin");
	}

	protected boolean executePrePlaySilentLoginIfNeededAndReturnWhetherExecuted() {
		Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "executePrePlaySilentLoginIfNeededAndReturnWhetherExecuted");

		// Example: with an expiry 4 minutes away, 240000 is below the 600000 margin, so a silent
		// login runs and play is posted after it; with 20 minutes left it returns false and the
		// caller must start playback itself. An expiry already past gives a negative value and
		// also triggers the login.
		final long ovatExpiryDate = umsSettings.getOVATExpiryDate();
		final long timeUntilExpiry = ovatExpiryDate - System.currentTimeMillis();
		if (timeUntilExpiry >= PRE_EXPIRATION_OVAT_MILLISECONDS) {
			Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "should not perform silent login");
			return false;
		}

		executeSilentLoginOnBackgroundThreadWithOnSuccessRunnableOnMainThread(vstbPlayerPlayRunnable);
		return true;
	}

	private void executeSilentLoginOnBackgroundThreadWithOnSuccessRunnableOnMainThread(Runnable runnable) {
		Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "executeSilentLoginOnBackgroundThreadWithOnSuccessRunnableOnMainThread");

		// The worker is acquired here and released in performSilentLoginOnBackgroundThread's
		// finally block, so every post is paired with one release.
		workerProvider.acquireWorker("LOGIN", workerAcquiringToken).post(new SilentLoginRunnable(runnable));
	}

	private void scheduleWhilePlaybackSilentLoginBeforeOVATExpired() {
		Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "scheduleWhilePlaybackSilentLoginBeforeOVATExpired");
		final long ovatExpiryDate = umsSettings.getOVATExpiryDate();
		final long currentTime = System.currentTimeMillis();
		// Delay until 10 minutes before expiry. Example: expiry 25 minutes from now gives 1500000
		// - 600000 = 900000 ms. A negative result, meaning less than 10 minutes left, schedules
		// nothing.
		long timeUntilRefresh = (ovatExpiryDate - currentTime) - PRE_EXPIRATION_OVAT_MILLISECONDS;
		new StringBuilder("DEBUG LOGS : SILENT LOGIN DETAILS : EXPIRY DATE  ").append(umsSettings.getOVATExpiryDate());

		if (timeUntilRefresh >= 0) {
			// The time given is absolute, uptimeMillis plus the delay. The token lets pause, stop
			// and release cancel it; each STARTED transition posts another such callback.
			workerProvider.getMainWorker().postDelayedWithToken(new Runnable() {

				@Override
				public void run() {
					executeSilentLoginOnBackgroundThread();
				}
			}, silentLoginExecutionToken, android.os.SystemClock.uptimeMillis() + timeUntilRefresh);
		}
	}

	private void executeSilentLoginOnBackgroundThread() {
		Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "executeSilentLoginOnBackgroundThread");
		// No follow-up runnable: this login only refreshes the session while playback continues.
		workerProvider.acquireWorker("LOGIN", workerAcquiringToken).post(new SilentLoginRunnable(null));
	}

	private void cancelScheduledSilentLoginBeforeOVATExpired() {
		Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "cancelScheduledSilentLoginBeforeOVATExpired");
		// Removes every callback and message posted on the main worker with the silent-login
		// token, including several scheduled by repeated STARTED states.
		workerProvider.getMainWorker().removeCallbacksAndMessages(silentLoginExecutionToken);
	}

	private void performSilentLoginOnBackgroundThread(Runnable postSilentLoginRunnable) {
		Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "performSilentLoginOnBackgroundThread");
		// On LoginException or InvalidSessionException the player is released, the matching
		// listener method is called and the follow-up runnable is not posted. The finally block
		// releases the LOGIN worker before either return and after success. Other exception types
		// are not caught here.
		try {
			umsGateway.silentLogin(umsSettings.getOvatFromEntitlement());
			Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "silent login succeed");
		} catch (LoginException e) {
			release();
			playerEventListener.onPlayerInitializationLoginFailure(e.getMessage());
			return;
		} catch (InvalidSessionException e) {
			release();
			playerEventListener.onPlayerInitializationInvalidSessionFailure();
			return;
		} finally {
			workerProvider.releaseWorker("LOGIN", workerAcquiringToken);
		}

		if (postSilentLoginRunnable != null) {
			Loggers.logger.debug(SILENT_LOGIN_LOG_TAG, "posting post silent login runnable");
			workerProvider.getMainWorker().post(postSilentLoginRunnable);
		}
	}

	private boolean isScrubbingTrigger(final AdSession session) {
		PlaybackInformation playbackInfo = playbackController.getPlaybackInformation();
		if (playbackInfo != null && session != null && session.getCuePoints() != null
				&& session.getCuePoints().get(0) != null && session.getCuePoints().get(0).getStartTime() < playbackController.getCurrentTime() - 5000L)
			return true;
		return false;
	}

	private AudioTrack getBestGuessForAudioTrack() {
		// Returns the first track whose internal id is "0:0", ignoring case, or null when none
		// matches, in which case switchAudioTracks leaves the current track alone.
		List<AudioTrack> audioTrackList = playbackController.getAvailableAudioTracks();
		audioTrackList.listIterator(audioTrackList.size());
		AudioTrack selectedAudioTrack = null;

		for (AudioTrack audioTrack : audioTrackList) {
			// pick the track whose internal id is 0:0, if any
			if (audioTrack.getInternalId().equalsIgnoreCase("0:0")) {
				selectedAudioTrack = audioTrack;
				break;
			}
		}
		logger.debug(TAG, "Selecting Audio Track: " + selectedAudioTrack);
		return selectedAudioTrack;
	}

	/**
	 * Called on PREPARED; the audio track changes only in STARTED, PREPARED or PAUSED and only
	 * when a matching track exists.
	 */
	private void switchAudioTracks() {
		if (playbackController == null) {
		} else {
			PlaybackControllerState currentState = playbackController.getState();
			EnumSet<PlaybackControllerState> validState = EnumSet.of(PlaybackControllerState.STARTED,
					PlaybackControllerState.PREPARED, PlaybackControllerState.PAUSED);

			if (!StateChecker.isValidState(validState, currentState)) {
				logger.error(TAG, "StateChecker is not valid State for audio tracks");
			} else {
				AudioTrack audioTrack = getBestGuessForAudioTrack();
				if (audioTrack != null) {
					playbackController.setAudioTrack(audioTrack);
				}
			}
		}
	}

	private boolean isSubtitlesAvailable() {
		// Same pattern as isClosedCaptionAvailable for subtitle tracks: false with no controller
		// or in an invalid state, otherwise true when at least one subtitle track is listed.
		boolean isSubtitlesAvailable = false;
		List<SubtitleTrack> availableSubtitleTracks = Collections.emptyList();
		if (playbackController != null) {
			PlaybackControllerState currentState = playbackController.getState();
			EnumSet<PlaybackControllerState> validState = EnumSet.of(PlaybackControllerState.STARTED,
					PlaybackControllerState.PREPARED, PlaybackControllerState.PAUSED);

			if (!StateChecker.isValidState(validState, currentState)) {
				logger.error(TAG, "StateChecker is not valid State for subtitles");
				return isSubtitlesAvailable;
			} else {
				availableSubtitleTracks = playbackController.getAvailableSubtitleTracks();
				isSubtitlesAvailable = availableSubtitleTracks.size() > 0;
			}
		}
		logger.debug(TAG, "subtitles available " + isSubtitlesAvailable + " :" + (isSubtitlesAvailable ? availableSubtitleTracks.get(0) : ""));
		return isSubtitlesAvailable;
	}

	/**
	 * Unlike setClosedCaptionOn, this does not check the controller state, so it relies on its
	 * caller having done so.
	 */
	private boolean showSubtitles() {
		boolean isSuccessForSubtitles = false;
		if (playbackController == null) {
			logger.info(TAG, "showSubtitles: for empty player");
		} else {
			List<SubtitleTrack> availableSubtitleTracks = playbackController.getAvailableSubtitleTracks();
			SubtitleTrack subtitleTrack = selectSubtitleLanguage(availableSubtitleTracks, ENGLISH_SUBTITLES_LANGUAGE_CODE);
			logger.debug(TAG, "subtitles track selected " + (subtitleTrack != null ? subtitleTrack : ""));
			playbackController.setSubtitleTrack(subtitleTrack);

			isSuccessForSubtitles = subtitleTrack != null;
		}
		return isSuccessForSubtitles;
	}

	@Nullable
	private SubtitleTrack selectSubtitleLanguage(List<SubtitleTrack> availableSubtitleTracks, String trackLanguage) {
		SubtitleTrack selectedTrack = null;
		if (availableSubtitleTracks.size() > 0) {
			selectedTrack = availableSubtitleTracks.get(0);
			for (SubtitleTrack track : availableSubtitleTracks) {
				if (trackLanguage != null && trackLanguage.equals(track.getLanguageCode())) {
					selectedTrack = track;
					break;
				}
			}
		}
		return selectedTrack;
	}

	/////////////////////////////////////////////////////
	// - PRIVATE: QP player Listener Implementation -
	/////////////////////////////////////////////////////

	private void reportNielsenID3Tag(MetaTagInformation metaTagInformation) {
	}

	/**
	 * Carries an optional follow-up runnable from the login worker to
	 * performSilentLoginOnBackgroundThread; null means refresh only.
	 */
	private final class SilentLoginRunnable implements Runnable {

		private final Runnable runnable;

		private SilentLoginRunnable(Runnable runnable) {
			this.runnable = runnable;
		}

		@Override
		public void run() {
			performSilentLoginOnBackgroundThread(runnable);
		}
	}

	@Override
	public String getDRMName() {
		// Empty strings until a controller has been built and its DRM description read.
		return drmName != null ? drmName : "";
	}

	@Override
	public String getDRMVersion() {
		return drmVersion != null ? drmVersion : "";
	}

	@Override
	public String getPlaybackUrl() {
		// Updated on every controller state change; null until the first one.
		return playbackUrl;
	}

	private void onPlaybackError(ErrorInfo errorInfo, NetworkErrorInfo networkErrorInfo, String userFriendlyErrorMessage,
			PlaybackStatistics statistics, String minorErrors, int playerTimeoutErrorCounter, boolean canRetry) {
		// Buffering stops counting as in-playback, the error goes out with the subclass's error
		// domain, and the minor errors are cleared afterwards so the next report carries only the
		// ones collected after this one.
		isBufferingWhilePlayback = false;
		playbackEventListener.onPlaybackError(getErrorDomain(), errorInfo.getErrorCode(), errorInfo.getPublicErrorCode(),
				errorInfo.getErrorDescription(), userFriendlyErrorMessage, getAdditionalErrorInfo(errorInfo), minorErrors, statistics,
				playerTimeoutErrorCounter, canRetry, errorInfo, networkErrorInfo, null);
		playbackMinorErrorsArray.clear();
	}

	@Override
	public void handleFailedToGetLocation() {
		Loggers.logger.debug(TAG, "Not Relevant Here - Handle Failed To Get Location");
	}

	@Override
	public void onSubscriptionNeeded() {
		playbackEventListener.onSubscriptionNeeded();
	}

	@Override
	public float getObservedConnectionBandwidth() {
		// Returns 0 when the controller, playback information, network information or observed
		// bandwidth is missing; otherwise the library's integer bandwidth as a float.
		float observedConnectionBandwidth = 0.0F;
		if (playbackController != null) {
			PlaybackInformation playbackInformation = playbackController.getPlaybackInformation();
			if (playbackInformation != null) {
				NetworkInformation currentNetworkInformation = playbackInformation.getCurrentNetworkInformation();
				if (currentNetworkInformation != null) {
					Integer observedBandwidth = currentNetworkInformation.getObservedBandwidth();
					if (observedBandwidth != null) {
						observedConnectionBandwidth = observedBandwidth.floatValue();
					}
				}
			}
		}
		return observedConnectionBandwidth;
	}

	private void updateVariantSessionStatistics() {
		// Copies current variant statistics into the builder and records how many variant entries
		// exist; skipped when the controller or its information is missing.
		if (playbackController != null) {
			PlaybackInformation playbackInformation = playbackController.getPlaybackInformation();
			if (playbackInformation != null) {
				playbackStatisticsBuilder.setCurrentVariantSessionStatistics(playbackInformation.getCurrentVariantSessionStatistics());
				List<VariantSessionStatistics> variantSessionStatistics = playbackInformation.getVariantSessionStatistics();
				if (variantSessionStatistics != null) {
					playbackStatisticsBuilder.setNumberOfVariants(variantSessionStatistics.size());
				}
			}
		}
	}

	private void updatePlaybackUrl() {
		if (playbackController != null) {
			// Walks controller, playback item and item core, and keeps the previous URL when any
			// link is null.
			PlaybackItem playbackItem = playbackController.getPlaybackItem();
			if (playbackItem != null) {
				PlaybackItemCore playbackItemCore = playbackItem.getPlaybackItemCore();
				if (playbackItemCore != null) {
					playbackUrl = playbackItemCore.getPlaybackUrl();
				}
			}
		}
	}

	private void updatePlaylistUri() {
		if (playbackController != null) {
			PlaybackInformation playbackInformation = playbackController.getPlaybackInformation();
			if (playbackInformation != null) {
				MediaPlaylist playlist = playbackInformation.getPlaylist();
				if (playlist != null) {
					String uri = playlist.getUri();
					playbackStatisticsBuilder.setPlaylistUri(uri);
				}
			}
		}
	}

	private void updateHTTPHeaders() {
		if (playbackController != null) {
			// Only the header values are kept, in map iteration order; the names are dropped, and
			// an empty map leaves the builder unchanged. onError calls this when an error carries
			// network details.
			Map<String, String> httpHeaders = playbackController.getHttpHeaders();
			if (httpHeaders != null) {
				ArrayList<String> headerValues = new ArrayList<>();
				headerValues.addAll(httpHeaders.values());
				if (headerValues.size() != 0) {
					playbackStatisticsBuilder.setHttpResponseHeaders(headerValues);
				}
			}
		}
	}

	@Override
	public PlaybackStatistics getPlaybackStatistics() {
		// Each call builds a new snapshot from the builder's current values.
		return playbackStatisticsBuilder == null ? PlaybackStatistics.EMPTY : playbackStatisticsBuilder.build();
	}

	/**
	 * Subclass-supplied resume position for ads, given the controller's current time;
	 * onAdSessionStarted passes the result to the session.
	 */
	public abstract long getContentResumeTime(long currentTime);

	public abstract String getDrmAgentId();

	/**
	 * Domain attached to generic playback errors in onPlaybackError; authorization failures
	 * without server details use STREAMAUTHORIZATION instead.
	 */
	public abstract ErrorDomain getErrorDomain();

	@Nonnull
	public abstract PlaybackItem getPlaybackItem();

	/**
	 * Called before each prepare with the last cached current time, so a re-initialized player
	 * resumes where progress last stood.
	 */
	public abstract void jumpToBookmark(long bookmarkMillis);

	public abstract boolean resolveCuePoints(PlaybackController playbackController);

	/**
	 * One instance is added to each new controller; release and the timeout retry remove all
	 * listeners, so an old controller stops driving this player.
	 */
	private final class PlaybackControllerListener2 extends PlaybackControllerListenerModel {

		private AdSessionListener adSessionListener = new AdSessionListener();

		@Override
		public void onAdSessionStarted(AdSession adSession) {
			super.onAdSessionStarted(adSession);
			// The session is kept so onAdEnded and onCuePointHit can drive its cue points. Cue
			// point events are subscribed only when an ads listener is already set at this moment,
			// because AdSessionListener calls it without a null check.
			currentAdSession = adSession;
			// Cue point events are taken only where an ads session listener receives them.
			if (qpAdsSessionEventListener != null) {
				adSession.addListener(adSessionListener);
			}
			adSession.setContentResumeTime(getContentResumeTime(playbackController.getCurrentTime()));
		}

		@Override
		public void onStateChanged(PlaybackControllerState newState) {
			Loggers.logger.debug(TAG, "onStateChanged state = " + newState);

			// The playback URL is refreshed on every transition, before the state is handled.
			updatePlaybackUrl();
			switch (newState) {
			case NOT_RUNNING:
				setClosedCaptionOff();
				break;

			// NOT_RUNNING turns captions off; PREPARING is only forwarded to the player listener.
			case PREPARING:
				logger.logAutomation("QP PLAYBACK CONTROLLER - PREPARING");
				playerEventListener.onPlayerPreparing();
				break;

			case PREPARED:
				logger.logAutomation("QP PLAYBACK CONTROLLER - PREPARED");
				// On PREPARED the caps are reapplied, any deferred mute is applied, the listener
				// is told, duration and position are cached, the preferred audio track is picked
				// and the rewinder is initialized.
				setBitrateThreshold(bitrateThreshold, networkCheckerGateway.isWiFiInternetConnection());
				updateMuteStateIfNecessary();
				playerEventListener.onPlayerPrepared(true);
				durationMillis = playbackController.getDuration();
				currentTimeMillis = playbackController.getCurrentTime();
				switchAudioTracks();
				if (rewinder != null) {
					rewinder.init();
				}
				break;
			case STARTED:
				logger.logAutomation("QP PLAYBACK CONTROLLER - STARTED");
				// When hidden settings hold a non-zero error code, STARTED is replaced by a
				// simulated error. The map gives the domain string for each supported code, and a
				// code not in the map gets a null domain.
				int vstbErrorCode = hiddenSettings.getVSTBErrorCode();
				// a VSTB error code set in the hidden settings simulates that error
				if(vstbErrorCode != 0){
					Map<Integer,String> errorCodes = new HashMap<>();
					errorCodes.put(1501,"com.ixletor.vstb.core");
					errorCodes.put(1502,"com.ixletor.vstb.core");
					errorCodes.put(1401,"com.ixletor.vstb.core");
					errorCodes.put(1402,"com.ixletor.vstb.core");
					errorCodes.put(1403,"com.ixletor.vstb.core");
					errorCodes.put(1421,"com.ixletor.vstb.core");
					errorCodes.put(1422,"com.ixletor.vstb.core");
					errorCodes.put(1551,"com.ixletor.vstb.core");
					errorCodes.put(1552,"com.ixletor.vstb.core");
					errorCodes.put(1003,"com.ixletor.vstb.core");
					errorCodes.put(9001,"com.ixletor.vstb.core");
					errorCodes.put(1004,"com.ixletor.vstb.core");
					errorCodes.put(1208,"com.ixletor.vstb.core");
					errorCodes.put(1553,"com.ixletor.vstb.core");
					errorCodes.put(1005,"com.ixletor.vstb.core");
					errorCodes.put(1006,"com.ixletor.vstb.core");
					errorCodes.put(1554,"com.ixletor.vstb.core");
					errorCodes.put(1008,"com.ixletor.vstb.core");
					errorCodes.put(1009,"com.ixletor.vstb.core");
					errorCodes.put(1301,"com.ixletor.config.components");
					errorCodes.put(1302,"com.ixletor.config.components");
					errorCodes.put(1303,"com.ixletor.config.components");
					errorCodes.put(1304,"com.ixletor.config.components");
					errorCodes.put(1305,"com.ixletor.config.components");
					errorCodes.put(8000,"com.ixletor.config.components.network");
					errorCodes.put(8001,"com.ixletor.config.components.network");
					errorCodes.put(8002,"com.ixletor.config.components.network");
					errorCodes.put(8003,"com.ixletor.config.components.network");
					errorCodes.put(9101,"com.ixletor.vstb.plugin.agent");
					errorCodes.put(9102,"com.ixletor.vstb.plugin.agent");
					errorCodes.put(9103,"com.ixletor.vstb.plugin.agent");
					errorCodes.put(9104,"com.ixletor.vstb.plugin.agent");

					String domain = errorCodes.get(vstbErrorCode);
					ErrorInfo playbackErrorInfo = null;
					try {
						// The (domain, code) constructor is reached by reflection with
						// setAccessible; any failure becomes a RuntimeException. The early return
						// skips the normal STARTED handling, the state update and the superclass
						// call.
						Constructor<ErrorInfo> declaredConstructor = ErrorInfo.class.getDeclaredConstructor(String.class, int.class);
						declaredConstructor.setAccessible(true);
						playbackErrorInfo = declaredConstructor
								.newInstance(domain, vstbErrorCode);
					} catch (Exception e) {
						throw new RuntimeException("");
					}
					onError(playbackErrorInfo);
					return;
				}
				if (rewinder != null) {
					rewinder.pause();
				}
				// Each start schedules the token-refresh login, refreshes the caption flags and
				// re-enables captions when the user left them on and some track exists.
				scheduleWhilePlaybackSilentLoginBeforeOVATExpired();
				checkIfClosedCaptionEnabledWithoutActivation();

				if (closedCaptionSettings.isClosedCaptionActivated()) {
					if (isClosedCaptionEnabled()) {
						setClosedCaptionOn();
					}
				}

				// The previous state picks the event: coming from PAUSED reports a resume and
				// anything else a start; both mark buffering as in-playback.
				if (currentPlaybackControllerState != PlaybackControllerState.PAUSED) {
					isBufferingWhilePlayback = true;
					playbackEventListener.onPlaybackStarted(false);
				} else {
					isBufferingWhilePlayback = true;
					playbackEventListener.onPlaybackResumed();
				}
				// Restarting after FINISHED resets the rewinder so trick-play begins fresh.
				if (currentPlaybackControllerState == PlaybackControllerState.FINISHED) {
					if (rewinder != null) {
						rewinder.reset();
					}
				}
				updatePlaylistUri();
				break;
			case PAUSED:
				Loggers.logger.logAutomation("QP PLAYBACK CONTROLLER - PAUSED");
				// After the pause is reported, a pending fast-forward or rewind request from
				// fastForward or rewind is consumed here and started on the rewinder.
				playbackEventListener.onPlaybackPaused();
				if (rewinder != null) {
					rewinder.pause();
				}
				if (fastForwardRequested.get()) {
					fastForwardRequested.set(false);
					if (rewinder != null) {
						rewinder.forward();
					}
				}
				if (rewindRequested.get()) {
					rewindRequested.set(false);
					if (rewinder != null) {
						rewinder.rewind();
					}
				}
				break;
			case FINISHED:
				// Later buffering events are no longer counted as in-playback.
				isBufferingWhilePlayback = false;
				Loggers.logger.logAutomation("QP PLAYBACK CONTROLLER - FINISHED");
				playbackEventListener.onPlaybackFinished();
				break;
			default:
				break;
			}
			currentPlaybackControllerState = newState;
			super.onStateChanged(newState);
		}

		@Override
		public void onPlaybackProgress(long currentTime, long totalTime) {
			playbackEventListener.onPlaybackProgress(currentTime, totalTime);
			// Progress keeps the cached position and duration current for getters and for the
			// bookmark used on re-preparation.
			currentTimeMillis = currentTime;
			durationMillis = totalTime;
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			isBufferingWhilePlayback = false;
			// A PLAYER_MAX_PLAYER_COUNT_REACHED error is ignored entirely, with no log or listener
			// call. Other errors log network and root details, collect response headers into
			// statistics and build a user message.
			if (!errorInfo.equalsErrorCode(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED)) {
				logger.error(TAG, "VSTB Playback Error - " + errorInfo.getPublicErrorCode());

				NetworkErrorInfo networkErrorInfo = errorInfo.getNetworkError();
				if (networkErrorInfo != null) {
					String httpResponseMessage = networkErrorInfo.getHttpResponseMessage();
					if (httpResponseMessage == null) {
						httpResponseMessage = networkErrorInfo.getNetworkResponseString();
					}
					logger.error(TAG, "VSTB Playback Network Error - " + networkErrorInfo.getErrorCode() + ":"
							+ networkErrorInfo.getErrorDescription() + "\n" + "(HTTP: "
							+ networkErrorInfo.getHttpStatusCode() + ":" + networkErrorInfo.getUrl() + ")"
							+ "(Response: " + httpResponseMessage + ")");
					updateHTTPHeaders();
				}
				ErrorInfo rootError = errorInfo.getRootError();
				if (rootError != null) {
					logger.error(TAG, "VSTB Playback Root Error - " + rootError.getDomain() + ":"
							+ rootError.getErrorCode() + ":" + rootError.getErrorDescription() + "\n"
							+ rootError.getContextData() + "\n" + rootError.toString());
				}

				VSTBPlaybackPlayerErrorMessageCreator errorMessageCreator = new VSTBPlaybackPlayerErrorMessageCreator(
						CommonApplication.getApplication().getResources());
				// An empty string is sent when there are no minor errors; otherwise the list's
				// toString.
				String minorErrors = playbackMinorErrorsArray.size() == 0 ? "" : playbackMinorErrorsArray
						.toString();
				String errorMsg;

				if (errorInfo.equalsErrorCode(VSTBErrorCode.PLAYER_TIMEOUT)) {
					logger.error(TAG, "Error 1502 - init retry#" + playerTimeoutErrorCounter);
					// try to re-initialize the player after a PlayerTimeout error
					 errorMsg = errorMessageCreator.create1502PlayerTimeoutErrorMessage(isLivePlayback(), getPlaybackTitle());
					// Example: on the first timeout the counter is 0, so canRetry is false and the
					// player is re-initialized, making the counter 1. On the next timeout canRetry
					// is true and the counter goes back to 0 with no re-initialization.
					onPlaybackError(errorInfo, networkErrorInfo, errorMsg ,  getPlaybackStatistics(), minorErrors, playerTimeoutErrorCounter, playerTimeoutErrorCounter > 0);
					
					// For E1502-R10211 the player is only reinitialized when playback had started
					if (!errorInfo.getPublicErrorCode().equals("E1502-R10211") || currentPlaybackControllerState == PlaybackControllerState.STARTED){
						// For public code E1502-R10211 this block runs only when the previous
						// state was STARTED; otherwise the counter is left unchanged.
						// Re-initializing stops the old controller, drops its listeners and
						// registers again with the library, which builds a new controller.
						if (playerTimeoutErrorCounter <= 0) {
							if (playbackController != null) {
								playbackController.stop();
								playbackController.removeAllListeners();
							}
							initializePlayer();
							playerTimeoutErrorCounter++;
						} else {
							playerTimeoutErrorCounter = 0;

						}
					}
				} else {
					// Any other error resets the timeout counter and removes the authorization
					// handler from the shared configuration.
					playerTimeoutErrorCounter = 0;
					clearMediaAuthenticationProcessor();
					// if media auth failed because of subscription required then show proper msg
					if (errorInfo.equalsErrorCode(VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED)) {
						// An authorization failure without server details is reported with the
						// STREAMAUTHORIZATION domain and canRetry true. A server error code of
						// 1001 calls onSubscriptionNeeded instead of reporting an error, and other
						// server codes fall through to the generic message.
						ServerErrorInfo serverInfo = errorInfo.getServerError();
						if (null == serverInfo) {
							errorMsg = errorMessageCreator.create1401MediaAuthorizationFailedErrorMessage(
									isLivePlayback(), getPlaybackTitle());
							playbackEventListener.onPlaybackError(ErrorDomain.STREAMAUTHORIZATION,
									errorInfo.getErrorCode(), errorInfo.getPublicErrorCode(),
									errorInfo.getErrorDescription(), errorMsg, errorInfo.toString(),
									minorErrors, getPlaybackStatistics(), playerTimeoutErrorCounter, true,
									errorInfo, networkErrorInfo, null);
							return;
						}
						int errorCode = serverInfo.getErrorCode();
						if (errorCode == 1001) {
							playbackEventListener.onSubscriptionNeeded();
							return;
						}
					}
					errorMsg = errorMessageCreator.createErrorMessage(errorInfo, isLivePlayback(),
							getPlaybackTitle(), networkCheckerGateway);
					onPlaybackError(errorInfo, networkErrorInfo, errorMsg, getPlaybackStatistics(), minorErrors, playerTimeoutErrorCounter, true);
				}
			}
		}

		private boolean isLivePlayback() {
			// Only live metadata counts as live; empty and VOD metadata give false.
			return playbackMetadata.accept(new PlaybackMetaDataVisitor<Boolean>() {

				@Override
				public Boolean visitEmpty() {
					return false;
				}

				@Override
				public Boolean visitLive(LivePlaybackMetaData metaData) {
					return true;
				}

				@Override
				public Boolean visitVod(VODPlaybackMetaData metaData) {
					return false;
				}
			}).booleanValue();
		}

		private String getPlaybackTitle() {
			// Only VOD metadata has a title; live and empty metadata give an empty string.
			return playbackMetadata.accept(new PlaybackMetaDataVisitor<String>() {

				@Override
				public String visitVod(VODPlaybackMetaData metaData) {
					return metaData.getContentMetaData().getTitle();
				}

				@Override
				public String visitLive(LivePlaybackMetaData metaData) {
					return "";
				}

				@Override
				public String visitEmpty() {
					return "";
				}
			});
		}

		@Override
		public void onMinorError(PlaybackMinorError playbackMinorError) {
			super.onMinorError(playbackMinorError);
			// Collected until the next reported error; see onError and onPlaybackError.
			playbackMinorErrorsArray.add(playbackMinorError);
		}

		@Override
		public void onPlaybackStopped(PlaybackStopReason reason, long time) {
			Loggers.logger.debug(TAG, "onPlaybackStopped " + reason.toString() + ", " + time);
			// The handler is removed from the shared configuration whenever playback stops; play
			// and prepare install it again.
			clearMediaAuthenticationProcessor();
			super.onPlaybackStopped(reason, time);
		}

		@Override
		public void onBufferingStateChanged(boolean isBuffering) {
			super.onBufferingStateChanged(isBuffering);
			if (isBuffering) {
				// Both start and end pass whether playback had already started, so the listener
				// can separate startup buffering from rebuffering.
				playbackEventListener.onPlaybackBufferingStart(true, isBufferingWhilePlayback);
			} else {
				playbackEventListener.onPlaybackBufferingEnd(isBufferingWhilePlayback);
			}
			logger.debug(TAG, "isBuffering=" + Boolean.toString(isBuffering) + " " + "ON_BUFFERING_STATE_CHANGED");
		}

		@Override
		public void onVideoScaleModeChanged(VideoScalingMode newMode) {
			Loggers.logger.debug(TAG, "Video Scale Mode "
					+ "Changed: " + newMode);
			super.onVideoScaleModeChanged(newMode);
		}

		@Override
		public void onMediaAuthorized(PlaybackItem playbackItem, MediaPlaybackProperties mediaPlaybackProperties) {
			logger.debug(TAG, "Rights Acquired: " + playbackItem);
			super.onMediaAuthorized(playbackItem, mediaPlaybackProperties);
		}

		@Override
		public void onLicenseAcquired(PlaybackItem playbackItem) {

			logger.debug(TAG, "License Acquired: " + playbackItem);
			super.onLicenseAcquired(playbackItem);
		}

		@Override
		public void onAudioTrackChanged(AudioTrack newAudioTrack) {

			logger.debug(TAG, "Audio Track Changed: " + newAudioTrack);
			super.onAudioTrackChanged(newAudioTrack);
		}

		@Override
		public void onClosedCaptionTrackChanged(ClosedCaptionTrack newClosedCaptionTrack) {

			logger.debug(TAG, "Closed Caption Track Changed: " + newClosedCaptionTrack);
			super.onClosedCaptionTrackChanged(newClosedCaptionTrack);
			// The external caption listener is notified on caption and subtitle track changes,
			// when one is set.
			if(closedCaptionListener != null)
				closedCaptionListener.closedCaptionTrackAvailable();
		}

		@Override
		public void onSubtitleTrackChanged(SubtitleTrack newSubtitleTrack) {

			logger.debug(TAG, "Subtitle Track Changed: " + newSubtitleTrack);
			super.onSubtitleTrackChanged(newSubtitleTrack);
			if(closedCaptionListener != null)
				closedCaptionListener.closedCaptionTrackAvailable();
		}

		@Override
		public void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation) {

			logger.debug(TAG, "Timed Meta Data: " + metaTagInformation);
			reportNielsenID3Tag(metaTagInformation);
			super.onTimedMetaDataAvailable(metaTagInformation);
		}

		@Override
		public void onOutputRouteChanged(VideoRoute currentVideoRoute, VideoRoute previousVideoRoute) {
			Loggers.logger.debug(TAG, "Output Route Changed");
			super.onOutputRouteChanged(currentVideoRoute, previousVideoRoute);
		}

		@Override
		public void onStreamInformationUpdate(StreamInformation streamInformation) {
			// Stream information, variant and network updates each reapply the stored bitrate caps
			// before recording their data in the statistics builder.
			setBitrateThreshold(bitrateThreshold, true);
			super.onStreamInformationUpdate(streamInformation);
			playbackStatisticsBuilder.setStreamInformation(streamInformation);

		}

		@Override
		public void onMediaDescriptorAvailable(MediaPlaylist playlist) {
			super.onMediaDescriptorAvailable(playlist);
		}

		@Override
		public void onVariantChanged(VariantSessionInformation newVariantSessionInformation) {
			logger.debug(TAG, "Variant Changed to: " + newVariantSessionInformation);
			setBitrateThreshold(bitrateThreshold, true);
			super.onVariantChanged(newVariantSessionInformation);
			Integer bandwidth = newVariantSessionInformation.getBandwidth();
			// A missing bandwidth is reported as 0.
			playbackEventListener.onVariantChanged(bandwidth != null ? bandwidth.intValue() : 0.0F);
			playbackStatisticsBuilder.setCurrentVariantSessionInformation(newVariantSessionInformation);
			updateVariantSessionStatistics();
		}

		@Override
		public void onNetworkInformationUpdated(NetworkInformation networkInformation) {
			setBitrateThreshold(bitrateThreshold, true);
			super.onNetworkInformationUpdated(networkInformation);
			playbackStatisticsBuilder.setNetworkInformation(networkInformation);
		}

		@Override
		public void onClosedCaptionTrackAvailable() {

			// Refreshes the cached flags first so setClosedCaptionOn knows whether subtitles or
			// captions are available, then turns tracks on only if the user setting is active.
			super.onClosedCaptionTrackAvailable();

			logger.debug(TAG, "ON_CLOSED_CAPTION_TRACK_AVAILABLE: subtitles/closed caption available " + isSubtitlesAvailable + ", " + isClosedCaptionAvailable);
			checkIfClosedCaptionEnabledWithoutActivation();
			if (closedCaptionSettings.isClosedCaptionActivated()) {
				setClosedCaptionOn();
			}
			if(closedCaptionListener != null)
				closedCaptionListener.closedCaptionTrackAvailable();
		}

	}

	/**
	 * Receives cue point events for sessions subscribed in onAdSessionStarted, which happens only
	 * when an ads listener was set, and forwards them to that listener.
	 */
	private final class AdSessionListener implements AdSession.Listener {

		@Override
		public void onCuePointHit(AdSession session, CuePoint cuePoint) {
			logger.debug(TAG, "onCuePointHit");

			if (currentAdSession != null) {
			// Hitting a cue point starts it on the session held by the player, not on the session
			// passed in.
			currentAdSession.startActiveCuePoint();
			}
		}

		@Override
		public void onCuePointStarted(AdSession session, CuePoint cuePoint, boolean isOptional) {
			logger.debug(TAG, "onCuePointStarted");
			// The cue point is converted to a placement and reported with its start time, and the
			// start time is recorded.
			DynamicAdInsertionPlayer.Placement placement = new QPPlaybackPlayerCuePointToPlacementConverter().convert(cuePoint);
			qpAdsSessionEventListener.onAdsSessionStarted(placement, cuePoint.getStartTime());

			alreadyHitCuePointsStartTime.add(cuePoint.getStartTime());
		}

		@Override
		public void onCuePointFinished(AdSession session, CuePoint cuePoint, boolean isOptional) {
			logger.debug(TAG, "onCuePointFinished");
			qpAdsSessionEventListener.onAdsSessionFinished();
		}

		@Override
		public void onCuePointError(AdSession session, CuePoint cuePoint, ErrorInfo errorInfo, boolean isOptional) {
			logger.error(TAG, "Ad Error Code: " + errorInfo.getPublicErrorCode());
			logger.error(TAG, "Ad Error Message: " + errorInfo.getErrorDescription());
			// An ad error ends the ad session for the listener just as a normal finish does.
			qpAdsSessionEventListener.onAdsSessionFinished();
		}

		@Override
		public void onCuePointProgress(AdSession session, CuePoint cuePoint, long progress) {
			logger.debug(TAG, "onCuePointProgress ");
		}
	}

	private final class LibraryManagerListener2 implements PlaybackLibraryManager.Listener {

		@Override
		public void onInitialized() {
			Loggers.logger.logAutomation("QP LIB - READY");
			// Removing itself first means a later library notification does not build a second
			// controller for this player.
			playbackLibraryManager.removeListener(playbackLibraryManagerListener);
			onLibraryReady();
		}

		@Override
		public void onReset() {
		}

		@Override
		public void onError2(String errorDomain, String errorCode, String errorMessage) {
			// A library error releases the player and reports initialization failure with the
			// library's message.
			onLibraryInitializationFailure(errorMessage);
		}

		/**
		 * The library reports a session failure as a warning.
		 */
		@Override
		public void onWarning(String errorDomain, String errorCode, String errorMessage) {
			onLibraryInitializationSessionFailure();
		}

		@Override
		public void onStopped() {
			Loggers.logger.logAutomation("QP LIB - STOPPED");
			// When the library stops, it is initialized again; this listener stays registered, so
			// the next ready event continues setup.
			performVSTBLibraryInitializationOnMainThread();
		}
	}

	private static final class MediaAuthorizationHandler implements MediaAuthorizationProcessor {

		/**
		 * Read for the "lang" parameter on non-lookback requests.
		 */
		private ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
		final WeakReference<VSTBPlaybackPlayerImpl> playerReference;
		public MediaAuthorizationHandler(WeakReference<VSTBPlaybackPlayerImpl> playerPresenterWeakReference) {
			playerReference = playerPresenterWeakReference;
		}

		@Override
		public final void preInitializeMediaAuthorizationRequest(final MediaAuthorizationProcess process,
				final FutureListener<Void> futureListener) {
			// The listener model wraps the process and the future. Each path below ends by
			// completing it with onSuccess(null), so the library is never left waiting.
			process.toString();
			final FutureListenerModel<Void> futureListenerModel = new FutureListenerModel<>(process, futureListener);
			final VSTBPlaybackPlayerImpl playerPresenter = playerReference.get();
			final PlaybackController currentPlaybackController = playerPresenter == null ? null : playerPresenter.playbackController;

			// If the player has been collected or has no controller, the request goes ahead with
			// no added parameters.
			if (playerPresenter == null || currentPlaybackController == null) {
				futureListenerModel.onSuccess(null);
				return;
			}

			// A request for a media item other than the current controller's item gets no
			// parameters and is allowed to proceed.
			if (!currentPlaybackController.getPlaybackItem().equals(process.getMediaItem())) {
				// the request belongs to another media item than the active controller's
				new StringBuilder("Processing Media Auth request results aborted due mis-matched media items {\n\tmediaItem:")
						   .append(process.getMediaItem())
						   .append("\n\tPlaybackItem: ")
						   .append(currentPlaybackController.getPlaybackItem())
						   .append("\n}");
				futureListenerModel.onSuccess(null);
				return;
			}
			final PlaybackPlayer.LiveState liveState = playerPresenter.liveState;
			final String scheduleId = playerPresenter.scheduleId;

			new StringBuilder().append(this).append(" {\n\tliveState: ").append(liveState).append("\n\tPlaybackController: ").append(currentPlaybackController).append("\n}");

			final Map<String, String> parameters = new HashMap<>();

			// Lookback and restart requests carry the schedule id and mode, bypass the cache and
			// do not update it. All other requests carry the language and the advertising id,
			// which may still be null if the background lookup has not finished.
			if (liveState == PlaybackPlayer.LiveState.LOOKBACK || liveState == PlaybackPlayer.LiveState.RESTART) {
				parameters.put("scheduleId", scheduleId);
				parameters.put("playbackMode", liveState == PlaybackPlayer.LiveState.LOOKBACK ? "lookback" : "restart");
				process.setIgnoreCache(true);
				process.setUpdateCache(false);
			} else {
				parameters.put("lang", reportingSettings.getLanguage());
				parameters.put("ppid", playerPresenter.getGoogleAdvertisingId());
			}

			process.setAdditionalUrlParameters(parameters);
			futureListenerModel.onSuccess(null);
		}

		@Override
		public final void finalizeMediaAuthorizationRequest(
				final MediaAuthorizationProcessResponse response,
				MediaAuthorizationObject mediaAuthorizationObject,
				final FutureListener<MediaAuthorizationObject> futureListener) {
			try {
				// Completes the authorization by handing the response and its authorization token
				// to the library's listener.
				futureListener.onSuccess(response, response.getMediaAuthorizationToken());
			} catch (final Exception e) {

			}
		}
	}
}
