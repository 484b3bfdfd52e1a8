/*
 * Turns playback, DRM, ad and error notifications into logger events and hands each one to
 * EventLoggerManager for asynchronous logging. Most playback methods fill their event through
 * attachPlaybackEventDetailedInfo, which adds the session token, cached player and agent strings,
 * a content snapshot from getBasicContentParam and a state snapshot from getPlaybackStateParam.
 * The token is created by logPlaybackPrepareEvent, so prepare has to run before any method that
 * attaches detailed info. Seek and buffering events are paired by a UUID that is stored when the
 * start event is logged and taken back out when the complete event is logged. The controller is
 * held weakly, so the duration, player strings and last loaded-state snapshot are kept in fields
 * and reused once it has been released.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import android.util.SparseArray;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.exposed.client.events.ErrorEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.EventErrorParam;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdBreakCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdBreakStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackProgressEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRequestEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRetrievedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.MediaAuthorizationSuccessEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackBufferingCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackBufferingStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackExternalViewingEndEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackExternalViewingStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackPauseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackPrepareEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackProgressEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackResumeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSeekCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSeekStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSettingsUpdateEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackTimeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackVariantChangeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

/**
 * A class responsible for providing playback information to the event logger as
 * a PlaybackEvent. It takes a playback controller and builds up playback information
 * from the controller. If for some reason, playback control isn't available
 * at the time a queue of events are logged, it would fall back to some cached information
 * within this class.
 */
public class PlaybackEventReporter {

    /**
     * Held weakly so this reporter does not keep the controller alive; each method calls get()
     * again and handles a null result where it checks for one.
     */
    private WeakReference<PlaybackController> mPlaybackControllerRef;

    /**
     * Null until updateCachedPluginInformation finds plugin information; logPlaybackBufferingEvent
     * and logPlaybackVariantChangeEvent log nothing while it is still null.
     */
    private String mAgentName;
    private String mAgentVersion;
    /**
     * Starts as "UNDEFINED" rather than null, so the buffering null check on it fails only if the
     * plugin information returns a null player name.
     */
    private String mPlayerName = "UNDEFINED";
    private String mPlayerVersion;

    /**
     * Sentinel meaning no valid duration has been seen yet; getBasicContentParam stores only
     * positive durations here, so any positive value is a real earlier reading.
     */
    private long mLastKnownValidContentDuration = Long.MIN_VALUE;
    private MediaType mMediaType = MediaType.UNKNOWN;
    private MediaSource mMediaSource;

    // Token that attaches playback session information to events; created on prepare.
    private PlaybackEventToken mEventToken = null;

    /**
     * Last state snapshot built while the controller was in a loaded state; getPlaybackStateParam
     * returns it once the controller is gone, and it stays null until the first loaded snapshot.
     */
    private PlaybackStateParam mCachedPlaybackState;

    private PlayerProgressMarkerLogHelper mPlaybackMarkerLogHelper;

    /**
     * Asked for updated session stats each time a playback event is built, so every event carries
     * stats taken when it is created.
     */
    private PlaybackSessionStats mPlaybackSessionStats;

    private PlaybackItem mPlaybackItem;

    /**
     * Set by a seek start and cleared by a seek complete; while it is set, logPlaybackProgress
     * logs no progress events.
     */
    private boolean mIsSeekingInProgress = false;

    /**
     * Last variant reported through logPlaybackVariantChangeEvent; its bandwidth is copied into
     * every later loaded-state snapshot.
     */
    private VariantSessionInformation mActivePlaybackVariant;

    // Map of event ID to playback task ID that keeps track of the paired UUID
    // with an event (eventId)
    private SparseArray<String> mPlaybackTaskIds;

    /**
     * The controller must still be reachable and return a playback item when this runs, because
     * get() and getPlaybackItem() are dereferenced without null checks.
     */
    public PlaybackEventReporter(WeakReference<PlaybackController> playbackControllerRef) {
        mPlaybackControllerRef = playbackControllerRef;

        mPlaybackItem = mPlaybackControllerRef.get().getPlaybackItem();

        mMediaSource = mPlaybackItem.getMediaSource();

        // Media type stays UNKNOWN unless the item has a media description, and it is never
        // refreshed after construction, so progress handling uses the type known at creation.
        mMediaType = MediaType.UNKNOWN;

        mPlaybackSessionStats = new PlaybackSessionStats(mPlaybackControllerRef);

        mPlaybackTaskIds = new SparseArray<>();

        if (null != mPlaybackItem.getMediaDescription()) {
            mMediaType = mPlaybackItem.getMediaDescription().getMediaType();
        }
    }

    public void setPlayerProgressMarkerLogHelper(PlayerProgressMarkerLogHelper progressMarkerLogHelper) {
        mPlaybackMarkerLogHelper = progressMarkerLogHelper;
    }

    public PlayerProgressMarkerLogHelper getPlayerProgressMarkerLogHelper() {
        return mPlaybackMarkerLogHelper;
    }

    /**
     * Error events get content and state but no player information; the token is attached only if
     * prepare has already run, so errors before prepare carry no session info.
     */
    public void logErrorEvent(ErrorInfo errorInfo) {
        ErrorEvent errorEvent = new ErrorEvent();
        EventErrorParam eventErrorParam = new EventErrorParam.Builder(errorInfo).build();

        errorEvent.setEventError(eventErrorParam);
        errorEvent.setContent(getBasicContentParam(mPlaybackItem));

        // If the event token exists, attach it.  Otherwise, do not update.
        if (mEventToken != null) {
            mEventToken.attachPlaybackEventInfo(errorEvent);
        }

        errorEvent.setPlaybackState(getPlaybackStateParam());
        EventLoggerManager.getInstance().logEventAsync(errorEvent);
    }

    /**
     * Each call makes a fresh token, replacing the previous one, so every event logged afterward
     * carries the new session information.
     */
    public void logPlaybackPrepareEvent() {
        mEventToken = new PlaybackEventToken();

        PlaybackPrepareEvent playbackPrepareEvent = new PlaybackPrepareEvent();

        mEventToken.attachPlaybackEventInfo(playbackPrepareEvent);

        // Should have content param.
        playbackPrepareEvent.setContent(getBasicContentParam(mPlaybackItem));
        playbackPrepareEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());

        EventLoggerManager.getInstance().logEventAsync(playbackPrepareEvent);
    }

    public void logPlaybackStartEvent() {

        // The start timestamp is generated before the controller check, so it is set on the token
        // even when the controller is gone and no start event is logged.
        mEventToken.generateStartTimestamp();

        PlaybackController playbackController = mPlaybackControllerRef.get();

        if (null == playbackController) {
            CoreManager.aLog();
        } else {
            // Plugin information is refreshed before the event is built, so the player and agent
            // strings attached to it are current.
            updateCachedPluginInformation();

            PlaybackStartEvent startPlaybackEvent = new PlaybackStartEvent();

            attachPlaybackEventDetailedInfo(startPlaybackEvent);
            startPlaybackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
            EventLoggerManager.getInstance().logEventAsync(startPlaybackEvent);
        }
    }

    public void logPlaybackPauseEvent() {
        // Pause has no null-token check of its own; the token created by prepare must exist when
        // attachPlaybackEventDetailedInfo runs.
        PlaybackPauseEvent pausePlaybackEvent = new PlaybackPauseEvent();
        pausePlaybackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        attachPlaybackEventDetailedInfo(pausePlaybackEvent);
        EventLoggerManager.getInstance().logEventAsync(pausePlaybackEvent);
    }

    public void logPlaybackResumeEvent() {
        PlaybackResumeEvent resumePlaybackEvent = new PlaybackResumeEvent();

        attachPlaybackEventDetailedInfo(resumePlaybackEvent);
        resumePlaybackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());

        EventLoggerManager.getInstance().logEventAsync(resumePlaybackEvent);
    }

    /**
     * Logs only when prepare has created a token and that token reports a playback timestamp;
     * otherwise it calls CoreManager.aLog() and no event is sent.
     */
    public void logPlaybackTimeEvent(long sessionViewingLength) {
        if (mEventToken != null && mEventToken.hasPlaybackTimestamp()) {
            PlaybackTimeEvent playbackTimeEvent = new PlaybackTimeEvent();
            playbackTimeEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
            attachPlaybackEventDetailedInfo(playbackTimeEvent);
            // The watched duration is written after the state snapshot is attached, so it replaces
            // whatever that snapshot held for this field.
            playbackTimeEvent.getPlaybackState().setWatchedDuration(sessionViewingLength);
            EventLoggerManager.getInstance().logEventAsync(playbackTimeEvent);
        } else {
            CoreManager.aLog();
        }
    }

    /**
     * Only DRM-protected content produces this event; when the DRM type is NONE, nothing is
     * logged.
     */
    public void logPlaybackLicenseRequested(PlaybackItem playbackItem) {
        if (playbackItem.getMediaContainerDescriptor().getDrmDescription().getType() != DRMType.NONE) {
            DrmLicenseRequestEvent licenseRequestedEvent = new DrmLicenseRequestEvent();
            licenseRequestedEvent.setContent(getBasicContentParam(playbackItem));
            EventLoggerManager.getInstance().logEventAsync(licenseRequestedEvent);
        }
    }

    public void logPlaybackLicenseRetrieved(PlaybackItem playbackItem) {
        if (playbackItem.getMediaContainerDescriptor().getDrmDescription().getType() != DRMType.NONE) {
            DrmLicenseRetrievedEvent licenseRetrievedEvent = new DrmLicenseRetrievedEvent();
            licenseRetrievedEvent.setContent(getBasicContentParam(playbackItem));
            EventLoggerManager.getInstance().logEventAsync(licenseRetrievedEvent);
        }
    }

    /**
     * The helper decides which markers are due for this position and may return several at once,
     * producing one event per marker, or null, producing none.
     */
    public void logPlaybackProgress(long currentPositionInMillis) {
        if (!mIsSeekingInProgress && mPlaybackMarkerLogHelper != null) {
            // No events are logged while a seek is in progress or before a marker helper has been
            // set.
            List<? extends Number> markerList = mPlaybackMarkerLogHelper.getReportableMarkerList(currentPositionInMillis);

            if (markerList != null) {
                for (Number marker : markerList) {
                    PlaybackProgressEvent playbackProgressEvent = new PlaybackProgressEvent();
                    playbackProgressEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
                    attachPlaybackEventDetailedInfo(playbackProgressEvent);

                    // On-demand content, meaning local files, plain VIDEO, or HTTP streaming that
                    // is not live, reports the marker as a percentage and the real position. For
                    // example, a marker of 25 at position 30000 gives percent 25 and position
                    // 30000.
                    if ((mMediaSource == MediaSource.LOCAL_FILE_SYSTEM) ||
                            (mMediaType == MediaType.VIDEO) ||
                            (mMediaSource == MediaSource.HTTP_STREAMING && mMediaType != MediaType.VIDEO_LIVE)) {

                        playbackProgressEvent.getPlaybackState().setProgressPercent(marker.intValue());

                        // on demand contents, so the progress event includes playback position
                        playbackProgressEvent.getPlaybackState().setPlaybackPosition(currentPositionInMillis);
                    } else if ((mMediaSource == MediaSource.HTTP_STREAMING) && (mMediaType == MediaType.VIDEO_LIVE)) {
                        playbackProgressEvent.getPlaybackState().setProgressPercent(0);
                        playbackProgressEvent.getPlaybackState().setPlaybackPosition(marker.longValue());
                    } else {
                        // Any other source and type combination gets only the current position and
                        // no percentage.
                        playbackProgressEvent.getPlaybackState().setPlaybackPosition(currentPositionInMillis);
                    }
                    EventLoggerManager.getInstance().logEventAsync(playbackProgressEvent);
                }
            }
        }
    }

    /**
     * Logs a media authorization success with content information only; there is no DRM type check
     * here, unlike the license events.
     */
    public void logDrmValidationEvent(PlaybackItem playbackItem) {
        MediaAuthorizationSuccessEvent mediaAuthorizationSuccess = new MediaAuthorizationSuccessEvent();
        mediaAuthorizationSuccess.setContent(getBasicContentParam(playbackItem));
        EventLoggerManager.getInstance().logEventAsync(mediaAuthorizationSuccess);
    }

    public void logAdBreakStartEvent() {
        //log Ad break start event
        AdBreakStartEvent adBreakStartEvent = new AdBreakStartEvent();
        // Break-level ad events carry an empty advertising param; only the per-ad events below
        // fill one from a cue point.
        adBreakStartEvent.setAdvertising(new AdvertisingParam());
        adBreakStartEvent.setContent(getBasicContentParam(mPlaybackItem));
        EventLoggerManager.getInstance().logEventAsync(adBreakStartEvent);
    }

    /**
     * None of the ad events attach the session token, player information or playback state, only
     * advertising and content information.
     */
    public void logAdBreakPlaybackStartEvent(CuePoint resolvedCuePoint) {
        AdPlaybackStartEvent adPlaybackStartEvent = new AdPlaybackStartEvent();
        adPlaybackStartEvent.setAdvertising(getAdvertisingParam(resolvedCuePoint));
        adPlaybackStartEvent.setContent(getBasicContentParam(mPlaybackItem));
        EventLoggerManager.getInstance().logEventAsync(adPlaybackStartEvent);
    }

    public void logAdBreakPlaybackCompleteEvent(CuePoint resolvedCuePoint) {
        AdPlaybackCompleteEvent adPlaybackCompleteEvent = new AdPlaybackCompleteEvent();
        adPlaybackCompleteEvent.setAdvertising(getAdvertisingParam(resolvedCuePoint));
        adPlaybackCompleteEvent.setContent(getBasicContentParam(mPlaybackItem));
        EventLoggerManager.getInstance().logEventAsync(adPlaybackCompleteEvent);
    }

    public void logAdBreakCompleteEvent() {
        AdBreakCompleteEvent adBreakCompleteEvent = new AdBreakCompleteEvent();
        adBreakCompleteEvent.setAdvertising(new AdvertisingParam());
        adBreakCompleteEvent.setContent(getBasicContentParam(mPlaybackItem));
        EventLoggerManager.getInstance().logEventAsync(adBreakCompleteEvent);
    }

    public void logAdBreakPlaybackProgressEvent(CuePoint resolvedCuePoint) {
        AdPlaybackProgressEvent adPlaybackProgressEvent = new AdPlaybackProgressEvent();
        adPlaybackProgressEvent.setAdvertising(getAdvertisingParam(resolvedCuePoint));
        adPlaybackProgressEvent.setContent(getBasicContentParam(mPlaybackItem));
        EventLoggerManager.getInstance().logEventAsync(adPlaybackProgressEvent);
    }

    /**
     * Refreshes the four player and agent strings only when both the controller and its plugin
     * information are present; otherwise the previously cached values stay in place.
     */
    private void updateCachedPluginInformation() {
        PlaybackController playbackController = mPlaybackControllerRef.get();

        if (null != playbackController) {
            PluginInformation pluginInfo = playbackController.getPluginInformation();

            if (pluginInfo != null) {
                mPlayerName = pluginInfo.getPlayerName();
                mPlayerVersion = pluginInfo.getPlayerVersion();
                mAgentName = pluginInfo.getAgentName();
                mAgentVersion = pluginInfo.getAgentVersion();
            }
        }
    }

    // Attaches the following information to the specific event object.
    // - Playback session information.
    // - Player information
    // - Content information
    // - Playback State information
    private void attachPlaybackEventDetailedInfo(PlaybackBaseEvent playbackEvent) {

        mEventToken.attachPlaybackEventInfo(playbackEvent);

        PlayerInformationParam playerInfo = playbackEvent.getPlayerInformation();
        playerInfo.setPlayerName(mPlayerName);
        playerInfo.setPlayerVersion(mPlayerVersion);
        playerInfo.setAgentName(mAgentName);
        playerInfo.setAgentVersion(mAgentVersion);

        playbackEvent.setContent(getBasicContentParam(mPlaybackItem));
        playbackEvent.setPlaybackState(getPlaybackStateParam());
    }

    private PlaybackStateParam getPlaybackStateParam() {
        PlaybackStateParam playbackState = new PlaybackStateParam();

        // There are three outcomes: a full snapshot in a loaded state, the cached snapshot when
        // the controller is gone, or an empty param when the controller exists but is not loaded.
        PlaybackController playbackController = mPlaybackControllerRef.get();

        try {
            if (playbackController != null && playbackController.getState().isLoadedState()) {
                long currentPosition = playbackController.getCurrentTime();
                // A negative current time is left out rather than reported as a position.
                if (currentPosition >= 0) {
                    playbackState.setPlaybackPosition(currentPosition);
                }

                // The variant is taken from the cached active variant, not from the controller, so
                // it stays empty until a variant change has been logged.
                if (mActivePlaybackVariant != null) {
                    playbackState.setVariant(mActivePlaybackVariant.getBandwidth());
                }

                // A null track means the feature is off, so each enabled flag is set explicitly
                // either way and a snapshot never carries a stale value for it.
                AudioTrack audio = playbackController.getAudioTrack();
                if (audio != null) {
                    playbackState.setSelectedAudioName(audio.getName());
                    playbackState.setSelectedAudioLanguage(audio.getLanguageCode());
                    playbackState.setAudioEnabled(true);
                } else {
                    playbackState.setAudioEnabled(false);
                }

                ClosedCaptionTrack closedCaption = playbackController.getClosedCaptionTrack();
                if (closedCaption != null) {
                    playbackState.setClosedCaptioningEnabled(true);
                    playbackState.setClosedCaptioningType(closedCaption.getType());
                    playbackState.setClosedCaptioningLanguage(closedCaption.getLanguageCode());
                } else {
                    playbackState.setClosedCaptioningEnabled(false);
                }

                SubtitleTrack subtitle = playbackController.getSubtitleTrack();
                if (subtitle != null) {
                    playbackState.setSubtitleName(subtitle.getName());
                    playbackState.setSubtitleLanguage(subtitle.getLanguageCode());
                    playbackState.setSubtitleType(subtitle.getType());
                    playbackState.setSubtitleEnabled(true);
                } else {
                    playbackState.setSubtitleEnabled(false);
                }

                // Only complete loaded-state snapshots are cached, so the fallback below never
                // returns a partial or empty state.
                mCachedPlaybackState = playbackState;
            } else if (playbackController == null) {
                // Returns the shared cached instance, or null if no loaded snapshot was ever
                // taken.
                playbackState = mCachedPlaybackState;
            } else {
                // Controller exists but is not in a loaded state; an empty state is returned.
                CoreManager.aLog();
            }
        } catch (Exception e) {
            // Any exception from the controller calls is caught, and the param built so far is
            // returned, possibly only partly filled.
            CoreManager.aLog();
        }

        return playbackState;
    }

    private ContentParam getBasicContentParam(PlaybackItem playbackItem) {
        ContentParam contentParam = new ContentParam();

        contentParam.setContentID(playbackItem.getEventMediaId());
        contentParam.setSource(playbackItem.getEventMediaSource());

        PlaybackItemCore playbackItemCore = playbackItem.getPlaybackItemCore();
        if (playbackItemCore != null) {
            contentParam.setUrl(playbackItemCore.getPlaybackUrl());
        }

        // Duration is read only while the controller is alive; once it is released, no duration is
        // set, even if a valid one was seen earlier.
        PlaybackController controller = mPlaybackControllerRef.get();
        if (controller != null) {
            long duration = controller.getDuration();

            // Fall back to the last known valid duration when the current one is unavailable.
            if (duration != Long.MIN_VALUE && duration > 0) {
                contentParam.setDuration(duration);
                mLastKnownValidContentDuration = duration;
            } else if (mLastKnownValidContentDuration > 0) {
                contentParam.setDuration(mLastKnownValidContentDuration);
            }
        }

        // The item's own media description takes precedence; the authorization object's
        // description is used only when the item has none, and if neither is present, no content
        // type is set.
        if (playbackItem.getMediaDescription() != null) {
            contentParam.setContentType(playbackItem.getMediaDescription().getMediaType());
        } else if ((playbackItemCore) != null && (playbackItemCore.getMediaAuthorizationObject() != null)) {
            MediaDescription description = playbackItemCore.getMediaAuthorizationObject().getMediaDescription();
            if (description != null) {
                contentParam.setContentType(description.getMediaType());
            }
        }

        // Local files are reported as downloads; every other media source counts as streaming.
        if (playbackItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM) {
            contentParam.setDeliveryMethod(ContentParam.ContentDeliveryMethod.download);
        } else {
            contentParam.setDeliveryMethod(ContentParam.ContentDeliveryMethod.streaming);
        }

        // The container descriptor is dereferenced without a null check, so each item passed in
        // must have one.
        MediaContainerDescriptor containerDescriptor = playbackItem.getMediaContainerDescriptor();
        contentParam.setDeliveryProtocol(containerDescriptor.getMediaFormat());
        contentParam.setDrmDescription(containerDescriptor.getDrmDescription());

        return contentParam;
    }

    /**
     * Copies the cue point's id, resolved URL, provider and duration; the cue point must be
     * non-null.
     */
    private AdvertisingParam getAdvertisingParam(CuePoint cuePoint) {
        // Create Ad content object
        AdvertisingParam advertising = new AdvertisingParam();
        advertising.setAdIdentifer(cuePoint.getId());
        advertising.setAdUrl(cuePoint.getAdResolvedUrl());
        advertising.setAdProvider(cuePoint.getAdProvider());
        advertising.setAdDuration(cuePoint.getDuration());

        return advertising;
    }

    public void logPlaybackSeekEvent(boolean isStart) {
        PlaybackBaseEvent playbackSeekEvent;

        if (isStart) {
            playbackSeekEvent = new PlaybackSeekStartEvent();
        } else {
            playbackSeekEvent = new PlaybackSeekCompleteEvent();
            // On seek complete, the marker helper is told the new position before the event is
            // built, so the progress check after the seek starts from the post-seek position.
            if (mPlaybackMarkerLogHelper != null) {
                PlaybackController playbackController = mPlaybackControllerRef.get();
                if (playbackController != null) {
                    mPlaybackMarkerLogHelper.onSeekUpdateReportableMarker(playbackController.getCurrentTime());
                }
            }
        }

        // Plugin information is refreshed before the details are attached, as in
        // logPlaybackStartEvent, so the seek event carries current player strings.
        updateCachedPluginInformation();
        attachPlaybackEventDetailedInfo(playbackSeekEvent);
        // Both seek events use PLAYBACK_SEEK_COMPLETE as the pairing key, so a start and its
        // matching complete share one playback task UUID.
        attachPlaybackTaskInfo(playbackSeekEvent, VstbEventListEnum.PLAYBACK_SEEK_COMPLETE, isStart);
        playbackSeekEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());

        EventLoggerManager.getInstance().logEventAsync(playbackSeekEvent);

        // The flag is set only after the start event is sent, and cleared on complete before the
        // progress check, so that check is not blocked by the seek itself.
        if (isStart == true) {
            mIsSeekingInProgress = true;
        } else {
            mIsSeekingInProgress = false;
            PlaybackController playbackController = mPlaybackControllerRef.get();
            // Progress is checked again after a seek only when the controller is alive and the
            // token reports a playback timestamp, so markers crossed by the seek can be reported
            // right away.
            if (playbackController != null && mEventToken.hasPlaybackTimestamp()) {
                logPlaybackProgress(playbackController.getCurrentTime());
            }
        }
    }

    /**
     * A start generates a UUID and stores it under the given event ID. A later start with the same
     * key overwrites the entry, so the earlier start's UUID is never paired with a complete.
     */
    private void attachPlaybackTaskInfo(PlaybackEventProperties playbackEvent, VstbEventListEnum eventId, boolean isStart) {

        String playbackTaskId;
        if (isStart == true) {
            playbackTaskId = UUID.randomUUID().toString();
            if (eventId != null) {
                mPlaybackTaskIds.put(eventId.getEventId(), playbackTaskId);
            }
        } else {
            // The complete side looks up by the event's own ID, not the eventId argument, so
            // pairing works only when the complete event reports the same ID that was used as the
            // key at start.
            playbackTaskId = mPlaybackTaskIds.get(playbackEvent.getEventId());

            // If a pairing event ID does not exist, it will still log a UUID just for the purpose of making
            // the log non-crashing. However, it is possible that UUID won't be picked up in the future logging events
            // because event ID will not be able to pair up.
            if (playbackTaskId == null) {
                playbackTaskId = UUID.randomUUID().toString();
            } else {
                // The entry is removed once used, so a second complete with no new start gets a
                // fresh, unpaired UUID.
                mPlaybackTaskIds.delete(playbackEvent.getEventId());
            }
        }

        // The UUID is written only into an existing player information object; if the event has
        // none, it is dropped.
        if (playbackTaskId != null && playbackEvent.getPlayerInformation() != null) {
            playbackEvent.getPlayerInformation().setPlaybackTaskUID(playbackTaskId);
        }

    }

    public void logPlaybackBufferingEvent(boolean isStart) {

        // Buffering is logged only after plugin information has supplied an agent name, which
        // first happens on start or seek; before that, it calls CoreManager.aLog().
        if (mAgentName == null || mPlayerName == null) {
            CoreManager.aLog();
        } else {
            PlaybackBaseEvent playbackBufferingEvent;

            if (isStart) {
                playbackBufferingEvent = new PlaybackBufferingStartEvent();
            } else {
                playbackBufferingEvent = new PlaybackBufferingCompleteEvent();
            }

            playbackBufferingEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
            attachPlaybackEventDetailedInfo(playbackBufferingEvent);
            // Buffering start and complete are paired under PLAYBACK_BUFFERING_COMPLETE, a
            // different key from seeks, so a buffering pair and a seek pair can be open at the
            // same time.
            attachPlaybackTaskInfo(playbackBufferingEvent, VstbEventListEnum.PLAYBACK_BUFFERING_COMPLETE, isStart);

            EventLoggerManager.getInstance().logEventAsync(playbackBufferingEvent);
        }
    }

    public void logPlaybackSettingsUpdateEvent() {
        PlaybackBaseEvent playbackSettingsUpdateEvent = new PlaybackSettingsUpdateEvent();
        attachPlaybackEventDetailedInfo(playbackSettingsUpdateEvent);
        playbackSettingsUpdateEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        EventLoggerManager.getInstance().logEventAsync(playbackSettingsUpdateEvent);
    }

    public void logPlaybackVariantChangeEvent(VariantSessionInformation info) {
        // Nothing is stored or logged until an agent name is cached, so a variant reported before
        // start is not kept for later snapshots either.
        if (mAgentName != null) {
            mActivePlaybackVariant = info;
            PlaybackVariantChangeEvent variantChangeEvent = new PlaybackVariantChangeEvent();
            variantChangeEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
            attachPlaybackEventDetailedInfo(variantChangeEvent);
            // Set explicitly because the attached snapshot includes the variant only when the
            // controller is loaded; this makes sure this event always carries the new bandwidth.
            variantChangeEvent.getPlaybackState().setVariant(info.getBandwidth());
            EventLoggerManager.getInstance().logEventAsync(variantChangeEvent);
        }
    }

    public void logPlaybackExternalViewingEvent(VideoRoute oldRoute, VideoRoute newRoute) {
        // Logs only when the route actually changes. Moving to EXTERNAL_DISPLAY gives a start
        // event; any other new route, including a change between two non-external routes, gives an
        // end event.
        if (oldRoute != newRoute) {
            PlaybackBaseEvent event;

            if (newRoute == VideoRoute.EXTERNAL_DISPLAY) {
                event = new PlaybackExternalViewingStartEvent();
            } else {
                event = new PlaybackExternalViewingEndEvent();
            }

            attachPlaybackEventDetailedInfo(event);

            event.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
            EventLoggerManager.getInstance().logEventAsync(event);
        }
    }
}
