/*
 * Connects the Google Cast session lifecycle to the app's playback and casting state, which is
 * held in CastingCommon. The session listener built in the constructor handles start and resume:
 * it registers listeners, records the device name, subscribes to receiver messages, may start
 * playback, and asks the VSTB SDK for a proxy token. On suspend or end it undoes this work and
 * resets metadata. playVideo either sends a load request at once or marks a deferred play, which
 * onMessageReceived releases when the receiver reports it is ready. onSuccess stores the proxy
 * token fields that startCasting later embeds in the load metadata, while onFailed ends the
 * session.
 */
package com.Prilano.OnDemand.mobile.controller.casting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastMetadataHelper;
import com.Prilano.OnDemand.common.casting.CastNetworkHelper;
import com.Prilano.OnDemand.common.casting.CastNetworkResponseListener;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.enums.CastState;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCLivePlaybackData;
import com.Prilano.OnDemand.mobile.controller.casting.metadata.CastingHolder;
import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastImageDimensionType;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.view.casting.ExpandedControlsActivity;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.Gson;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives custom-namespace messages from the receiver and the VSTB proxy-authentication result
 * for the device in the current session.
 */
public final class CastVideoController implements Cast.MessageReceivedCallback, CastNetworkResponseListener {
    /**
     * Shared casting state: the receiver-ready flag, the deferred-play flag, the resource type,
     * discovery IDs and metadata all live here.
     */
    CastingCommon castingCommon;
    /**
     * The constructor creates this listener but does not add it to any SessionManager itself.
     */
    public SessionManagerListener<CastSession> sessionListener;
    public Context context;
    /**
     * Package-visible so MuteCallback can log through the same logger.
     */
    final Logger logger = Loggers.logger;
    private final String tag = "CastVideoController";
    /**
     * Compared ignoring case against the message body in onMessageReceived.
     */
    private final String readyToCastMessage = "readytocast";
    private CastingPresenter castingPresenter;
    /**
     * The token fields stay null until onSuccess stores them, and startCasting passes them into
     * the login information whatever their value.
     */
    private String deviceToken = null;
    private String uat = null;
    private String proxyClientId = null;
    private NielsenGateway nielsenGateway = CommonDependenciesProviderSupplier.PROVIDER.getNielsenGateway();
    private final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings = CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings();

    /**
     * Only builds the session listener; nothing is registered or sent until the listener's
     * callbacks fire.
     */
    public CastVideoController(Context context, CastingPresenter castingPresenter,
                        CastingCommon common) {
        this.context = context;
        this.castingPresenter = castingPresenter;
        this.castingCommon = common;
        sessionListener = new SessionManagerListener<CastSession>() {

            @Override
            public final void onSessionEnding(CastSession session) {
            }

            @Override
            public final void onSessionResuming(CastSession session, String sessionId) {
                logger.debug(tag, "starting onSessionResuming command");
            }

            @Override
            public final void onSessionStarting(CastSession session) {
                logger.debug(tag, "Starting onSessionStarting command");
                // A new session starts as not ready, so any play made before the receiver's ready
                // message is deferred rather than loaded.
                castingCommon.setReceiverReadyToCast(false);
            }

            @Override
            public final void onSessionResumeFailed(CastSession session, int error) {
                logger.error(tag, "onSessionResumeFailed error: " + CastStatusCodes.getStatusCodeString(error));
                castingCommon.setReceiverReadyToCast(false);
            }

            @Override
            public final void onSessionStartFailed(CastSession session, int error) {
                logger.error(tag, "onSessionStartFailed error: " + CastStatusCodes.getStatusCodeString(error));
                castingCommon.setReceiverReadyToCast(false);
            }

            @Override
            public final void onSessionResumed(CastSession session, boolean wasSuspended) {
                logger.debug(tag, "onSessionResumed received");
                // A resumed session is marked ready at once, while a freshly started one waits for
                // the ready message in onMessageReceived.
                castingCommon.setReceiverReadyToCast(true);
                handleSessionStarted(session);
            }

            @Override
            public final void onSessionStarted(CastSession session, String sessionId) {
                logger.debug(tag, "onSessionStarted received");
                // The ready flag is left as it is here, so loading waits for the receiver's ready
                // message.
                handleSessionStarted(session);
            }

            @Override
            public final void onSessionSuspended(CastSession session, int error) {
                logger.error(tag, "onSessionSuspended error: " + CastStatusCodes.getStatusCodeString(error));
                castingCommon.setReceiverReadyToCast(false);
                // A suspension is handled the same way as an end: the ready flag is cleared and
                // all session-start work is undone.
                handleSessionEnded(session);
            }

            @Override
            public final void onSessionEnded(CastSession session, int error) {
                logger.error(tag, "onSessionEnded error: " + CastStatusCodes.getStatusCodeString(error));
                castingCommon.setReceiverReadyToCast(false);
                handleSessionEnded(session);
            }

            // Order matters here. The message callback is registered before playVideo, so the
            // ready message that releases a waiting play can reach onMessageReceived.
            private void handleSessionStarted(CastSession session) {
                if (session != null) {
                    logger.debug(tag, "doing onApplicationConnected processing");
                    // castDisabled is a static flag on CastingPresenter; when it is set, no media
                    // listener is registered, and handleSessionEnded skips the matching
                    // unregister.
                    if (!CastingPresenter.castDisabled) {
                        castingPresenter.castingCommon.registerListener(castingPresenter.mediaListener);
                    }
                    try {
                        // Only logs the app version, and a lookup failure is only logged, so it
                        // cannot stop the session setup.
                        PackageInfo packageInfo = castingPresenter.context.getPackageManager()
                                .getPackageInfo(castingPresenter.context.getPackageName(), 0);
                        castingPresenter.logger.debug("CastingPresenter", "Version Name: " + packageInfo.versionName);
                        castingPresenter.logger.debug("CastingPresenter", "Version Code: " + packageInfo.versionCode);
                    } catch (PackageManager.NameNotFoundException nnfe) {
                        castingPresenter.logger.debug("CastingPresenter", "logPackageInfo", nnfe);
                    }
                    castingCommon.setCastDeviceName(session.getCastDevice().getFriendlyName());
                    try {
                        // If registering fails, only a log entry is written, and this session's
                        // ready message will not reach onMessageReceived to release a deferred
                        // play.
                        String urnAddress = castingCommon.getUrnAddress();
                        // Register this controller for messages on the receiver namespace
                        session.setMessageReceivedCallbacks(urnAddress, CastVideoController.this);
                    } catch (IOException ioe) {
                        logger.debug(tag, "Received error while setting message callback", ioe);
                    }

                    // Auto-play on connect needs the activity's playOnCastConnect flag and a known
                    // resource type. Live NBCLivePlaybackData is handed to the playback presenter
                    // as PLAYING. Other live data plays only when the current cast show is not
                    // VOD. Non-live content, or live content without a playback presenter, calls
                    // playVideo(true).
                    if (castingPresenter.getActivity().playOnCastConnect
                            && (castingCommon.getResourceType() != CastVideoType.UNDEFINED)) {
                        if (castingCommon.getResourceType() == CastVideoType.LIVE && castingCommon.getPlaybackPresenterAbs() != null) {
                            if (castingCommon
                                    .getPlaybackPresenterAbs()
                                    .getPlaybackData() instanceof NBCLivePlaybackData) {
                                castingCommon.getPlaybackPresenterAbs().handlePlaybackForCastedVideo(CastState.PLAYING);
                            } else {
                                if(!castingCommon.isCurrentCastShowVOD()) {
                                    playVideo(true);
                                }
                            }
                        } else {
                            playVideo(true);
                        }

                    }
                    // The proxy request is sent on every start or resume, whether or not playback
                    // began; its result arrives in onSuccess or onFailed.
                    logger.debug(tag, "Sending Proxy Request to VSTB SDK");
                    if (LibraryManager.getInstance().getState() != null) {
                        logger.debug(tag, "Library State: " + LibraryManager.getInstance().getState().toString());
                    }
                    CastNetworkHelper.sendProxyRequestToVSTB(session.getCastDevice(), castingCommon.getCustomerID(), CastVideoController.this);
                } else {
                    logger.error(tag, "Cast Session is null");
                }


            }

            private void handleSessionEnded(CastSession session) {
                // Clearing the deferred flag stops a pending play from firing on a ready message
                // from a later session.
                castingCommon.setDeferredPlayingRequested(false);
                // Tells Nielsen that OTT casting stopped, using a payload with only ottStatus "0".
                nielsenGateway.updateOTTForCast(createOttPayload(false, null));
                if (!CastingPresenter.castDisabled) {
                    castingPresenter.castingCommon.unregisterListener(castingPresenter.mediaListener);
                }
                castingCommon.resetMetadataAfterDisconnect();

                // The local player UI is restored only if a playback presenter exists: the device
                // name and cast animation are hidden, then the screen is adjusted.
                if (castingPresenter.castingCommon.playbackPresenterInitialized()) {
                    castingPresenter.castingCommon.getPlaybackPresenterAbs().handleCastDeviceName(null, View.GONE);
                    castingPresenter.castingCommon.getPlaybackPresenterAbs().setCastAnimationVisibility(View.GONE);
                }
                if (castingPresenter.castingCommon.playbackPresenterInitialized()) {
                    castingPresenter.castingCommon.getPlaybackPresenterAbs().modifyScreenAfterCastingStopped();
                }
                try {
                    String urnAddress = castingCommon.getUrnAddress();
                    // Unregister the message callback for the receiver namespace
                    session.removeMessageReceivedCallbacks(urnAddress);
                } catch (IOException ioe) {
                    logger.debug(tag, "Received error while remove message callback", ioe);
                }
            }
        };


    }

    /**
     * Only acts on a message whose namespace matches the URN address and whose body is
     * "readytocast", both compared ignoring case; every other message is only logged.
     */
    @Override
    public final void onMessageReceived(CastDevice castDevice, String namespace, String message) {

        logger.debug(tag, "Message: " + message + " namespace: " + namespace);

        if (namespace != null && namespace.equalsIgnoreCase(castingCommon.getUrnAddress())
                && !TextUtils.isEmpty(message) && message.equalsIgnoreCase(readyToCastMessage)) {
            // The first ready message after a not-ready state sets the flag and releases any
            // deferred play. Later ready messages only keep the flag true and never start a load.
            if (!castingCommon.isReceiverReadyToCast()) {
                logger.debug(tag, "Received Ready to Cast event. Checking for deferred play");
                castingCommon.setReceiverReadyToCast(true);
                if (castingCommon.getDeferredPlayingRequest()) {
                    logger.debug(tag, "Executing deferred playing for video: " + castingCommon.getPlaybackDiscoveryID());
                    // The deferred flag is cleared before loading so the same request is not
                    // replayed later.
                    castingCommon.setDeferredPlayingRequested(false);
                    // Only the primary device sends the load, so a secondary device only gets its
                    // ready flag updated.
                    if (castingCommon.isPrimaryCastDevice()) {
                        startCasting();
                    } else {
                        logger.debug(tag, "Cannot send load request to receiver since this is a secondary device");
                    }
                } else {
                    logger.debug(tag, "Deferred play not requested");
                }
            } else {
                castingCommon.setReceiverReadyToCast(true);
                logger.debug(tag, "Receiver is already in ready to cast state");
            }
        }
    }

    /**
     * Plays the video on the cast device. If the receiver is not ready yet, the play is deferred. Only a primary
     * cast device sends the load request to the receiver.
     *
     * @param launchExpanded should we launch the expanded controller
     */
    public void playVideo(final boolean launchExpanded) {
        logger.warn(tag, "Trying Play of discovery ID: " + castingCommon.getPlaybackDiscoveryID());
        // The guards return in this order: no resource type, no discovery ID, same video already
        // casting, empty discovery ID, no connected session. None of them sets the deferred flag.
        if (castingCommon.getResourceType() == CastVideoType.UNDEFINED) {
            logger.error(tag, "Resource Type is undefined. Returning");
            return;
        }
        if (castingCommon.getPlaybackDiscoveryID() == null) {
            logger.error(tag, "Playback resource ID is undefined. Returning");
            return;
        }

        // Skips replaying the same video. Example: "abc" is being cast as VOD and play is
        // requested for "ABC" as VOD with an empty error cause, so the call returns. If an error
        // cause is recorded, the same video may be loaded again.
        if (TextUtils.isEmpty(castingCommon.getCastErrorCause()) &&
                castingCommon.getPlaybackDiscoveryID().equalsIgnoreCase(
                        castingCommon.getCurrentCastDiscoveryID()) &&
                (castingCommon.getResourceType() == castingCommon.getCurrentCastResourceType())) {
            logger.warn(tag, "This playback is already playing. Ignoring play");
            return;
        }
        // Runs after the duplicate check, so an empty ID is only rejected here; the null case was
        // rejected earlier.
        if (TextUtils.isEmpty(castingCommon.getPlaybackDiscoveryID())) {
            return;
        }
        CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        // Without a connected session the call returns silently, and the deferred flag keeps its
        // earlier value.
        if (!(session != null && session.isConnected())) {
            logger.warn(tag, "Casting is not occurring");
            return;
        }

        // When the receiver is not ready, the screen is still prepared now (local playback
        // stopped, expanded controls launched), but the load is left to onMessageReceived.
        if (!castingCommon.isReceiverReadyToCast()) {
            logger.debug(tag, "Receiver is not ready to cast yet. Doing Deferred Play");
            castingCommon.setDeferredPlayingRequested(true);
            prepareCastPlayback(launchExpanded);
        } else {
            logger.debug(tag, "Receiver is ready to start casting. Playing the video");
            castingCommon.setDeferredPlayingRequested(false);
            prepareCastPlayback(launchExpanded);
            if(castingCommon.isPrimaryCastDevice()) {
                logger.debug(tag, "Sending load request to receiver since this is a primary device");
                startCasting();
            } else {
                logger.debug(tag, "Cannot send load request to receiver since this is a secondary device");

            }
        }
    }

    /**
     * Does nothing unless casting is in progress. The current session is read without a null
     * check, on the assumption that isCasting implies a session exists. The "ccstatus" message
     * carries "true" or "false", and CastMetadataHelper records the new state only if sending did
     * not throw.
     */
    final void sendClosedCaptionStatus(boolean enabled) {
        if (castingCommon.isCasting()) {
            CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            if (session.isConnected()) {
                if (enabled) {
                    try {
                        CastNetworkHelper.sendCastMessage("ccstatus", String.valueOf(true), session);
                        CastMetadataHelper.setCloseCaptionState(true);
                    } catch (JSONException exception) {
                        logger.debug(tag, "Unable to send close caption message", exception);
                    }
                } else {
                    try {
                        CastNetworkHelper.sendCastMessage("ccstatus", String.valueOf(false), session);
                        CastMetadataHelper.setCloseCaptionState(false);
                    } catch (JSONException exception) {
                        logger.debug(tag, "Unable to send close caption message", exception);
                    }
                }
            }
        }
    }


    /**
     * Does not open the expanded controls when the activity reference is cleared or already points
     * to ExpandedControlsActivity, so the screen is not stacked on itself. The result request code
     * is 1.
     */
    private void launchCastActivity() {
        CastingPresenter presenter = castingPresenter;
        // RESTART and LOOKBACK content are flagged together when building the cast intent.
        boolean restartOrLookback = CastVideoType.RESTART == castingCommon.getResourceType() || CastVideoType.LOOKBACK
                == castingCommon.getResourceType();
        if (presenter.activityRef.get() != null
                && !(presenter.activityRef.get() instanceof ExpandedControlsActivity)) {
            Intent intent = presenter.createCastIntent(presenter.activityRef.get(), restartOrLookback);
            if (intent != null) {
                presenter.activityRef.get().startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Records the casted video ID and latest progress first, so the load built later in
     * startCasting uses current values. Local playback is then stopped before any expanded screen
     * opens.
     */
    private void prepareCastPlayback(boolean launchExpanded) {
        castingCommon.setCastedVideoIDFromDiscoveryData();
        castingCommon.updateToLatestProgress();
        if (castingPresenter.castingCommon.playbackPresenterInitialized()) {
            castingPresenter.castingCommon.getPlaybackPresenterAbs().stopPlaybackDueToCasting();
        }
        if(castingCommon.isPrimaryCastDevice()) {
            if (launchExpanded) {
                // Live content inside NewNavigationActivity opens the expanded controller only when
                // playback is maximized. Live content elsewhere and all other types always open
                // it.
                if (castingCommon.getResourceType() == CastVideoType.LIVE) {
                    if (!(castingPresenter.getActivity() instanceof NewNavigationActivity)) {
                        logger.debug(tag, "Launching expanded controller for Live since it is not a Navigation Activity");
                        launchCastActivity();
                    } else if (castingPresenter.getActivity() instanceof NewNavigationActivity) {
                        if (((NewNavigationActivity) castingPresenter.getActivity()).systemUiHidden) {
                            logger.debug(tag, "Launching expanded controller since it is maximized playback screen in Home tab");
                            launchCastActivity();
                        } else {
                            logger.debug(tag, "It is not a maximized screen in Home tab. So, not launching expanded controller");
                        }
                    }
                } else {
                    launchCastActivity();
                }
            }
        } else {
            logger.debug(tag, "Not launching expanded screen since this is a secondary device");
            // A secondary device never opens the expanded controls; the activity is told to show
            // its secondary-device handling instead.
            if (castingPresenter.getActivity() != null) {
                castingPresenter.getActivity().handleSecondaryCastDevice();
            }
        }

    }


    /**
     * The proxy result is handled on the main worker, where the current session is read and
     * messages are sent. If no session exists by then, the token is dropped and its fields are not
     * stored.
     */
    @Override
    public void onSuccess(final ProxyClientAuthorizationToken token) {
        logger.debug(tag, "Received a success from VSTB SDK for proxy authentication");
        CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider().getMainWorker().post(new Runnable() {
            @Override
            public void run() {
                SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
                if (sessionManager != null) {
                    CastSession session = sessionManager.getCurrentCastSession();
                    if (session != null) {
                        logger.debug(tag, "Sending login information to the receiver");

                        String deviceToken = token.getAuthorizationAttributes().get("DEVICE_TOKEN").toString();
                        String uat = token.getAuthorizationAttributes().get("UAT").toString();
                        String proxyClientId = token.getProxyClient().getProxyClientId();

                        try {
                            // Storing the token in fields lets a later startCasting embed the same
                            // credentials in the load metadata.
                            CastVideoController.this.proxyClientId = proxyClientId;
                            CastVideoController.this.uat = uat;
                            CastVideoController.this.deviceToken = deviceToken;

                            // The autoplay setting is passed as the string "true" or "false", in
                            // the same field order that startCasting uses.
                            CastLoginInformation loginInformation = new CastLoginInformation(CastVideoController.this.deviceToken, CastVideoController.this.uat,
                                    CastVideoController.this.proxyClientId, castingCommon.getVSTBHost(),
                                    castingCommon.getTravellingSession(), LibraryManager.getInstance().getCore().getDeviceInfo().getUniqueID(),
                                    castingCommon.getBillingZipCode(), castingCommon.getCustomerID(), castingCommon.getCastEntitlements(),
                                    autoplayNextEpisodeSettings.getAutoplayNextEpisodeEnabled() ? "true" : "false", castingCommon.getOverrideZipCode());

                            Gson gson = new Gson();
                            String loginInformationJSON = gson.toJson(loginInformation);
                            // The login JSON goes to the receiver as a "loginInformation" custom
                            // message, separate from the copy embedded in the media metadata.
                            CastNetworkHelper.sendCastMessage("loginInformation", loginInformationJSON, session);
                        } catch (JSONException e) {
                            logger.debug(tag, "Error while sending login information", e);
                        }

                        // Nielsen gets the full device payload with ottStatus "1", even if sending
                        // the login message threw.
                        nielsenGateway.updateOTTForCast(createOttPayload(true, session.getCastDevice()));

                    }
                }
            }
        });
    }

    /**
     * Authentication failure ends the current session on the main worker; passing false leaves the
     * receiver application running.
     */
    @Override
    public void onFailed(ErrorInfo errorInfo) {
        logger.debug(tag, "Error while sending network request for proxy client. Domain: " + errorInfo.getDomain() + " Code: " + errorInfo.getPublicErrorCode() + " Description: " + errorInfo.getRootErrorDescription(), errorInfo.getException());
        CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider().getMainWorker().post(new Runnable() {
            @Override
            public void run() {
                if (CastContext.getSharedInstance(context).getSessionManager() != null) {
                    CastContext.getSharedInstance(context).getSessionManager().endCurrentSession(false);
                }
            }
        });

    }

    /**
     * Builds and sends the load request; every failure is caught at the end and only logged.
     */
    private void startCasting() {
        logger.warn(tag, "Starting Casting of discovery ID: " + castingCommon.getPlaybackDiscoveryID());

        try {
            // The session is read without a null check, so a missing session throws and is handled
            // by the final catch.
            RemoteMediaClient remoteMediaClient = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession().getRemoteMediaClient();
            if (remoteMediaClient == null) {
                logger.error(tag, "startCast - RemoteMediaClient is null. It should not be null");
                return;
            }


            // Any token field that onSuccess has not yet set is passed as null.
            CastLoginInformation loginInformation = new CastLoginInformation(deviceToken, uat, proxyClientId, castingCommon.getVSTBHost(),
                    castingCommon.getTravellingSession(), LibraryManager.getInstance().getCore().getDeviceInfo().getUniqueID(),
                    castingCommon.getBillingZipCode(), castingCommon.getCustomerID(), castingCommon.getCastEntitlements(), autoplayNextEpisodeSettings.getAutoplayNextEpisodeEnabled()
                            ? "true" : "false", castingCommon.getOverrideZipCode());
            String deviceIDKey = nielsenGateway.getDeviceIDKey();
            String demographicID = nielsenGateway.getDemographicID();
            String optOutStatusKey = nielsenGateway.getOptOutStatusKey();
            String optOutStatusValue = nielsenGateway.getOptOutStatusValue();


            // The static holder is set first because the metadata below reads every value through
            // CastingHolder.castingCommon.
            CastingHolder.castingCommon = castingCommon;
            // Media info: Smooth Streaming content, buffered stream type
            MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(castingCommon.getPlaybackDiscoveryID());
            mediaInfoBuilder.setContentType("application/vnd.ms-sstr+xml");
            mediaInfoBuilder.setStreamType(1);

            CastingPresenter presenter = CastingPresenter.getInstance((Context) null);
            MediaMetadata metadata = new MediaMetadata(1);
            metadata.putString(presenter.context.getResources().getString(R.string.castProgressKey),
                    Long.toString(CastingHolder.castingCommon.getProgress()));
            metadata.putString(presenter.getDiscoveryIdKey(), CastingHolder.castingCommon.getPlaybackDiscoveryID());
            metadata.putString(presenter.getMainTitleKey(), CastingHolder.castingCommon.getTitle());
            metadata.putString(presenter.getLiveShowStartTimeKey(), Long.toString(CastingHolder.castingCommon.getStartTime()));
            metadata.putString(presenter.getLiveShowEndTimeKey(), Long.toString(CastingHolder.castingCommon.getEndTime()));
            metadata.putInt(presenter.getSeasonNumberKey(), CastingHolder.castingCommon.getSeasonNumber());
            metadata.putInt(presenter.getEpisodeNumberKey(), CastingHolder.castingCommon.getEpisodeNumber());
            metadata.putString(presenter.getNetworkNameKey(), CastingHolder.castingCommon.getNetwork());
            metadata.putString(presenter.getLongDescriptionKey(), CastingHolder.castingCommon.getLongDescription());
            metadata.putString(presenter.getResourceTypeKey(), CastingHolder.castingCommon.getResourceType().toString());
            metadata.putString(presenter.context.getResources().getString(R.string.castCaptionsEnabled),
                    CastingHolder.castingCommon.isClosedCaptionEnabled() ? "true" : "false");
            metadata.putString(presenter.getSeriesIdKey(), CastingHolder.castingCommon.getSeriesDiscoveryID());
            // The keys come from the Nielsen gateway, so the demographic ID is stored under
            // whatever device-ID key the gateway supplies.
            metadata.putString(deviceIDKey, demographicID);
            metadata.putString(optOutStatusKey, optOutStatusValue);
            metadata.putString("deviceId", LibraryManager.getInstance().getCore().getDeviceInfo().getUniqueID());
            // Gson leaves out null fields by default, so a token that has not yet arrived shows up
            // as missing fields in this JSON.
            metadata.putString("loginInformation", new Gson().toJson(loginInformation));
            String durationKey = presenter.getDurationKey();
            double mediaDuration = CastingHolder.castingCommon.getDuration();
            metadata.putDouble(durationKey, mediaDuration);
            // Two images are added from the same base URL, one with thumbnail dimensions and one
            // with full dimensions; with no image provider, no images are added.
            if (CastingHolder.castingCommon.getImageProvider() != null) {
                metadata.addImage(new WebImage(Uri.parse(CastingHolder.castingCommon.getImageProvider().provideBaseURL()),
                        presenter.getImageDimension(CastImageDimensionType.THUMB_WIDTH),
                        presenter.getImageDimension(CastImageDimensionType.THUMB_HEIGHT)));
                metadata.addImage(new WebImage(Uri.parse(CastingHolder.castingCommon.getImageProvider().provideBaseURL()),
                        presenter.getImageDimension(CastImageDimensionType.FULL_WIDTH),
                        presenter.getImageDimension(CastImageDimensionType.FULL_HEIGHT)));
            }
            mediaInfoBuilder.setMetadata(metadata);
            // The duration always goes into the metadata, but the stream duration is set only when
            // it is positive; a duration of zero leaves it unset.
            if (castingCommon.getDuration() > 0L) {
                mediaInfoBuilder.setStreamDuration(castingCommon.getDuration());
            }
            MediaInfo mediaInfo = mediaInfoBuilder.build();

            long progress = castingCommon.getProgress();
            // Called off the main thread, this throws IllegalStateException; the final catch then
            // logs it and no load is sent.
            Preconditions.checkMainThread("Must be called from the main thread.");
            // Loads with autoplay on, starting from the saved progress; the callback hides the
            // cast animation on success.
            remoteMediaClient.load(mediaInfo, true, progress).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                @Override
                public void onResult(RemoteMediaClient.MediaChannelResult result) {
                    InitializedPlaybackPresenterAbs playbackPresenterAbs = castingCommon.getPlaybackPresenterAbs();
                    if (result.getStatus().isSuccess() && playbackPresenterAbs != null) {
                        // Setting Cast Animation Visibility
                        playbackPresenterAbs.setCastAnimationVisibility(View.GONE);
                    } else {
                        logger.error(tag, "Unable to launch the video on the chromecast device. Error: " + result.getStatus().getStatusMessage() + "   " + result.getStatus().getStatusCode());
                    }
                }
            });

            // Captions are resent after the load only when enabled, so the receiver learns the
            // state for the new media. A disabled state is not sent here.
            if(CastMetadataHelper.getCloseCaptionState()) {
                sendClosedCaptionStatus(CastMetadataHelper.getCloseCaptionState());
            }
        } catch (Exception e) {
            logger.debug(tag, e.getMessage(), e);
        }
    }


    /**
     * Builds the Nielsen OTT payload. With state true, castDevice must be non-null and supplies
     * its name, ID, model and version with ottStatus "1". With state false, the payload is only
     * ottStatus "0". A JSONException yields an empty object.
     */
    private static JSONObject createOttPayload(boolean state, CastDevice castDevice) {

        JSONObject ottPayload;
        try {
            if (state) {
                ottPayload = new JSONObject().put("ottStatus", "1")
                        .put("ottType", "casting").put("ottDevice", "chromecast").put
                                ("ottDeviceName", castDevice.getFriendlyName()).put("ottDeviceID", castDevice.getDeviceId())
                        .put("ottDeviceManufacturer", "Google").put("ottDeviceModel", castDevice.getModelName())
                        .put("ottDeviceVersion", castDevice.getDeviceVersion());
            } else {
                ottPayload = new JSONObject().put("ottStatus", "0");
            }
        } catch (JSONException e) {
            ottPayload = new JSONObject();
        }
        return ottPayload;

    }

}
