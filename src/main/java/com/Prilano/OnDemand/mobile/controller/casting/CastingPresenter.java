/*
 * Coordinates casting for the app through one process-wide instance. getInstance builds it on the
 * first call with a context, checks Google Play Services and the shared CastContext, records
 * whether casting is disabled and creates a CastVideoController only when it is not. Activities
 * are tied in through attachActivity or bindActivity, which keep only a weak reference. Play,
 * pause, mute and caption requests go through the current session's RemoteMediaClient or the
 * controller and report back to the playback presenter held by CastingCommon. The nested media
 * listener reaches the same instance with getInstance(null), so that instance must already be
 * built with a context before its callbacks or the posted play and pause tasks run.
 */
package com.Prilano.OnDemand.mobile.controller.casting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.enums.CastState;
import com.Prilano.OnDemand.common.casting.enums.ErrorMessageType;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastImageDimensionType;
import com.Prilano.OnDemand.mobile.view.casting.ExpandedControlsActivity;
import com.Prilano.OnDemand.mobile.view.casting.RestartLookbackCastActivity;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.Preconditions;

import java.lang.ref.WeakReference;

public final class CastingPresenter {

    //Context base
    public Context context;

    //Control flags
    public boolean listenerRegistered = false;

    //Basic members
    private static final Object lock = new Object();

    /**
     * Shared singleton; it is created under the lock only on the context path of getInstance.
     */
    private static CastingPresenter instance = null;

    /**
     * Result code of the Play Services check, copied to activities so they can report it when
     * casting is disabled.
     */
    private static int playServicesStatus;

    /**
     * True when Play Services did not report SUCCESS or CastContext setup threw; bindActivity uses
     * it to retry creation.
     */
    static boolean castDisabled = false;

    /**
     * Makes the Play Services error flag true for the first activity attached while casting is
     * disabled and false for later ones.
     */
    private static boolean shownOnce = false;

    final Logger logger = Loggers.logger;

    public CastMediaListener mediaListener;

    public final CastingCommon castingCommon  = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

    public CastVideoController castHelper;

    private Handler mainHandler;

    /**
     * Weak, so the presenter does not keep a finished activity from being collected; getActivity
     * returns null once it has been.
     */
    WeakReference<BaseMobileActivity> activityRef;


    private CastingPresenter(Context context) {
        this.context = context;
    }

    /**
     * Leaves context, main handler, media listener and controller null; getInstance uses it only
     * when no context is supplied.
     */
    private CastingPresenter() {

    }

    /**
     * Stores the activity and, when casting is disabled, pushes the unavailability state. For
     * example, the first activity attached after a failed check gets showPlayServicesError true
     * and the second gets false, both with castUnavailable true.
     */
    public static CastingPresenter attachActivity(Context context, BaseMobileActivity communicationInterface) {
        CastingPresenter castingPresenter = getInstance(context);
        castingPresenter.activityRef = new WeakReference<>(communicationInterface);
        if (castDisabled) {
            communicationInterface.showPlayServicesError = !shownOnce;
            communicationInterface.castUnavailable = true;
            communicationInterface.playServicesStatus = playServicesStatus;
            shownOnce = true;
        }
        return castingPresenter;
    }

    public static boolean isCastSupported() {
        return false;
    }

    /**
     * When casting is disabled, the singleton is dropped and rebuilt, which reruns the Play
     * Services and CastContext checks; if that now succeeds, the options menu is invalidated. When
     * casting is enabled, this relies on an instance already existing, and the activity is
     * registered as an app visibility listener.
     */
    public static CastingPresenter bindActivity(Context context, BaseMobileActivity communicationInterface) {
        if (castDisabled) {
            instance = null;
            instance = getInstance(context);
            if (!castDisabled) {
                communicationInterface.invalidateOptionsMenu();
            }

        }

        instance.activityRef = new WeakReference<>(communicationInterface);
        if (!castDisabled) {
            CastContext castContext = CastContext.getSharedInstance(context);
            // These checks throw when called off the main thread or with a null activity, after
            // the shared CastContext has already been fetched.
            Preconditions.checkMainThread("Must be called from the main thread.");
            Preconditions.checkNotNull(communicationInterface);
            castContext.addAppVisibilityListener(communicationInterface);
        }
        return instance;
    }

    /**
     * A null context only creates a bare instance if none exists, skipping every check; a later
     * call with a context then returns that bare instance unchanged, because creation is guarded
     * by instance being null. The context path uses double-checked locking.
     */
    public static CastingPresenter getInstance(Context context) {
        if (context == null) {
            if (instance == null) {
                instance = new CastingPresenter();
            }
        } else {
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new CastingPresenter(context);
                        // Bound to the context's main looper so play and pause tasks posted by
                        // this instance run on the UI thread.
                        instance.mainHandler = new Handler(context.getMainLooper());
                        playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                        if (playServicesStatus != ConnectionResult.SUCCESS) {
                            castDisabled = true;
                        } else {
                            // Any exception from obtaining the shared CastContext is logged and
                            // disables casting instead of propagating.
                            try {
                                CastContext.getSharedInstance(context);
                                instance.mediaListener = new CastMediaListener();
                                castDisabled = false;
                            } catch (Exception e) {
                                instance.logger.debug("CastingPresenter", e.getMessage(), e);
                                castDisabled = true;
                            }
                        }
                        // After this check castHelper is null exactly when casting is disabled,
                        // which the null checks in later methods depend on.
                        if (!castDisabled) {
                            instance.castHelper = new CastVideoController(instance.context, instance, instance.castingCommon);
                        } else {
                            instance.castHelper = null;
                        }
                    }
                }
            }
        }
        return instance;
    }

    public final void clearPlaybackPresenter() {
        castingCommon.setPlaybackPresenterAbs(null);
    }

    /**
     * Posts to the main handler and acts only while casting. If there is no cast error and the
     * playback item matches the cast item by discovery ID (ignoring case) and resource type, the
     * receiver already holds this content, so it is only unpaused and the presenter is told
     * PLAYING; otherwise the item is loaded again. For example, playback ID "abc" against cast ID
     * "ABC" with equal resource types resumes, while "abc" against "xyz" reloads.
     */
    public final void resumePlayback() {
        instance.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (CastingPresenter.this.castingCommon.isCasting()) {
                    String playbackDiscoveryID = CastingPresenter.this.castingCommon.getPlaybackDiscoveryID();
                    if (TextUtils.isEmpty(CastingPresenter.this.castingCommon.getCastErrorCause()) &&
                            playbackDiscoveryID != null &&
                            playbackDiscoveryID.equalsIgnoreCase(CastingPresenter.this.castingCommon.getCurrentCastDiscoveryID()) &&
                            CastingPresenter.this.castingCommon.getResourceType() == CastingPresenter.this.castingCommon.getCurrentCastResourceType()) {

                        CastingPresenter.this.logger.debug("CastingPresenter", "Resuming video playing of discovery ID: " + CastingPresenter.this.castingCommon.getPlaybackDiscoveryID());

                        CastVideoController videoController = CastingPresenter.this.castHelper;
                        if (videoController.castingCommon.isCasting()) {
                            // The current session is taken to be present because isCasting
                            // returned true just before.
                            RemoteMediaClient remoteMediaClient = CastContext.getSharedInstance(videoController.context).getSessionManager().getCurrentCastSession().getRemoteMediaClient();
                            if (remoteMediaClient != null) {
                                // play is sent only when a media session exists and is paused, so
                                // an already running stream gets no command.
                                if (remoteMediaClient.hasMediaSession() && remoteMediaClient.isPaused()) {
                                    remoteMediaClient.play();
                                }
                            }
                        }

                        if (CastingPresenter.this.castingCommon.playbackPresenterInitialized()) {
                            CastingPresenter.this.castingCommon.getPlaybackPresenterAbs().handlePlaybackForCastedVideo(CastState.PLAYING);
                        }
                    } else {
                        // Without a playback presenter, no local progress is saved before the
                        // reload.
                        if (CastingPresenter.this.castingCommon.playbackPresenterInitialized()) {
                            // The local position is saved before playVideo so the stored progress
                            // is current when loading starts.
                            CastingPresenter.this.castingCommon.updateProgress(CastingPresenter.this.castingCommon.getPlaybackPresenterAbs().getPlaybackCurrentTimeMilliseconds());
                        }
                        CastVideoController videoController = CastingPresenter.this.castHelper;
                        videoController.playVideo(false);

                    }
                }
            }
        });
    }

    /**
     * Same posting and casting check as resumePlayback, but pause is sent whenever a media session
     * exists, whatever its state, and the presenter is then told PAUSE.
     */
    public final void pausePlayback() {
        instance.mainHandler.post(new Runnable() {

            @Override
            public final void run() {
                if (CastingPresenter.this.castingCommon.isCasting()) {
                    CastVideoController videoController = CastingPresenter.this.castHelper;
                    if (videoController.castingCommon.isCasting()) {
                        RemoteMediaClient remoteMediaClient = CastContext.getSharedInstance(videoController.context).getSessionManager().getCurrentCastSession().getRemoteMediaClient();
                        if (remoteMediaClient != null) {
                            if (remoteMediaClient.hasMediaSession()) {
                                remoteMediaClient.pause();
                            }
                        }
                    }
                    if (CastingPresenter.this.castingCommon.playbackPresenterInitialized()) {
                        CastingPresenter.this.castingCommon.getPlaybackPresenterAbs().handlePlaybackForCastedVideo(CastState.PAUSE);
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously, unlike play and pause; it does nothing when casting is disabled or not
     * active, and MuteCallback receives the controller and requested state to handle the
     * receiver's answer.
     */
    public final void setMuted(boolean isMuted) {
        if (this.castHelper != null) {
            CastVideoController videoController = this.castHelper;
            if (videoController.castingCommon.isCasting()) {
                RemoteMediaClient remoteMediaClient = CastContext.getSharedInstance(videoController.context).getSessionManager().getCurrentCastSession().getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    remoteMediaClient.setStreamMute(isMuted).setResultCallback(new MuteCallback(videoController, isMuted));
                }
            }
        }
    }

    /**
     * The controller is sent the new state before the playback presenter, if any, is asked to
     * refresh its caption state.
     */
    public final void setClosedCaptionsEnabled(boolean closedCaptionsEnabled) {
        if (this.castHelper != null) {
            castHelper.sendClosedCaptionStatus(closedCaptionsEnabled);

            if (castingCommon.playbackPresenterInitialized()) {
                castingCommon.getPlaybackPresenterAbs().updateCloseCaptionState();
            }

        }
    }

    /**
     * Hooks the controller's session listener into the Cast session manager for CastSession events
     * and registers mediaListener with castingCommon; when casting is disabled, neither happens
     * and listenerRegistered keeps its value.
     */
    public final void registerCastListener() {
        if (this.castHelper != null) {
            CastVideoController videoController = this.castHelper;
            CastContext.getSharedInstance(videoController.context).getSessionManager().addSessionManagerListener(videoController.sessionListener, CastSession.class);
            castingCommon.registerListener(mediaListener);
            listenerRegistered = true;
        }
    }

    /**
     * Reports false when casting is disabled instead of asking castingCommon.
     */
    public final boolean isCasting() {
        if (this.castHelper != null) {
            return this.castHelper.castingCommon.isCasting();
        }
        return false;
    }

    /**
     * Returns null unless this is the primary cast device, so callers must check. Otherwise it
     * marks casting as started from the app and targets the lookback restart screen or the
     * expanded controls, and only the latter gets new-task and exclude-from-recents flags.
     */
    public final Intent createCastIntent(Context context, boolean shouldRestartLookback) {
        Intent intent = null;
        if (castingCommon.isPrimaryCastDevice()) {
            castingCommon.setIsCastingDirectlyFromApplication(true);
            if (shouldRestartLookback) {
                intent = new Intent(context, RestartLookbackCastActivity.class);
            } else {
                intent = new Intent(context, ExpandedControlsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
        }
        return intent;
    }

    /**
     * Maps each dimension type to a pixel size from dimension resources, with 0 for any other
     * constant; a null type throws NullPointerException at the switch.
     */
    public final int getImageDimension(CastImageDimensionType castImageDimensionType) {
        int dimont;
        switch (castImageDimensionType) {
            case FULL_WIDTH:
                dimont = this.context.getResources().getDimensionPixelSize(R.dimen.tvSeriesItem_width);
                break;
            case FULL_HEIGHT:
                dimont = this.context.getResources().getDimensionPixelSize(R.dimen.tvSeriesItem_height);
                break;
            case THUMB_WIDTH:
                dimont = this.context.getResources().getDimensionPixelSize(R.dimen.castThumbnail_width);
                break;
            case THUMB_HEIGHT:
                dimont = this.context.getResources().getDimensionPixelSize(R.dimen.castThumbnail_height);
                break;
            default:
                dimont = 0;
                break;
        }
        return dimont;
    }

    /**
     * The key getters read string resources through the stored context, so they need an instance
     * built with a context; onMetadataUpdated uses the title and network keys to read custom
     * MediaMetadata fields.
     */
    public final String getDiscoveryIdKey() {
        return this.context.getResources().getString(R.string.castDiscoveryIDKey);
    }

    public final String getMainTitleKey() {
        return this.context.getResources().getString(R.string.castMainTitleKey);
    }

    public final String getLiveShowStartTimeKey() {
        return this.context.getResources().getString(R.string.castLiveShowStartTime);
    }

    public final String getLiveShowEndTimeKey() {
        return this.context.getResources().getString(R.string.castLiveShowEndTime);
    }

    public final String getSeasonNumberKey() {
        return this.context.getResources().getString(R.string.castSeasonNumber);
    }

    public final String getEpisodeNumberKey() {
        return this.context.getResources().getString(R.string.castEpisodeNumber);
    }

    public final String getNetworkNameKey() {
        return this.context.getResources().getString(R.string.castNetworkName);
    }

    public final String getLongDescriptionKey() {
        return this.context.getResources().getString(R.string.castLongDescription);
    }

    public final String getResourceTypeKey() {
        return this.context.getResources().getString(R.string.castResourceType);
    }

    public final String getSeriesIdKey() {
        return this.context.getResources().getString(R.string.castSeriesID);
    }

    public final String getDurationKey() {
        return this.context.getResources().getString(R.string.castDurationKey);
    }

    public final String getEpisodeTitleKey() {
        return this.context.getResources().getString(R.string.castEpisodeTitleKey);
    }

    public final BaseMobileActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * The private constructor limits creation to this class, where getInstance makes one when
     * casting is enabled. Only status and metadata updates do work; the other callbacks are empty.
     */
    public static final class CastMediaListener implements RemoteMediaClient.Listener {

        private CastMediaListener() {
        }

        @Override
        public final void onQueueStatusUpdated() {
        }

        @Override
        public final void onPreloadStatusUpdated() {
        }

        @Override
        public final void onSendingRemoteMediaRequest() {
        }

        @Override
        public final void onAdBreakStatusUpdated() {
        }

        @Override
        public final void onStatusUpdated() {
            // getInstance(null) returns the existing instance, whose context must be non-null for
            // the CastContext lookup.
            CastingPresenter p = CastingPresenter.getInstance(null);

            CastSession castSession = CastContext.getSharedInstance(p.context).getSessionManager().getCurrentCastSession();

            // There are three outcomes. A connected session with media syncs the presenter's play
            // state, shows the device name with 0 and passes 8 for the animation. A connected
            // session without media but with a deferred play request shows the name and passes 0
            // for the animation. No connected session passes null and 8 for the name and 8 for the
            // animation.
            if (castSession != null && castSession.isConnected()) {

                if (castSession.getRemoteMediaClient().hasMediaSession()) {
                    if (p.castingCommon.playbackPresenterInitialized()) {
                        p.castingCommon.getPlaybackPresenterAbs().handlePlaybackForCastedVideo(p.castingCommon.getCurrentCastState());
                        p.castingCommon.getPlaybackPresenterAbs().handleCastDeviceName(castSession.getCastDevice().getFriendlyName(), 0);
                        p.castingCommon.getPlaybackPresenterAbs().setCastAnimationVisibility(8);
                    }
                } else if (p.castingCommon.wasDeferredPlayingRequested() &&
                        p.castingCommon.playbackPresenterInitialized()) {
                    p.castingCommon.getPlaybackPresenterAbs().handleCastDeviceName(castSession.getCastDevice().getFriendlyName(), 0);
                    p.castingCommon.getPlaybackPresenterAbs().setCastAnimationVisibility(0);
                }
            } else if (p.castingCommon.playbackPresenterInitialized()) {
                p.castingCommon.getPlaybackPresenterAbs().handleCastDeviceName(null, 8);
                p.castingCommon.getPlaybackPresenterAbs().setCastAnimationVisibility(8);
            }

        }

        @Override
        public final void onMetadataUpdated() {
            CastingPresenter p = CastingPresenter.getInstance(null);

            // A non-empty error cause takes precedence; error messages and control updates are
            // shown only when a playback presenter exists and this is the primary cast device.
            if (!TextUtils.isEmpty(p.castingCommon.getCastErrorCause())) {
                if (p.castingCommon.playbackPresenterInitialized() &&
                        p.castingCommon.isPrimaryCastDevice()) {
                    String message;
                    ErrorMessageType castErrorType = ErrorMessageType.getCastErrorType(p.castingCommon.getCastErrorCause());
                    // Placeholders used in messages when no current media metadata is available.
                    String mainTitle = "Show";
                    String networkName = "Network";
                    MediaMetadata currentMediaMetadata = p.castingCommon.getCurrentMediaMetadata();
                    if (currentMediaMetadata != null) {
                        // MediaMetadata.getString returns null for an absent key, so these can
                        // replace the placeholders with null.
                        mainTitle = currentMediaMetadata.getString(p.getMainTitleKey());
                        networkName = currentMediaMetadata.getString(p.getNetworkNameKey());
                    }
                    switch (castErrorType) {
                        case LOAD_FAILED:
                        case STREAM_ERROR:
                            message = p.context.getResources().getString(R.string.cast_load_error_message, mainTitle);
                            break;
                        case OUT_OF_USA:
                            message = p.context.getResources().getString(R.string.playback_out_of_us_errorMessage);
                            break;
                        case BLACKOUT:
                            message = p.context.getResources().getString(R.string.cast_blackout_error_message, mainTitle, networkName);
                            break;
                        // These two error types return without showing any message.
                        case SHOW_EXPIRED:
                        case CANCELLING_LOAD:
                            return;
                        case CONCURRENCY:
                            message = p.context.getResources().getString(R.string.cast_max_allowed_stream_error_message);
                            break;
                        default:
                            message = p.context.getResources().getString(R.string.cast_other_error_message);
                            break;
                    }
                    p.castingCommon.getPlaybackPresenterAbs().displayCastErrorOnDevice(message, castErrorType);
                }
            } else if (p.castingCommon.playbackPresenterInitialized() &&
                    p.castingCommon.isPrimaryCastDevice()) {
                // With no error, the cast controls are refreshed with whether captions are allowed
                // for the current cast.
                boolean closedCaptionsEnabled = p.castingCommon.isClosedCaptionAllowedForCurrentCast();
                p.castingCommon.getPlaybackPresenterAbs().updatePlayerCastControls(closedCaptionsEnabled);
            }


        }
    }


}
