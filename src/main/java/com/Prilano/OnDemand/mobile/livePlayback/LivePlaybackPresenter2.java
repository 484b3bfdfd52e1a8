/*
 * Drives live channel playback and, when blackout is enabled, a repeating blackout heartbeat
 * posted on the main worker under a private token. Starting or resuming playback cancels and
 * reposts the heartbeat. Pausing cancels it. BlackoutHeartbeatListener receives each response and
 * may set blackedOut, which changes resumePlayback and pausePlayback from controlling the player
 * to just restarting or stopping the heartbeat. onPlayerInit requests a stream URL for
 * NBCPlaybackData and ABCPlaybackData, and the answer reaches playerInitListener through
 * LiveUrlResponseHandler. Playback start and stop events are also forwarded to the history
 * presenter for the channel.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlRequestModel;
import android.content.Context;
import android.os.SystemClock;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.ResumePlaybackEvent;
import com.Prilano.OnDemand.common.presenter.SaveRecentlyViewedChannelToHistoryPresenter;
import com.Prilano.OnDemand.common.presenter.playback.InitializedLivePlayerAndPlaybackEventsListenerImpl;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlayerAndPlaybackEventsListener;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.presenter.playback.PlayerInitListener;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.usecase.action.GetPlaybackUrlUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.SendLiveChannelBlackoutHeartbeatUseCaseAction;
import com.Prilano.OnDemand.common.utils.LogoutHelper;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinder;
import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderAbs;
import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayKeysListener;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.common.view.player.ad.AdPlaybackOverlayClicksListener;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.GetABCPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetNBCPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.OnDemand.mobile.view.maximizedlive.PlaybackClicksListener2;
import com.Prilano.OnDemand.mobile.view.playback.LivePlaybackViewBinder2;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

public final class LivePlaybackPresenter2 extends InitializedPlaybackPresenterAbs {
	/**
	 * Sent unchanged with every heartbeat, so each request describes the same channel for the
	 * presenter's whole lifetime.
	 */
	private final SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest;
	private final UseCaseLocator useCaseProvider;
	private final ChannelId channelId;
	
	final Logger logger = Loggers.logger;
	
    @Override
    protected InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(PlaybackMetaData playbackMetaData) {
		LivePlaybackMetaData metaData = (LivePlaybackMetaData) playbackMetaData;
		return new InitializedLivePlayerAndPlaybackEventsListenerImpl(this, metaData.startTime, metaData.endTime);
	}
	
    @Override
    protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
		return new PlaybackOverlayClicksImpl();
	}
	
    @Override
    protected PlaybackViewBinder createPlaybackViewBinder(PlaybackMetaData metaData,
			PlaybackViewBinderAbs.PlaybackState initialPlaybackState, PlaybackViewBinderAbs.ClosedCaptionState initialCcState,
			PlaybackOverlayClicksListener playbackOverlayClicksListener,
			PlaybackOverlayKeysListener playbackOverlayKeysListener,
			PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener overlayVisibilityListener,
			AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener,
			PlaybackErrorListener playbackErrorListener, boolean is3D) {
		LivePlaybackMetaData liveMetaData = (LivePlaybackMetaData) metaData;
		PlaybackClicksListener2 clicksListener = (PlaybackClicksListener2) playbackOverlayClicksListener;
		final LivePlaybackViewBinder2 viewBinder;
		
		// Returns null when the fragment is missing or detached. In that case no view binder or
		// history presenter is created for this call.
		if (playbackFragment == null || !playbackFragment.isAdded()) {
			viewBinder = null;
		} else {
	        viewBinder = new LivePlaybackViewBinder2(playbackFragment, liveMetaData, initialPlaybackState,
	                initialCcState, clicksListener, playbackOverlayKeysListener,
	                overlayVisibilityListener, adPlaybackOverlayClicksListener,
	                playbackErrorListener, muteSettings.isMute() ? PlaybackViewBinderAbs.MuteState.MUTE : PlaybackViewBinderAbs.MuteState.UNMUTE, is3D);
	
	        // historyPresenter is assigned only here, so the start, stop and release handlers rely
	        // on this method having built a binder first.
	        historyPresenter = new SaveRecentlyViewedChannelToHistoryPresenter(playbackFragment, useCaseProvider, viewBinder);
		}
		return viewBinder;
	}
	
    @Override
    protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
		return new PrePlaybackOverlayClicks(this);
	}
	
	private final MuteSettings muteSettings = CommonDependenciesProviderSupplier.PROVIDER.getMuteSettings();
	/**
	 * The configuration is loaded once, when the presenter is built. The heartbeat period read in
	 * scheduleHeartbeat therefore does not see later changes.
	 */
	private final StartupConfiguration startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();
	final PlaybackFragmentMobile playbackFragment;
	
	PlayerInitListener playerInitListener;

	/**
	 * Package-visible so BlackoutHeartbeatResponseHandler can set it. While true, play and pause
	 * only manage the heartbeat and leave the player alone.
	 */
	boolean blackedOut = false;
	private boolean blackoutEnabled;
	private SaveRecentlyViewedChannelToHistoryPresenter historyPresenter;
	
	public LivePlaybackPresenter2(PlaybackFragmentMobile playbackFragment,
			LivePlaybackMetaData metaData, boolean blackoutEnabled,
			SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest,
			WorkerProvider mainWorker, EventBus eventBus,
			UseCaseLocator useCaseProvider, PlaybackPresenter playbackPresenter, ReportingManager reportingManager) {
		// The presenter's own field initializers, such as the callbacks and resumeEventListener,
		// run after this super call returns and before the lines below.
		super(playbackFragment, metaData, mainWorker, eventBus, playbackPresenter, reportingManager, null);
		this.playbackFragment = playbackFragment;
		this.channelId = metaData.channelId;
		this.blackoutEnabled = blackoutEnabled;
		this.heartbeatRequest = heartbeatRequest;
		this.useCaseProvider = useCaseProvider;
		// resumeEventListener is already set by its field initializer at this point. It is
		// unregistered in terminatePresenter.
		this.eventBus.addListener(ResumePlaybackEvent.class, this.resumeEventListener );
	}
	
	@Override
	public void setCreatedAsReplacement() {
		// A replacement presenter starts the heartbeat straight away, instead of waiting for a
		// playback-started callback.
		if (this.blackoutEnabled) {
			this.scheduleHeartbeat();
		}
	}
	
	@Override
    protected AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener() {
		return AdPlaybackOverlayClicksListener.EMPTY;
	}
	
	@Override
    protected void setMuteState() {
		if (muteSettings.isMute()) {
			this.playbackPlayer.mute();
		} else {
			this.playbackPlayer.unMute();
		}
	}
	
	@Override
    protected void setBookmark() {
		// Live playback does not have bookmarks
	}
	
    /**
     * Inner, non-static class, so the calls below act on the enclosing presenter.
     * PrePlaybackOverlayClicks subclasses it to change onPlay.
     */
    class PlaybackOverlayClicksImpl implements PlaybackClicksListener2 {
        @Override
		public void onPlay() {
			CastingPresenter presenter = CastingPresenter.getInstance((Context) null);
			// While casting, the remote session is controlled and the local player is left
			// untouched.
			if (presenter.isCasting()) {
				updateCastCandidateMetadata();
				presenter.resumePlayback();
			} else {
				resumePlayback();
                // The scheduled tasks are restarted only after resumePlayback has run.
                setScheduledTasksOnUserInteraction();
			}
		}
		
        @Override
		public void onPause() {
			CastingPresenter presenter = CastingPresenter.getInstance((Context) null);
			if (presenter.isCasting()) {
				presenter.pausePlayback();
			} else {
				pausePlayback(true);
				// The pause is reported after the local player has been paused, and before the
				// user-interaction tasks are cancelled.
				reportingManager.reportPlaybackPaused(initializeContentReportingPlaybackMetadataBuilder());
                cancelScheduledTasksOnUserInteraction();
			}
		}
		
        @Override
		public void onShowClosedCaption() {
			LivePlaybackPresenter2.this.showClosedCaption();
		}
		
        @Override
		public void onHideClosedCaption() {
			LivePlaybackPresenter2.this.hideClosedCaption();
		}
		
        @Override
		public void onInfo() {
			showDetailedMetadata(PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
		}
		
        @Override
		public void onCloseInfo() {
			hideDetailedMetadata();
		}
		
        @Override
		public void onMore() {
			logger.debug("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl", "onMoreClicked");
			
			hideDetailedMetadata();
			playbackPresenter.performMoreOperation();
		}
		
        @Override
		public void onMute() {
			logger.debug("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl", "onMuteClicked");
			playbackPlayer.mute();
		}
		
        @Override
		public void onUnMute() {
			logger.debug("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl", "onMuteClicked");
			playbackPlayer.unMute();
		}
		
        @Override
		public void onRestart() {
			logger.debug("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl", "onRestartClicked");
			// Order matters: stop the stream first, then handlePlaybackPaused cancels the
			// heartbeat and marks history stopped, and only then is playback restarted.
			playbackPresenter.stopPlayback();
			handlePlaybackPaused();
			playbackPresenter.restartPlayback(false);
		}
	}
	
	/**
	 * Token for every heartbeat post. getMainWorker().removeCallbacksAndMessages(lock) drops the pending run, which
	 * ends the loop.
	 */
	private final Object lock = new Object();
	@Override
    protected void handlePlaybackStarted(boolean showPlayerState) {
		Loggers.logger.debug("Blackout", "Current time handlePlaybackStarted: " + SystemClock.uptimeMillis());
		// A successful start ends any blackout, so a later not-blacked-out heartbeat will not
		// reinitialize playback again.
		this.blackedOut = false;
		if (this.blackoutEnabled) {
			Loggers.logger.debug("Blackout", "channel supports blackout");
			// Cancelling before scheduling keeps a single heartbeat chain. Without it, each start
			// would add another self-reposting Runnable.
			this.cancelHeartbeat();
			this.scheduleHeartbeat();
		}
		this.historyPresenter.channelPlaybackStarted(this.channelId);
		super.handlePlaybackStarted(showPlayerState);
	}
	
	// Sends a blackout heartbeat now and then repeats it at the configured interval (seconds).
	private void scheduleHeartbeat() {
		// The configured interval is in seconds and postDelayedWithToken needs milliseconds. For example, 30
		// becomes 30000.
		final long interval = this.startupConfiguration.getHeartbeat().getHeartbeatPeriod() * 1000;
		Loggers.logger.debug("Blackout", "heartbeat interval: " + this.startupConfiguration.getHeartbeat().getHeartbeatPeriod());
		Loggers.logger.debug("Blackout", "Current time before post: " + SystemClock.uptimeMillis());
		this.getMainWorker().postWithToken(new Runnable() {
			@Override
			public void run() {
				Loggers.logger.debug("Blackout", "Current time inside post: " + SystemClock.uptimeMillis());
				// When the fragment is detached, the send is skipped but the repost below still
				// runs. The chain keeps ticking until cancelHeartbeat removes it.
				if (playbackFragment.isAdded()) {
		            CommonDependenciesProviderSupplier.PROVIDER.<SendLiveChannelBlackoutHeartbeatRequestModel, SendLiveChannelBlackoutHeartbeatResponseModel>getActionExecutor(playbackFragment, "SEND_CHANNEL_BLACKOUT_HEARTBEAT").restartLoader(
		    	            new SendLiveChannelBlackoutHeartbeatUseCaseAction(useCaseProvider.locate(SendLiveChannelBlackoutHeartbeatUseCase.class)),
		    	            heartbeatRequest, heartbeatCallback);
		        } else {
		        	logger.info("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl", "BlackoutHeartbeat: fragment is not attached, cannot send live blackout heartbeat");
		        }
				// "this" is the Runnable, which reposts itself under the same lock token so
				// cancelHeartbeat can stop it. Uptime is the clock postDelayedWithToken expects.
				getMainWorker().postDelayedWithToken(this, lock, SystemClock.uptimeMillis() + interval);
			}
		}, this.lock);
	}
	
	/**
	 * Removes every pending Runnable posted with the lock token. This includes the first post and
	 * every delayed repost, so one call stops the chain.
	 */
	final void cancelHeartbeat() {
		this.getMainWorker().removeCallbacksAndMessages(this.lock);
	}
	
	@Override
    protected void handlePlaybackPaused() {
		// The history presenter is told about the stop even when blackout is disabled.
		if (this.blackoutEnabled) {
			this.cancelHeartbeat();
		}
		this.historyPresenter.channelPlaybackStopped();
		super.handlePlaybackPaused();
	}
	
	@Override
	public void resumePlayback() {
		// During a blackout the player is not resumed. The heartbeat is restarted at once, and a
		// not-blacked-out answer is what brings playback back, through reinitializePlayback.
		if (this.blackedOut) {
			this.cancelHeartbeat();
			this.scheduleHeartbeat();
		} else {
			super.resumePlayback();
		}
	}
	
	@Override
    protected void pausePlayback(boolean pausedByUser) {
		// During a blackout there is no active stream to pause, so only the heartbeat is stopped.
		if (this.blackedOut) {
			this.cancelHeartbeat();
		} else {
			super.pausePlayback(pausedByUser);
		}
	}
	
	@Override
    protected void handlePlaybackResumed() {
		if (this.blackoutEnabled) {
			this.cancelHeartbeat();
			this.scheduleHeartbeat();
		}
		this.historyPresenter.channelPlaybackStarted(this.channelId);
		super.handlePlaybackResumed();
	}
	
	@Override
	public void handlePlayerReleased() {
		this.historyPresenter.channelPlaybackStopped();
		super.handlePlayerReleased();
	}
	
	/**
	 * Field initializers run after the super constructor, so these callbacks exist before any
	 * request can be made from this class.
	 */
	private final ResponseCallback<GetPlaybackUrlResponseModel> playbackUrlCallback = new LiveUrlResponseHandler(this);
	private Listener<ResumePlaybackEvent> resumeEventListener = new Listener<ResumePlaybackEvent>(){
		@Override
		public void onEvent(ResumePlaybackEvent payload) {
			// Resuming is handed to the outer playback presenter, not to this class's
			// resumePlayback, so the blackedOut check there does not apply.
			LivePlaybackPresenter2.this.playbackPresenter.resumeLivePlayback();
		}
		
	};
	
	private final ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> heartbeatCallback = new BlackoutHeartbeatListener(this);
	
	@Override
    public void sessionErrorOccurred(String errorToDisplay) {
		TextsUtils.showToast(errorToDisplay);
	}
	
	@Override
    public void invalidSession() {
		// The login screen is launched before the forced logout runs.
		LoginActivityMobile.launch();
        LogoutHelper.forceLogout();
	}
	
	@Override
    protected void goBackOnUserStoppedMobileStream() {
		eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MINIMIZE));
	}
	
    @Override
	protected void terminatePresenter(boolean isStreamRestartRequired) {
		// The heartbeat is cancelled here only when a restart is required. A plain termination
		// leaves its cancellation to the caller, as the GPS and location-denied handlers do.
		if (isStreamRestartRequired) {
			this.cancelHeartbeat();
		}
		this.eventBus.removeListener(ResumePlaybackEvent.class, this.resumeEventListener);
	}
	
	@Override
	public void onPlayerInit(PlayerInitListener listener) {
        // Stored before any request is sent, because PlaybackUrlResponseHandler reads it when the
        // URL response arrives.
        this.playerInitListener = listener;
        
        this.getPlaybackData().accept(new PlaybackDataVisitor<Object>(){
            @Override
			public Object visit(EmptyPlaybackData playbackData) {
				return null;
			}
        
            @Override
			public Object visit(QPPlaybackData playbackData) {
				return null;
			}
        
            @Override
			public Object visit(NBCPlaybackData playbackData) {
                GetNBCPlaybackUrlRequestModel.Builder builder = new GetNBCPlaybackUrlRequestModel.Builder();
                builder.channelId = channelId;
                // For this variant the request's url field carries the billing zip code from the
                // UMS settings, not a stream address.
                builder.url = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getBillingZipCode();
                GetNBCPlaybackUrlRequestModel requestModel = builder.build();
                
                CommonDependenciesProviderSupplier.PROVIDER.<GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel>getActionExecutor(playbackFragment, "GET_PLAYBACK_URL").restartLoader(
                        new GetPlaybackUrlUseCaseAction(useCaseProvider.locate(PlaybackUrlUseCase.class)),
                        requestModel, playbackUrlCallback);
                
				return null;
			}
        
            @Override
			public Object visit(ABCPlaybackData playbackData) {
                GetABCPlaybackUrlRequestModel.Builder builder = new GetABCPlaybackUrlRequestModel.Builder();
                builder.channelId = channelId;
                // For this variant the url field is taken from the playback data's label.
                builder.url = playbackData.label;
                GetABCPlaybackUrlRequestModel requestModel = builder.build();
                
                CommonDependenciesProviderSupplier.PROVIDER.<GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel>getActionExecutor(playbackFragment, "GET_PLAYBACK_URL").restartLoader(
                        new GetPlaybackUrlUseCaseAction(useCaseProvider.locate(PlaybackUrlUseCase.class)),
                        requestModel, playbackUrlCallback);
                
				return null;
			}
        
        });
	}
}
