/*
 * Implements CastingCommon by combining two sources of answers. One is metadata the app stored
 * about what it asked to cast: title, progress, resource type and discovery IDs. The other is live
 * receiver state read through a CastSessionHandler. Many queries branch on isReceiverReadyToCast.
 * When no receiver session is active and the ready flag is unset, they answer from the locally
 * stored fields. Otherwise they read keys such as "resourceType", "resourceId" and "epgId" from
 * the receiver's MediaMetadata. Account values such as entitlements, customer ID and zip codes are
 * delegated to CastSettings and UmsSettings. Progress is kept as an initial offset plus the
 * elapsed playback time.
 */
package com.Prilano.OnDemand.common.casting;

import android.content.Context;
import android.text.TextUtils;

import com.Prilano.OnDemand.common.casting.ads.CastAdState;
import com.Prilano.OnDemand.common.casting.enums.AdStates;
import com.Prilano.OnDemand.common.casting.enums.CastState;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.domain.settings.CastSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.infras.work.WorkerProvider;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixletor.vstb.exposed.LibraryManager;

public class CastingCommonImpl implements CastingCommon {

    private String title;
    private ImageURLProvider imageProvider;
    private long duration;
    private long progress;
    private String episodeName;
    private int seasonNumber;
    private int episodeNumber;
    private String networkName;
    private String longDescription;
    private long startTime;
    private boolean isCastingDirectlyFromApplication;
    private CastVideoType resourceType;
    private String discoveryID;
    private String containerName;
    private String epgScheduleID;
    private boolean displayGuide;
    private CastSessionHandler castSessionHandler;
    private CastSettings castSettings;
    private UmsSettings umsSettings;
    private InitializedPlaybackPresenterAbs playbackPresenterAbs;
    private long initialStateProgress;
    private String castedDiscoveryID;
    /**
     * The request that started playback. Its concrete class decides the fallback video type and
     * the series ID.
     */
    private RequestModel videoRequestModel;
    private boolean deferredPlayingRequested = false;
    private boolean receiverReadyToCast = false;
    private boolean homeFragmentVisible;
    private String castDeviceName;
    private MetaDataAppProvider metaDataAppProvider;
    private static final Object lockObject = new Object();

    /**
     * Unused by the shown methods; Cast identifiers here come from discoveryID and
     * castedDiscoveryID instead.
     */
    private final String DEFAULT_CAST_ID = "";

    private final String URN_ADDRESS = "urn:x-cast:com.google.cast.sample.mediaplayer";

    /**
     * discoveryID starts as an empty string rather than null, so setCastedVideoIDFromDiscoveryData
     * has a value to copy before any metadata is set.
     */
    public CastingCommonImpl(CastSettings castSettings, UmsSettings umsSettings,
                             Context mContext, WorkerProvider workers,
                             MetaDataAppProvider metaDataAppProvider) {
        this.castSettings = castSettings;
        this.umsSettings = umsSettings;
        discoveryID = "";
        this.metaDataAppProvider = metaDataAppProvider;
        updateCastSessionHandler(mContext, workers);
    }

    /**
     * CastContext.getSharedInstance needs the Cast options-provider manifest entry and working
     * Play services. When either is missing, the handler gets a null session manager, so every
     * receiver query reports no session instead of failing at startup.
     */
    private void updateCastSessionHandler(Context mContext, WorkerProvider workers) {
        if (this.metaDataAppProvider.getMetadata("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME") == null) {
            castSessionHandler = new CastSessionHandler(null, workers);
        } else {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
                castSessionHandler = new CastSessionHandler(CastContext.getSharedInstance(mContext).getSessionManager(), workers);
            } else {
                castSessionHandler = new CastSessionHandler(null, workers);
            }
        }
    }

    @Override
    public String getUrnAddress() {
        // The custom message namespace string handed to callers that exchange messages with the
        // receiver.
        return URN_ADDRESS;
    }

    /**
     * Removing before adding keeps a listener from being registered twice when this is called
     * repeatedly. The work is posted to the main worker because RemoteMediaClient is used on the
     * main thread.
     */
    @Override
    public void registerListener(final RemoteMediaClient.Listener listener) {
        // Nothing is registered when there is no current session; callers need to register again
        // once a session exists.
        final RemoteMediaClient mediaClient = castSessionHandler.getRemoteMediaClient();
        if (mediaClient != null) {
            castSessionHandler.workers.getMainWorker().post(new Runnable() {
                @Override
                public void run() {
                    mediaClient.removeListener(listener);
                    mediaClient.addListener(listener);
                }
            });

        }
    }

    @Override
    public void unregisterListener(final RemoteMediaClient.Listener listener) {
        final RemoteMediaClient mediaClient = castSessionHandler.getRemoteMediaClient();
        if (mediaClient != null) {
            castSessionHandler.workers.getMainWorker().post(new Runnable() {
                @Override
                public void run() {
                    mediaClient.removeListener(listener);
                }
            });
        }
    }

    @Override
    public String getCastErrorCause() {
        return castSessionHandler.getErrorType();
    }

    @Override
    public MediaMetadata getCurrentMediaMetadata() {
        return castSessionHandler.getMediaMetadata();
    }

    /**
     * Before the receiver is ready, returns the ID saved by setCastedVideoIDFromDiscoveryData.
     * After it is ready, returns the receiver's "resourceId".
     */
    @Override
    public String getCurrentCastDiscoveryID() {
        if (isReceiverReadyToCast() == false) {
            return castedDiscoveryID;
        }
        return castSessionHandler.getResourceId();
    }

    @Override
    public String getRestartLiveChannelID() {
        // Reads the receiver's "networkId" metadata. The result is null without an active session.
        MediaMetadata metadata = castSessionHandler.getMediaMetadata();
        if (metadata != null) {
            return metadata.getString("networkId");
        }
        return null;
    }

    /**
     * Locally, anything other than LIVE counts as VOD, including a null or UNDEFINED type. From
     * the receiver, missing metadata counts as not VOD.
     */
    @Override
    public boolean isCurrentCastShowVOD() {
        if (isReceiverReadyToCast() == false) {
            if (resourceType == CastVideoType.LIVE) {
                return false;
            }
            return true;
        } else {
            MediaMetadata metadata = castSessionHandler.getMediaMetadata();
            if (metadata == null) {
                return false;
            }
            if (CastVideoType.returnEquivalentCastType(metadata.getString("resourceType")) == CastVideoType.LIVE) {
                return false;
            }
            return true;
        }
    }

    /**
     * Defaults to true when there is no metadata or no "primaryDeviceId". Otherwise it compares
     * that ID, ignoring case, with this device's unique ID from LibraryManager.
     */
    @Override
    public boolean isPrimaryCastDevice() {
        MediaMetadata metadata = castSessionHandler.getMediaMetadata();
        if (metadata != null) {
            String primaryStringID = metadata.getString("primaryDeviceId");
            if (!TextUtils.isEmpty(primaryStringID)) {
                String currentDeviceId = LibraryManager.getInstance().getCore().getDeviceInfo().getUniqueID();
                return primaryStringID.equalsIgnoreCase(currentDeviceId);
            }
        }
        return true;
    }

    @Override
    public boolean isClosedCaptionAllowedForCurrentCast() {
        MediaMetadata metadata = castSessionHandler.getMediaMetadata();
        if (metadata != null) {
            // Only the string "true", in any case, allows captions; a missing or other value
            // returns false.
            String captionsEnabledString = metadata.getString("captionsEnabled");
            if (!TextUtils.isEmpty(captionsEnabledString) && captionsEnabledString.equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CastState getCurrentCastState() {
        // Before the receiver is ready, the cast is reported as playing so the controls show a
        // play state.
        if (isReceiverReadyToCast() == false) {
            return CastState.PLAYING;
        }
        CastSessionHandler castSession = this.castSessionHandler;
        // getRemoteMediaClient runs first and refreshes the snapshot, so the playing and paused
        // fields read after it are current. Any missing client or unloaded session reports PAUSE.
        return (castSession.getRemoteMediaClient() != null && castSession.playing && !castSession.paused) ?
                CastState.PLAYING : CastState.PAUSE;
    }

    @Override
    public boolean isCasting() {
        CastSessionHandler castSession = this.castSessionHandler;
        castSession.refreshState();
        // Connected only when a current session exists; a stale sessionConnected from an earlier
        // session is ignored.
        return castSession.session == null ? false : castSession.sessionConnected;
    }

    @Override
    public void resetMetadataAfterDisconnect() {
        // castedDiscoveryID becomes an empty string, not null, so getCurrentCastDiscoveryID
        // returns "" while the receiver is not ready.
        duration = 0;
        progress = 0;
        initialStateProgress = 0;
        castedDiscoveryID = "";
    }

    @Override
    public void setMetaDataInformation(String title, String episodeName, int seasonNumber, int episodeNumber, String networkName,
                                       ImageURLProvider imageProvider, String longDescription, long duration, long progress, String discoveryID, CastVideoType resourceType) {
        this.title = title;
        this.networkName = networkName;
        this.imageProvider = imageProvider;
        this.duration = duration;
        this.progress = progress;
        this.episodeName = episodeName;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.longDescription = longDescription;
        this.discoveryID = discoveryID;
        this.resourceType = resourceType;
        initialStateProgress = 0;
    }

    @Override
    public void setMetaDataInformation(String title, String containerName, String episodeName, int seasonNumber, int episodeNumber, String networkName,
                                       ImageURLProvider imageProvider, String longDescription, long duration, long progress, String discoveryID, CastVideoType resourceType) {
        this.title = title;
        this.containerName = containerName;
        this.networkName = networkName;
        this.imageProvider = imageProvider;
        this.duration = duration;
        this.progress = progress;
        this.episodeName = episodeName;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.longDescription = longDescription;
        this.discoveryID = discoveryID;
        this.resourceType = resourceType;
        initialStateProgress = 0;
    }

    @Override
    public void setEpgScheduleID(String epgID) {
        this.epgScheduleID = epgID;
    }

    @Override
    public String getEpgScheduleID() {
        return epgScheduleID;
    }

    @Override
    public String getEpisodeName() {
        return episodeName;
    }

    @Override
    public void setVideoRequestModel(RequestModel videoRequestModel, long startTime) {
        this.videoRequestModel = videoRequestModel;
        this.startTime = startTime;
    }

    @Override
    public void setLoginInformation(String sessionKey) {
        castSettings.setCastVstbUrl(sessionKey);
    }

    @Override
    public void setCastEntitlements(String entitlementsString) {
        castSettings.setCastEntitlements(entitlementsString);
    }

    @Override
    public String getCastEntitlements() {
        // The literal "Empty String" is the default passed to CastSettings when no entitlements
        // are stored; the same default is used for customer ID and host.
        return castSettings.getCastEntitlements("Empty String");
    }

    @Override
    public void setCustomerID(String customerID) {
        castSettings.setCustomerID(customerID);
    }

    @Override
    public String getCustomerID() {
        return castSettings.getCustomerID("Empty String");
    }

    @Override
    public void setInitialStateProgress(long initialStateProgress) {
        this.initialStateProgress = initialStateProgress;
    }

    @Override
    public void updateProgress(long progress) {
        // Progress is the saved offset plus the elapsed value. For example, an offset of 30000 and
        // an update of 5000 give 35000.
        this.progress = initialStateProgress + progress;
    }

    @Override
    public void setCastDeviceName(String castDeviceName) {
        this.castDeviceName = castDeviceName;
    }

    @Override
    public String getCastDeviceName() {
        return castDeviceName;
    }

    @Override
    public String getVSTBHost() {
        return castSettings.getCastVstbUrl("Empty String");
    }

    @Override
    public String getTravellingSession() {
        return umsSettings.getTravellingSession();
    }

    @Override
    public String getBillingZipCode() {
        return umsSettings.getBillingZipCode();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getContainerName() {
        return containerName;
    }


    @Override
    public long getProgress() {
        return progress;
    }

    @Override
    public String getPlaybackDiscoveryID() {
        // Restart and lookback playback is identified by the EPG schedule ID, while other types
        // use the discovery ID.
        return resourceType == CastVideoType.RESTART || resourceType == CastVideoType.LOOKBACK
                ? epgScheduleID : discoveryID;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        // Assumes duration and startTime share one unit. A start of 1000 with a duration of
        // 3600000 ends at 3601000.
        return startTime + duration;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getNetwork() {
        return networkName;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public boolean getIsCastingDirectlyFromApplication() {
        return isCastingDirectlyFromApplication;
    }

    @Override
    public void setIsCastingDirectlyFromApplication(boolean isCastingDirectlyFromApplication) {
        this.isCastingDirectlyFromApplication = isCastingDirectlyFromApplication;
    }

    @Override
    public CastVideoType getResourceType() {
        // An UNDEFINED stored type falls back to the type inferred from the request model. A null
        // stored type is returned unchanged.
        return resourceType == CastVideoType.UNDEFINED ? getPlaybackVideoDetailedType() : resourceType;
    }

    @Override
    public CastVideoType getCurrentCastResourceType() {
        // Reads the type from the receiver metadata, not from the locally stored resourceType.
        MediaMetadata metadata = castSessionHandler.getMediaMetadata();
        if (metadata != null) {
            String videoTypeString = metadata.getString("resourceType");
            return CastVideoType.returnEquivalentCastType(videoTypeString);
        }
        return CastVideoType.UNDEFINED;
    }

    @Override
    public String getEpgIDForRestartShow() {
        MediaMetadata metadata = castSessionHandler.getMediaMetadata();
        if (metadata != null) {
            return metadata.getString("epgId");
        }
        return null;
    }

    @Override
    public boolean isClosedCaptionEnabled() {
        return (playbackPresenterInitialized() ? playbackPresenterAbs.isClosedCaptionEnabled() : false);
    }

    @Override
    public boolean isRestartButtonEnabled() {
        MediaMetadata metadata = castSessionHandler.getMediaMetadata();
        if (metadata != null) {
            // Boolean.parseBoolean treats a missing or non-"true" value as false.
            return Boolean.parseBoolean(metadata.getString("restartLookbackEnabled"));
        }
        return false;
    }

    @Override
    public String getChromecastDeviceId() {
        MediaMetadata metadata = castSessionHandler.getMediaMetadata();
        if (metadata != null) {
            return metadata.getString("proxyDeviceId");
        }
        // Returns "" when there is no active session, but the metadata lookup itself may still
        // yield null for a missing key.
        return "";
    }

    @Override
    public String getSeriesDiscoveryID() {
        // Only a TV-series request carries a series ID. The instanceof test also rejects null, and
        // the ID is converted through CastingResolver.
        if (videoRequestModel != null && videoRequestModel instanceof GetVODTVSeriesDetailsRequestModel) {
            GetVODTVSeriesDetailsRequestModel requestModel = (GetVODTVSeriesDetailsRequestModel) videoRequestModel;
            return CastingResolver.getDiscoveryID(requestModel.favorite.seriesId);
        }
        return null;
    }

    @Override
    public ImageURLProvider getImageProvider() {
        return imageProvider;
    }

    @Override
    public boolean shouldDisplayGuide() {
        return this.displayGuide;
    }

    @Override
    public void updateToLatestProgress() {
        // Does nothing until a playback presenter is set, so progress keeps its last value.
        if (playbackPresenterInitialized()) {
            progress = initialStateProgress + playbackPresenterAbs.getPlaybackCurrentTimeMilliseconds();
        }
    }

    @Override
    public void displayGuideScreen(boolean display) {
        this.displayGuide = display;
    }

    /**
     * Nothing changes when discoveryID is null. Restart and lookback record the EPG schedule ID,
     * matching the choice made by getPlaybackDiscoveryID.
     */
    @Override
    public void setCastedVideoIDFromDiscoveryData() {
        if (discoveryID != null) {
            if (resourceType == CastVideoType.LOOKBACK || resourceType == CastVideoType.RESTART) {
                castedDiscoveryID = (epgScheduleID);
            } else {
                castedDiscoveryID = discoveryID;
            }
        }
    }

    @Override
    public void setPlaybackPresenterAbs(InitializedPlaybackPresenterAbs playbackPresenterAbs) {
        this.playbackPresenterAbs = playbackPresenterAbs;
    }

    @Override
    public InitializedPlaybackPresenterAbs getPlaybackPresenterAbs() {
        return playbackPresenterAbs;
    }

    @Override
    public void setDeferredPlayingRequested(boolean deferredPlayingRequested) {
        this.deferredPlayingRequested = deferredPlayingRequested;
    }

    @Override
    public boolean getDeferredPlayingRequest() {
        return deferredPlayingRequested;
    }

    @Override
    public boolean wasDeferredPlayingRequested() {
        // Once the receiver is ready, a deferred request is reported as already handled (false),
        // whatever the stored flag says.
        if (isReceiverReadyToCast() == false) {
            return deferredPlayingRequested;
        } else {
            return false;
        }
    }

    @Override
    public void setReceiverReadyToCast(boolean readyToCast) {
        this.receiverReadyToCast = readyToCast;
    }

    @Override
    public boolean isReceiverReadyToCast() {
        // An active receiver session overrides the stored flag and reports true. Otherwise the
        // value last passed to setReceiverReadyToCast is returned.
        return castSessionHandler.isSessionActive() == false ? receiverReadyToCast : true;
    }

    @Override
    public boolean isMediaSessionCasting() {
        return castSessionHandler.isSessionActive();
    }

    @Override
    public boolean isRestartOrLookbackShowCasting() {
        // Locally it checks the stored type. From the receiver it checks the "resourceType"
        // metadata, and missing metadata gives false.
        if (isReceiverReadyToCast() == false) {
            return (CastVideoType.RESTART == resourceType ||
                    CastVideoType.LOOKBACK == resourceType);
        } else {
            MediaMetadata metadata = castSessionHandler.getMediaMetadata();
            if (metadata != null) {
                String type = metadata.getString("resourceType");
                return (CastVideoType.returnEquivalentCastType(type) == CastVideoType.RESTART ||
                        CastVideoType.returnEquivalentCastType(type) == CastVideoType.LOOKBACK);
            }
            return false;
        }
    }

    @Override
    public CastAdState getAdBreakInfo() {
        return castSessionHandler.getAdState();
    }

    @Override
    public long getCurrentMediaDuration(String value) {
        MediaMetadata metadata = castSessionHandler.getMediaMetadata();
        if (metadata != null) {
            // The key names a whole-seconds value; for example, 90 becomes 90000. With no active
            // session the result is 0.
            return metadata.getInt(value) * 1000; // Convert seconds to milliseconds for use in system.
        }
        return 0;
    }

    @Override
    public String getCastDiscoveryID() {
        // Unlike getCurrentCastDiscoveryID, this always asks the receiver and ignores the ready
        // flag.
        return castSessionHandler.getResourceId();
    }

    @Override
    public boolean isCastAdPlaying() {
        CastAdState adState = castSessionHandler.getAdState();
        // Ad transitions count as playing, as well as ads that are actually playing; with no media
        // status the answer is false.
        return adState != null && (adState.getCurrentAdState() == AdStates.AD_PLAYING ||
                adState.getCurrentAdState() == AdStates.AD_TRANSITION);
    }

    @Override
    public void setHomeFragmentVisible(boolean visible) {
        this.homeFragmentVisible = visible;
    }

    @Override
    public boolean isHomeFragmentVisible() {
        return this.homeFragmentVisible;
    }

    @Override
    public boolean playbackPresenterInitialized() {
        return playbackPresenterAbs != null;
    }

    /**
     * Maps the request model class to a cast type. Both live-channel and live-playback requests
     * map to LIVE, and a null or unknown model maps to UNDEFINED.
     */
    private CastVideoType getPlaybackVideoDetailedType() {
        if (videoRequestModel != null) {
            if (videoRequestModel instanceof GetLiveChannelDetailsRequestModel) {
                return CastVideoType.LIVE;
            } else if (videoRequestModel instanceof GetVODTVSeriesDetailsRequestModel) {
                return CastVideoType.TV_SHOW;
            } else if (videoRequestModel instanceof GetVODMovieDetailsRequestModel) {
                return CastVideoType.MOVIE;
            } else if (videoRequestModel instanceof LivePlaybackByPlaybackDataRequestModel) {
                return CastVideoType.LIVE;
            }
        }
        return CastVideoType.UNDEFINED;
    }

    @Override
    public String getOverrideZipCode() {
        return castSettings.getOverrideZipCode();
    }
}
