/*
 * Drives live channel playback. It fetches the stream URL for the channel's playback data, builds
 * the live overlay binder, and marks the channel as recently viewed while it plays. When blackout
 * checks are enabled, it also sends a repeating blackout heartbeat on the main worker. Heartbeat
 * results go to LiveBlackoutHeartbeatResponseListener and URL results go to
 * LivePlaybackUrlResponseListener; both keep a reference to this presenter. blackoutDetected is
 * shared with the heartbeat visitor: while it is set, pause and resume only cancel or restart the
 * heartbeat and leave the player alone. Playback start and resume cancel any pending heartbeat
 * before scheduling a new one, so one chain runs afterwards.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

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
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;
import com.Prilano.OnDemand.mobile.event.PlaybackViewResizeEvent;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.LiveVolumePlaybackOverlayBinder;
import com.Prilano.OnDemand.mobile.view.liveoverlay.MaximizedLivePlaybackOverlayClicksListener;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

public final class LivePlaybackPresenter extends InitializedPlaybackPresenterAbs {
	final Logger log;

	/**
	 * The same request object is sent on every heartbeat of this presenter.
	 */
	private final SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest;
	private final MuteSettings muteSettings;
	private final StartupConfiguration startupConfiguration;
	private final ChannelId channelId;
	private UseCaseLocator useCaseProvider;
	/**
	 * Assigned only in the constructor; it decides whether replacement, playback start and
	 * playback resume schedule heartbeats.
	 */
	private boolean blackoutEnabled;
	/**
	 * Package-private so the blackout visitor can set it; handlePlaybackStarted clears it.
	 */
	boolean blackoutDetected;
	final PlaybackFragmentMobile playbackFragment;
	/**
	 * Stored by onPlayerInit and read by PlaybackUrlResultVisitor when the URL response arrives;
	 * it is null until onPlayerInit runs.
	 */
	PlayerInitListener playerInitListener;
	/**
	 * Token for every heartbeat runnable posted to the main worker. removeCallbacksAndMessages(lock) drops all pending
	 * ones at once, so every post must pass this same token.
	 */
	private final Object lock = new Object();

	/**
	 * Assigned only in createPlaybackViewBinder, and only when the fragment is added; the start,
	 * pause, resume and release handlers use it without a null check, so they rely on the binder
	 * having been built.
	 */
	private SaveRecentlyViewedChannelToHistoryPresenter recentlyViewedPresenter;

	private final ResponseCallback<GetPlaybackUrlResponseModel> playbackUrlListener = new LivePlaybackUrlResponseListener(this);

	/**
	 * Registered in the constructor and removed in terminatePresenter; it resumes live playback
	 * through the shared playback presenter whenever a ResumePlaybackEvent is posted.
	 */
	private Listener<ResumePlaybackEvent> resumePlaybackListener = new Listener<ResumePlaybackEvent>() {
		@Override
		public void onEvent(ResumePlaybackEvent event) {
			playbackPresenter.resumeLivePlayback();
		}
	};

	/**
	 * A single listener instance receives every heartbeat response for this presenter.
	 */
	private final ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> heartbeatListener = new LiveBlackoutHeartbeatResponseListener(this);

	public LivePlaybackPresenter(PlaybackFragmentMobile playbackFragment, LivePlaybackMetaData playbackMetaData,
								 boolean blackoutEnabled, SendLiveChannelBlackoutHeartbeatRequestModel heartbeatRequest,
								 WorkerProvider workerProvider, EventBus eventBus,
								 UseCaseLocator useCaseProvider, PlaybackPresenter playbackPresenter,
								 ReportingManager reportingManager) {
		super(playbackFragment, playbackMetaData, workerProvider, eventBus, playbackPresenter, reportingManager, null);
		this.log = Loggers.logger;
		this.muteSettings = CommonDependenciesProviderSupplier.PROVIDER.getMuteSettings();
		// The startup configuration is loaded once here, and each heartbeat scheduling reads its
		// period from this object.
		this.startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();
		this.blackoutDetected = false;
		this.playbackFragment = playbackFragment;
		this.channelId = playbackMetaData.channelId;
		this.blackoutEnabled = blackoutEnabled;
		this.heartbeatRequest = heartbeatRequest;
		this.useCaseProvider = useCaseProvider;
		// terminatePresenter must remove this registration; otherwise the event bus keeps reaching
		// this presenter.
		this.eventBus.addListener(ResumePlaybackEvent.class, resumePlaybackListener);
	}

	@Override
	public void setCreatedAsReplacement() {
		// Starts the heartbeat immediately, without waiting for a playback-start callback and
		// without cancelling first.
		if (blackoutEnabled) {
			scheduleBlackoutHeartbeat();
		}
	}

	@Override
	protected InitializedPlayerAndPlaybackEventsListener createInitializedPlaybackStateChangeAndEventListener(PlaybackMetaData playbackMetaData) {
		// The cast assumes live metadata, which the constructor's parameter type guarantees for
		// the metadata passed to super.
		LivePlaybackMetaData livePlaybackMetaData = (LivePlaybackMetaData)playbackMetaData;
		return new InitializedLivePlayerAndPlaybackEventsListenerImpl(this, livePlaybackMetaData.startTime, livePlaybackMetaData.endTime);
	}

	@Override
	protected PlaybackOverlayClicksListener createPlaybackOverlayClicksListener() {
		return new LivePlaybackOverlayClicksListener();
	}

	@Override
	protected PlaybackViewBinder createPlaybackViewBinder(PlaybackMetaData playbackMetaData, PlaybackViewBinderAbs.PlaybackState playbackState, PlaybackViewBinderAbs.ClosedCaptionState closedCaptionState, PlaybackOverlayClicksListener playbackOverlayClicksListener, PlaybackOverlayKeysListener playbackOverlayKeysListener, PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener playbackOverlayVisibilityListener, AdPlaybackOverlayClicksListener adPlaybackOverlayClicksListener, PlaybackErrorListener playbackErrorListener, boolean shouldShowVolumeControls) {
		LivePlaybackMetaData livePlaybackMetaData = (LivePlaybackMetaData)playbackMetaData;
		// The cast holds for the listeners this class supplies, since both
		// LivePlaybackOverlayClicksListener and its pre-playback subclass implement the maximized
		// live interface.
		final MaximizedLivePlaybackOverlayClicksListener liveOverlayClicksListener = (MaximizedLivePlaybackOverlayClicksListener)playbackOverlayClicksListener;

		LiveVolumePlaybackOverlayBinder playbackViewBinder = null;
		// When the fragment is null or detached, this returns null and recentlyViewedPresenter
		// stays unset.
		if (playbackFragment != null && playbackFragment.isAdded()) {
			PlaybackViewBinderAbs.MuteState muteState = muteSettings.isMute() ? PlaybackViewBinderAbs.MuteState.MUTE : PlaybackViewBinderAbs.MuteState.UNMUTE;
			playbackViewBinder = new LiveVolumePlaybackOverlayBinder(playbackFragment, livePlaybackMetaData, playbackState, closedCaptionState, liveOverlayClicksListener, playbackOverlayKeysListener, playbackOverlayVisibilityListener, adPlaybackOverlayClicksListener, playbackErrorListener, muteState, shouldShowVolumeControls);
			recentlyViewedPresenter = new SaveRecentlyViewedChannelToHistoryPresenter(playbackFragment, useCaseProvider, playbackViewBinder);
		}
		return playbackViewBinder;
	}

	@Override
	protected AdPlaybackOverlayClicksListener createAdPlaybackOverlayClicksListener() {
		// Live playback here has no ad overlay actions, so the shared no-op listener is returned.
		return AdPlaybackOverlayClicksListener.EMPTY;
	}

	@Override
	protected PlaybackOverlayClicksListener getPrePlaybackPlaybackOverlayClicksListener() {
		return new LivePrePlaybackOverlayClicksListener(this);
	}

	@Override
	protected void setMuteState() {
		if (muteSettings.isMute()) {
			playbackPlayer.mute();
		} else {
			playbackPlayer.unMute();
		}
	}

	@Override
	protected void setBookmark() {
		// not required in LivePlayback
	}

	@Override
	protected void handlePlaybackStarted(boolean showPlayerState) {
		// A real playback start means any blackout is over; clearing the flag stops the visitor's
		// not-blacked-out branch from reinitializing playback again.
		blackoutDetected = false;

		if (blackoutEnabled) {
			Loggers.logger.debug("Blackout", "channel supports blackout");
			// scheduleBlackoutHeartbeat posts its first run at once, so without this cancel a
			// second repeating chain would run and heartbeats would be sent twice per period.
			cancelBlackoutHeartbeat();
			scheduleBlackoutHeartbeat();
		}

		recentlyViewedPresenter.channelPlaybackStarted(channelId);

		super.handlePlaybackStarted(showPlayerState);
	}

	private void scheduleBlackoutHeartbeat() {
		// The configured period is in seconds and is converted to milliseconds; for example, a
		// period of 60 gives 60000 ms between runs.
		final long intervalMillis = startupConfiguration.getHeartbeat().getHeartbeatPeriod() * 1000;
		// The first run is posted with no delay, tagged with lock like every later repost.
		getMainWorker().postWithToken(new Runnable() {
			@Override
			public void run() {
				// The action executor is obtained from the fragment, so nothing is sent while it
				// is detached; the run still reposts itself, and the chain lasts until
				// cancelBlackoutHeartbeat removes it.
				if (playbackFragment.isAdded()) {
					// Each run restarts the heartbeat action under the same key with the same
					// request, and the response goes to heartbeatListener.
					CommonDependenciesProviderSupplier.PROVIDER.<SendLiveChannelBlackoutHeartbeatRequestModel, SendLiveChannelBlackoutHeartbeatResponseModel>getActionExecutor(playbackFragment, "SEND_CHANNEL_BLACKOUT_HEARTBEAT").restartLoader(new SendLiveChannelBlackoutHeartbeatUseCaseAction(useCaseProvider.locate(SendLiveChannelBlackoutHeartbeatUseCase.class)), heartbeatRequest, heartbeatListener);
				} else {
					log.error("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "BlackoutHeartbeat: fragment is not attached, cannot send live blackout heartbeat");
				}
				// Reposted with the same token so removeCallbacksAndMessages(lock) also removes the next run. The
				// uptime clock matches what postDelayedWithToken expects.
				getMainWorker().postDelayedWithToken(this, lock, SystemClock.uptimeMillis() + intervalMillis);
			}
		}, lock);
	}

	void cancelBlackoutHeartbeat() {
		// Removes every pending run tagged with lock, both the first immediate post and any
		// delayed repost. It is package-private so the blackout visitor can stop the chain.
		getMainWorker().removeCallbacksAndMessages(lock);
	}

	@Override
	protected void handlePlaybackPaused() {
		// Pausing stops heartbeats; onRestartClicked also goes through this path between stopping
		// and restarting.
		if (blackoutEnabled) {
			cancelBlackoutHeartbeat();
		}

		recentlyViewedPresenter.channelPlaybackStopped();

		super.handlePlaybackPaused();
	}

	@Override
	public void resumePlayback() {
		// After a blackout the player has been torn down, so resuming only restarts heartbeat
		// checks; a later not-blacked-out result makes the visitor reinitialize playback.
		if (blackoutDetected) {
			cancelBlackoutHeartbeat();
			scheduleBlackoutHeartbeat();
		} else {
			super.resumePlayback();
		}
	}

	@Override
	protected void pausePlayback(boolean pausedByUser) {
		// During a blackout there is no player to pause, so only the heartbeat is stopped.
		if (blackoutDetected) {
			cancelBlackoutHeartbeat();
		} else {
			super.pausePlayback(pausedByUser);
		}
	}

	@Override
	protected void handlePlaybackResumed() {
		if (blackoutEnabled) {
			// This uses the same cancel-then-schedule order as handlePlaybackStarted, for the same
			// reason.
			cancelBlackoutHeartbeat();
			scheduleBlackoutHeartbeat();
		}

		recentlyViewedPresenter.channelPlaybackStarted(channelId);

		super.handlePlaybackResumed();
	}

	@Override
	public void handlePlayerReleased() {
		recentlyViewedPresenter.channelPlaybackStopped();

		super.handlePlayerReleased();
	}

	@Override
	public void sessionErrorOccurred(String message) {
		TextsUtils.showToast(message);
	}

	@Override
	public void invalidSession() {
		// The login screen is launched before the forced logout runs.
		LoginActivityMobile.launch();
		LogoutHelper.forceLogout();
	}

	@Override
	protected void goBackOnUserStoppedMobileStream() {
		// When the user stops the mobile stream, the player view is minimized through the event
		// bus rather than navigating back.
		eventBus.notifyListeners(PlaybackViewResizeEvent.class, new PlaybackViewResizeEvent(PlaybackViewResizeEvent.Action.MINIMIZE));
	}

	@Override
	protected void terminatePresenter(boolean calledFromOnDestroy) {
		// The heartbeat is cancelled only on destruction; other terminations keep the chain, which
		// lets a later heartbeat report that a blackout has ended.
		if (calledFromOnDestroy) {
			cancelBlackoutHeartbeat();
		}

		// The resume listener is removed on every termination, matching its registration in the
		// constructor.
		eventBus.removeListener(ResumePlaybackEvent.class, resumePlaybackListener);
	}

	@Override
	public void onPlayerInit(final PlayerInitListener playerInitListener) {
		// Stored before the request is sent, because PlaybackUrlResultVisitor reads it when the
		// response arrives.
		this.playerInitListener = playerInitListener;

		// ABC and NBC data each send a URL request; empty and QP data send nothing, so
		// playerInitListener gets no callback for them.
		getPlaybackData().accept(new PlaybackDataVisitor() {
			@Override
			public Object visit(ABCPlaybackData data) {
				GetABCPlaybackUrlRequestModel.Builder requestBuilder = new GetABCPlaybackUrlRequestModel.Builder();
				requestBuilder.channelId = channelId;
				// For ABC, the data's label is passed as the request's url.
				requestBuilder.url = data.label;
				GetPlaybackUrlRequestModel request = requestBuilder.build();

				// Both request kinds use the "GET_PLAYBACK_URL" key and report to the same
				// playbackUrlListener.
				CommonDependenciesProviderSupplier.PROVIDER.<GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel>getActionExecutor(playbackFragment, "GET_PLAYBACK_URL").restartLoader(new GetPlaybackUrlUseCaseAction(useCaseProvider.locate(PlaybackUrlUseCase.class)), request, playbackUrlListener);
				return null;
			}

			@Override
			public Object visit(NBCPlaybackData data) {
				GetNBCPlaybackUrlRequestModel.Builder requestBuilder = new GetNBCPlaybackUrlRequestModel.Builder();
				requestBuilder.channelId = channelId;
				// For NBC, the url field carries the subscriber's billing zip code, not a stream
				// address.
				requestBuilder.url = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getBillingZipCode();
				GetPlaybackUrlRequestModel request = requestBuilder.build();

				CommonDependenciesProviderSupplier.PROVIDER.<GetPlaybackUrlRequestModel, GetPlaybackUrlResponseModel>getActionExecutor(playbackFragment, "GET_PLAYBACK_URL").restartLoader(new GetPlaybackUrlUseCaseAction(useCaseProvider.locate(PlaybackUrlUseCase.class)), request, playbackUrlListener);
				return null;
			}

			@Override
			public Object visit(EmptyPlaybackData emptyPlaybackData) {
				return null;
			}

			@Override
			public Object visit(QPPlaybackData qpPlaybackData) {
				return null;
			}
		});
	}

	/**
	 * Handles overlay clicks during live playback. Play and pause go to the cast session while
	 * casting and to the local presenter otherwise; the remaining actions always act locally.
	 */
	class LivePlaybackOverlayClicksListener implements MaximizedLivePlaybackOverlayClicksListener {

		@Override
		public void onPlayClicked() {
			CastingPresenter castPresenter = CastingPresenter.getInstance((Context) null);
			if (castPresenter.isCasting()) {
				// The cast metadata is refreshed before the cast session resumes.
				updateCastCandidateMetadata();
				castPresenter.resumePlayback();
			} else {
				// This calls the presenter's override, so while a blackout is flagged it only
				// restarts the heartbeat.
				resumePlayback();
				setScheduledTasksOnUserInteraction();
			}
		}

		@Override
		public final void onPauseClicked() {
			CastingPresenter castPresenter = CastingPresenter.getInstance((Context) null);
			if (castPresenter.isCasting()) {
				castPresenter.pausePlayback();
			} else {
				// The pause is reported only for local playback, after pausePlayback runs with the
				// user-initiated flag.
				pausePlayback(true);
				reportingManager.reportPlaybackPaused(initializeContentReportingPlaybackMetadataBuilder());
				cancelScheduledTasksOnUserInteraction();
			}

		}

		@Override
		public final void showClosedCaption() {
			LivePlaybackPresenter.this.showClosedCaption();
		}

		@Override
		public final void hideClosedCaption() {
			LivePlaybackPresenter.this.hideClosedCaption();
		}

		@Override
		public final void onInfoClicked() {
			showDetailedMetadata(PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
		}

		@Override
		public final void onCloseInfoClicked() {
			hideDetailedMetadata();
		}

		@Override
		public final void onMoreClicked() {
			log.debug("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "onMoreClicked");
			hideDetailedMetadata();
			playbackPresenter.performMoreOperation();
		}

		@Override
		public final void onMuteClicked() {
			log.debug("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "onMuteClicked");
			playbackPlayer.mute();
		}

		@Override
		public final void onUnMuteClicked() {
			log.debug("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "onMuteClicked");
			playbackPlayer.unMute();
		}

		@Override
		public final void onRestartClicked() {
			log.debug("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "onRestartClicked()");
			// handlePlaybackPaused runs between stop and restart, so the heartbeat is cancelled
			// and the channel is marked stopped before the new playback begins.
			playbackPresenter.stopPlayback();
			handlePlaybackPaused();
			playbackPresenter.restartPlayback(false);
		}
	}
}
