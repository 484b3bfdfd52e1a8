/*
 * Contract for the shared casting state that other casting code reads and updates. It covers
 * receiver readiness, the playback presenter, progress tracking and the request model with its
 * start and end times. It also covers content metadata, the cast device, login and customer
 * details, deferred play, guide display, ad breaks and entitlements. It further declares
 * registration of RemoteMediaClient listeners and a reset after disconnect. CastNetworkHelper uses
 * it to obtain the URN address on which receiver messages are sent. Only method signatures are
 * declared, so every behaviour depends on the implementation.
 */
package com.Prilano.OnDemand.common.casting;

import com.Prilano.OnDemand.common.casting.ads.CastAdState;
import com.Prilano.OnDemand.common.casting.enums.CastState;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public interface CastingCommon {

    boolean isReceiverReadyToCast();
    void setReceiverReadyToCast(boolean isReceiverReadyToCast);
    
    CastState getCurrentCastState();
    InitializedPlaybackPresenterAbs getPlaybackPresenterAbs();
    void setPlaybackPresenterAbs(InitializedPlaybackPresenterAbs playbackPresenterAbs);
    boolean playbackPresenterInitialized();
    
    /**
     * QP Media Resource Setup
     */
    boolean isClosedCaptionEnabled();
    
    /**
     * Current Session/Player Information Setup
     */
    long getProgress();
    /**
     * Progress is set directly from a millisecond value, refreshed without an argument, or set as
     * an initial state, alongside the getProgress() reader above.
     */
    void updateProgress(long progressInMil);
    void updateToLatestProgress();
    void setInitialStateProgress(long progress);

    /**
     * Stores the request model together with a content start time given in milliseconds.
     */
    void setVideoRequestModel(RequestModel videoRequestModel, long contentStartTimeInMilli);
    CastVideoType getResourceType();
    long getStartTime();
    String getTravellingSession();
    String getUrnAddress();

    /*
     * Meta Data Information
     */
    String getTitle();
    String getSeriesDiscoveryID();
    /**
     * This overload also takes a seriesTitle, between title and episodeName; otherwise its
     * parameters match the overload further down.
     */
    void setMetaDataInformation(String title, String seriesTitle, String episodeName, int seasonNumber, int episodeNumber,
                                String network, ImageURLProvider imageURLTag, String longDescription,
                                long duration, long progress, String discoveryID, CastVideoType resourceType);

    String getNetwork();
    int getSeasonNumber();
    int getEpisodeNumber();
    String getPlaybackDiscoveryID();
    boolean getIsCastingDirectlyFromApplication();
    void setIsCastingDirectlyFromApplication(boolean isCastingDirectlyFromApplication);

    /**
     * Cast Device Information
     */
    String getCastDeviceName();
    void setCastDeviceName(String castDeviceName);
    String getChromecastDeviceId();
    boolean isPrimaryCastDevice();
    void setCastedVideoIDFromDiscoveryData();
    long getDuration();

    /**
     * Deferred play has two boolean readers here and one setter, setDeferredPlayingRequested.
     */
    boolean wasDeferredPlayingRequested();
    boolean getDeferredPlayingRequest();
    String getEpisodeName();
    boolean isCasting();

    void setLoginInformation(String travellingSession);
    void setCustomerID(String customerID);
    String getCustomerID();

    void registerListener(RemoteMediaClient.Listener callback);
    void unregisterListener(RemoteMediaClient.Listener callback);
    void setDeferredPlayingRequested(boolean isDeferredPlayingRequested);
    void setEpgScheduleID(String epgScheduleID);
    String getEpgScheduleID();

    void displayGuideScreen(boolean value);
    boolean shouldDisplayGuide();
    String getRestartLiveChannelID();
    String getEpgIDForRestartShow();
    /**
     * Same as the earlier overload but without seriesTitle; the image is passed as an
     * ImageURLProvider rather than a URL string.
     */
    void setMetaDataInformation(String title, String episodeName, int seasonNumber, int episodeNumber,
                                String network, ImageURLProvider imageURLTag, String longDescription, long duration,
                                long progress, String discoveryID, CastVideoType resourceType);

    long getEndTime();
    CastAdState getAdBreakInfo();
    boolean isRestartButtonEnabled();
    boolean isCurrentCastShowVOD();
    boolean isCastAdPlaying();
    ImageURLProvider getImageProvider();
    String getLongDescription();
    boolean isHomeFragmentVisible();

    void setHomeFragmentVisible(boolean homeFragmentVisible);
    void setCastEntitlements(String castEntitlements);
    String getCastEntitlements();
    String getCastDiscoveryID();
    String getCurrentCastDiscoveryID();
    String getVSTBHost();
    /**
     * The duration lookup is keyed by a discovery id given by the caller, unlike getDuration(),
     * which takes no argument.
     */
    long getCurrentMediaDuration(String discoveryID);
    MediaMetadata getCurrentMediaMetadata();

    /**
     * Declared for resetting metadata once the cast session has disconnected.
     */
    void resetMetadataAfterDisconnect();
    String getBillingZipCode();
    String getCastErrorCause();
    boolean isRestartOrLookbackShowCasting();
    boolean isMediaSessionCasting();
    CastVideoType getCurrentCastResourceType();
    boolean isClosedCaptionAllowedForCurrentCast();
    String getOverrideZipCode();
}
