/*
 * Turns the app's reporting events into New Relic custom events. Report methods build a fresh
 * attribute map, for playback events usually starting from initializePlaybackReportingAttributes,
 * and pass it with an event name to reportNewRelicCustomEvent. That method posts a runnable to the
 * main worker, which adds the shared session attributes and then either records the event at once
 * or appends it to postponedEvents, to be flushed in order the next time New Relic is started and
 * the app counts as in the foreground. The static inForeground flag, switched by the foreground
 * and background reports, is read inside that runnable, so its value when the runnable runs
 * decides, not its value when the event was built. The one-time agent setup happens on the first
 * flush.
 */
package com.Prilano.OnDemand.common.usecase.reporting.dependency;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.DeviceClassProviderOverride;
import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.movie.identity.MovieIdResolver;
import com.Prilano.OnDemand.common.reporting.ContentReportingPlaybackMetadata;
import com.Prilano.OnDemand.common.tvseries.identity.SeriesIdResolver;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoginEvent;
import com.Prilano.OnDemand.domain.reporting.event.TermsAndConditionsEvent;
import com.Prilano.OnDemand.domain.reporting.event.ClickThroughEvent;
import com.Prilano.OnDemand.domain.reporting.event.DatasponsorEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.DatasponsorStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.PauseErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteVodEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.TimeToVstbInitEvent;
import com.Prilano.OnDemand.domain.reporting.event.FavoriteChannelEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipSuccededEvent;
import com.Prilano.OnDemand.domain.reporting.event.GeoCoderErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.LogoutEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdBreakStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackCompleteEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.MovieReportingEvent;
import com.Prilano.OnDemand.domain.reporting.event.SingleAdStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPreparedEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.ErrorEvent2;
import com.Prilano.OnDemand.domain.reporting.event.ThirdpartySignupEvent;
import com.Prilano.OnDemand.domain.reporting.event.ReportingSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.ReportingVisitor;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackVariantChangeEvent;
import com.Prilano.OnDemand.domain.reporting.event.SeriesReportingEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPausedEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipErrorEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackStoppedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackResumedEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipFailedEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackSearchEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingEndEvent;
import com.Prilano.OnDemand.domain.reporting.event.AppStartEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackInProgressEvent;
import com.Prilano.OnDemand.domain.reporting.event.AdSessionEndEvent;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentPlaybackReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;
import com.newrelic.agent.android.NewRelic;
import com.ixletor.vstb.exposed.LibraryManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.Prilano.util.Nulls.orEmpty;

/**
 * customerDevice and customerCellId are read once in the constructor and then added to each event
 * by setCommonSessionAttributes; attribute maps live only for one call, while postponedEvents and
 * the configuration flag persist for the instance's life.
 */
public class NewRelicGatewayImpl implements NewRelicGateway {

    /**
     * Used as the log tag for the debug lines written here.
     */
    public static final String TAG_NAME = NewRelicGatewayImpl.class.getSimpleName();
    //Sessions
    private static final String APP_START_RECORD_KEY = "APP_START";
    /**
     * Upper-case string values in this block and in the events block are the event names given to
     * NewRelic.recordEvent; camel-case values are keys inside an event's attribute map.
     */
    private static final String LOGIN_RECORD_KEY = "LOGIN";
    private static final String LOGOUT_RECORD_KEY = "LOGOUT";
    private static final String THIRDPARTY_SIGNUP_KEY = "THIRDPARTY_SIGNUP";
    private static final String FAVORITE_CHANNEL_RECORD_KEY = "FAVORITE_CHANNEL";
    private static final String WATCHLIST_CONTENT_RECORD_KEY = "WATCHLIST_CONTENT";
    /**
     * This one value is used twice by reportTermsAndConditionsAcceptance, both as the event name
     * and as the key of the event's only own attribute.
     */
    private static final String TERMS_AND_CONDITIONS = "T_AND_C";
    private static final String CLICK_THROUGH_KEY = "CLICK_THROUGH";
    private static final String PLAYBACK_SEARCH_KEY = "PLAYBACK_SEARCH";
    /**
     * ccEnabled is filled from the metadata's close-caption flag in
     * initializePlaybackReportingAttributes; lastPlayedVariant is written only by reportError when
     * statistics are present, and totalTimePlayed only by reportPlaybackStopped.
     */
    private static final String CC_ENABLED_KEY = "ccEnabled";
    private static final String LAST_PLAYED_VARIANT = "lastPlayedVariant";
    private static final String TOTAL_TIME_PLAYED_KEY = "totalTimePlayed";

    /**
     * playbackPercent is written by reportPlaybackStopped only for non-live content; the playback
     * error keys below are filled by reportError, and only when the event carries real playback
     * statistics.
     */
    private static final String PLAYBACK_PERCENT_KEY = "playbackPercent";
    private static final String PLAYBACK_PLAYER_ERROR_CODE = "playbackPlayerErrorCode";
    private static final String PLAYBACK_PUBLIC_ERROR_CODE = "playbackPublicErrorCode";
    private static final String PLAYBACK_ERROR_CODE = "playbackErrorCode";
    private static final String PLAYBACK_INTERNAL_ERROR_DESC = "playbackInternalErrorDesc";
    private static final String PLAYBACK_ERROR_DOMAIN = "playbackErrorDomain";
    private static final String PLAYBACK_ERROR_DESCRIPTION = "playbackErrorDescription";
    private static final String PLAYBACK_HTTP_ERROR = "playbackHTTPError";
    private static final String PLAYBACK_URL_KEY = "playbackURL";
    /**
     * Unlike the other keys this one is not put into event maps; setNewRelicAgentConfiguration
     * sets it once as an agent-wide attribute through NewRelic.setAttribute.
     */
    private static final String DEVICE_UNIQUE_ID_KEY = "deviceUniqueId";

    /**
     * Holds the same string as CUSTOMER_ID, so both constants name one attribute;
     * setCommonSessionAttributes writes it through CUSTOMER_ID.
     */
    private static final String ACCOUNT_ID = "customerID";
    /**
     * customerDevice and cellID are session attributes copied from the fields filled in the
     * constructor; cellID is skipped when the stored value is empty.
     */
    private static final String CUSTOMER_DEVICE = "customerDevice";
    private static final String CUSTOMER_CELL_ID = "cellID";
    private static final String CUSTOMER_INTERNAL_IP = "internalIP";
    /**
     * stbMAC is added by setCommonSessionAttributes when the setting is non-null, and is also
     * written directly by reportAppStart and the data-sponsor reports.
     */
    private static final String STB_MAC = "stbMAC";
    /**
     * GUID is added to each event by setCommonSessionAttributes when non-empty; reportLogin also
     * writes it itself, even when it is empty.
     */
    private static final String GUID = "GUID";
    private static final String TIME_SINCE_PLAY_START = "timeSincePlayStart";
    /**
     * basePackage holds the entitlement subscriptions joined with commas and is written for every
     * event that passes through reportNewRelicCustomEvent.
     */
    private static final String BASE_PACKAGE_KEY = "basePackage";
    /**
     * Event names for the data-sponsor reports.
     */
    private static final String DATASPONSOR_STAERT_KEY = "DATASPONSOR_START";
    private static final String DATASPONSOR_END_KEY = "DATASPONSOR_END";

    /**
     * carouselName comes from reportingSettings in initializePlaybackReportingAttributes and from
     * the event itself in reportClickThrough; containerName is written only by reportClickThrough,
     * tabName by it and by reportPlaybackSearch.
     */
    private static final String CAROUSEL_NAME_KEY = "carouselName";
    private static final String CONTAINER_NAME_KEY = "containerName";
    private static final String TAB_NAME_KEY = "tabName";

    /**
     * drmVersion comes from playback metadata; the two flags are written by reportPauseError as
     * the strings true or false.
     */
    private static final String DRM_VERSION_KEY = "drmVersion";
    private static final String IS_PLAYBACK_PAUSED_BY_USER = "isPlaybackPausedByUser";
    private static final String IS_APPLICATION_IN_FOREGROUND = "isApplicationInForeground";

    /**
     * device, appVersion and deviceUuid are added by initializeAdditionalReportingAttributes for
     * the ad break and ad start/end events; sdk carries the metadata's publisher name in every map
     * built by initializePlaybackReportingAttributes.
     */
    private static final String DEVICE = "device";
    private static final String SDK_KEY = "sdk";
    private static final String APP_VERSION = "appVersion";
    private static final String DEVICE_UUID = "deviceUuid";

    /**
     * Ad URL and tracking id keys used by the four ad break and ad start/end reports; a null URL
     * is sent as an empty string.
     */
    private static final String AD_URL = "AdUrl";
    private static final String AD_TRACKING_ID = "AdTrackingId";

    /**
     * Attributes of reportThirdpartySignup, copied from the event as they arrive.
     */
    private static final String THIRDPARTY_APPNAME_KEY = "thirdpartyappName";
    private static final String CP_CUSTOMERID_KEY = "cpCustomerId";

    /**
     * stbController, distributionRestriction and language are session attributes added by
     * setCommonSessionAttributes: the first only when non-empty, the second only when non-null,
     * the third always.
     */
    private static final String STB_CONTROLLER = "stbController";
    private static final String DISTRIBUTION_RIGHTS = "distributionRestriction";
    private static final String LANGUAGE = "language";
    private static final String FREE_TRIAL_KEY = "freeTrial";

    //Events
    private static final String PLAYBACK_PREPARED_RECORD_KEY = "PLAYBACK_PREPARED";
    /**
     * Event names for playback, ad, lifecycle and error events; PLAYBACK_START and
     * PLAYBACK_STARTED are separate names, written by reportPlaybackStart and
     * reportPlaybackStarted.
     */
    private static final String PLAYBACK_STARTED_RECORD_KEY = "PLAYBACK_STARTED";
    private static final String PLAYBACK_PAUSED_RECORD_KEY = "PLAYBACK_PAUSED";
    private static final String PLAYBACK_RESUMED_RECORD_KEY = "PLAYBACK_RESUMED";
    private static final String PLAYBACK_SEEK_START_RECORD_EVENT = "PLAYBACK_SEEK_START";
    private static final String PLAYBACK_SEEK_COMPLETE_RECORD_KEY = "PLAYBACK_SEEK_COMPLETE";
    private static final String PLAYBACK_COMPLETE = "PLAYBACK_COMPLETE";
    /**
     * AD_BREAK_END is sent by reportAdBreakEnd and AD_BREAK_COMPLETE by reportAdSessionEnd.
     */
    private static final String AD_BREAK_START_RECORD_KEY = "AD_BREAK_START";
    private static final String AD_BREAK_END_RECORD_KEY = "AD_BREAK_END";
    private static final String AD_BREAK_COMPLETE_RECORD_KEY = "AD_BREAK_COMPLETE";
    /**
     * AD_START is used by both reportSingleAdStart and reportAdStart; only the latter adds device,
     * version, ad type and timing attributes, so AD_START events differ in shape depending on
     * which method sent them.
     */
    private static final String AD_START_RECORD_KEY = "AD_START";
    private static final String AD_END_RECORD_KEY = "AD_END";
    private static final String PLAYBACK_STOPPED_RECORD_KEY = "PLAYBACK_STOPPED";
    private static final String PLAYBACK_START_RECORD_KEY = "PLAYBACK_START";
    private static final String APP_FOREGROUND_RECORD_KEY = "APP_FOREGROUND";
    private static final String APP_BACKGROUND_RECORD_KEY = "APP_BACKGROUND";
    /**
     * Event name for reportTimeToVstbInit.
     */
    private static final String TIME_TI_VSTB_INIT_RECORD_KEY = "TIME_TO_VSTBINIT";
    private static final String NETWORK_CHANGE_RECORD_KEY = "NETWORK_CHANGE";
    /**
     * PAUSE_ERROR_EVENT, ERROR and PLAYBACK_ERROR are three separate event names, sent by
     * reportPauseError, by reportError or reportErrorForLoginEvent, and by reportPlaybackError
     * respectively.
     */
    private static final String PAUSE_ERROR_RECORD_KEY = "PAUSE_ERROR_EVENT";
    private static final String ERROR_RECORD_KEY = "ERROR";
    private static final String PLAYBACK_ERROR_KEY = "PLAYBACK_ERROR";
    /**
     * requestUrl is always filled through removeQueryAttributes, so only the part before the first
     * question mark is sent.
     */
    private static final String ERROR_URL_ATTRIBUTE_KEY = "requestUrl";
    private static final String ERROR_EXTENDED_INFO_ATTRIBUTE_KEY = "extendedErrorInfo";
    private static final String ERROR_CODE_KEY = "errorCode";
    private static final String ERROR_DOMAIN_KEY = "errorDomain";
    private static final String ERROR_DESCRIPTION_KEY = "errorDescription";
    /**
     * playbackMinorErrors is omitted by reportError and reportErrorForLoginEvent when it is empty;
     * retry is always sent as a string.
     */
    private static final String ERROR_PLAYBACK_MINOR_ERRORS_KEY = "playbackMinorErrors";
    private static final String ERROR_RETRY_KEY = "retry";
    /**
     * Buffering event names; only the end event carries bufferingTime.
     */
    private static final String PLAYBACK_BUFFERING_START_RECORD_KEY = "PLAYBACK_BUFFERING_START";
    private static final String PLAYBACK_BUFFERING_END_RECORD_KEY = "PLAYBACK_BUFFERING_END";
    /**
     * PLAYBACK_INFO is a second event that reportPauseError and reportError send after their main
     * event, carrying the playback statistics snapshot, and only when those statistics are not
     * PlaybackStatistics.EMPTY.
     */
    private static final String PLAYBACK_INFO_RECORD_KEY = "PLAYBACK_INFO";
    private static final String PLAYBACK_INPROGRESS_RECORD_KEY = "PLAYBACK_INPROGRESS";
    private static final String PLAYBACK_VARIANT_CHANGE_RECORD_KEY = "PLAYBACK_VARIANT_CHANGE";
    private static final String AD_LENGTH_KEY = "adLength";

    //Search
    private static final String SEARCH_TERM_ATTRIBUTE_KEY = "searchTerm";
    /**
     * Search event name and its result-count attribute, written by reportSearch.
     */
    private static final String SEARCH_RECORD_KEY = "SEARCH";
    private static final String NUMBER_OF_SEARCH_RESULT_ATTRIBUTE_KEY = "numberOfSearchResults";
    //GEO LOCATION
    private static final String GEO_LOCATION_ATTRIBUTE_KEY = "location";
    /**
     * Geocoder error event and its attributes; provider and message are sent as empty strings when
     * null.
     */
    private static final String GEO_CODER_ERROR_RECORD_KEY = "GEO_CODER_ERROR";
    private static final String GEO_EXCEPTION_MESSAGE_ATTRIBUTE_KEY = "exceptionMessage";
    private static final String GEO_LOCATION_SOURCE_ATTRIBUTE_KEY = "locationSource";
    //SET SPONSORSHIP
    private static final String SET_SPONSORSHIP_SUCCEEDED_RECORD_KEY = "SET_SPONSORSHIP_SUCCEEDED";
    /**
     * Sponsorship event names; the failed and succeeded events share their attributes through
     * setSponsorshipEventAttributes, while the error event carries its own code, time, request and
     * response.
     */
    private static final String SET_SPONSORSHIP_FAILED_RECORD_KEY = "SET_SPONSORSHIP_FAILED";
    private static final String SET_SPONSORSHIP_ERROR_RECORD_KEY = "SET_SPONSORSHIP_ERROR";
    private static final String SET_SPONSORSHIP_ERROR_TIME_KEY = "errorTime";
    private static final String SET_SPONSORSHIP_ERROR_REQUEST_KEY = "request";
    private static final String SET_SPONSORSHIP_ERROR_RESPONSE_KEY = "response";
    //Login event attributes
    private static final String LOGIN_RESULT_ATTRIBUTE_KEY = "loginResult";
    /**
     * silentLogin is sent as a string by reportLogin but as a Boolean by reportErrorForLoginEvent.
     */
    private static final String IS_SILENT_LOGIN_ATTRIBUTE_KEY = "silentLogin";
    /**
     * Statistics keys used only in PLAYBACK_INFO events, filled from the PlaybackStatistics passed
     * with pause and general error events.
     */
    private static final String PLAYBACK_STATISTICS_PLAYLIST_URI_KEY = "playlistUri";
    private static final String PLAYBACK_STATISTICS_NETWORK_BANDWIDTH_KEY = "networkBandwidth";
    private static final String PLAYBACK_STATISTICS_DECODED_FRAME_RATE_KEY = "decodedFrameRate";
    private static final String PLAYBACK_STATISTICS_DISPLAYED_FRAME_RATE_KEY = "displayedFrameRate";
    private static final String PLAYBACK_STATISTICS_DROPPED_DECODED_FRAME_COUNT_KEY = "droppedDecodedFrameCount";
    private static final String PLAYBACK_STATISTICS_DROPPED_DISPLAYED_FRAME_COUNT_KEY = "droppedDisplayedFrameCount";

    private static final String PLAYBACK_STATISTICS_VIDEO_RESOLUTION_KEY = "videoResolution";
    private static final String PLAYBACK_STATISTICS_CURRENT_BANDWIDTH_KEY = "currentBandwidth";
    private static final String PLAYBACK_STATISTICS_NUMBER_OF_VARIANT_SWITCHES_KEY = "numberOfVariantSwitches";
    private static final String PLAYBACK_STATISTICS_HIGHEST_VARIANT_BANDWIDTH_KEY = "highestVariantBandwidth";
    private static final String PLAYBACK_STATISTICS_LOWEST_VARIANT_BANDWIDTH_KEY = "lowestVariantBandwidth";
    private static final String PLAYBACK_STATISTICS_HTTP_RESPONSE_HEADERS_KEY = "headers";
    /**
     * WifiSignalLevel holds the result of getWIFISignalLevel, a digit from 0 to 4 sent as a
     * string.
     */
    private static final String PLAYBACK_STATISTICS_WIFI_SIGNAL_LEVEL_KEY = "WifiSignalLevel";
    /**
     * channelName and cpName are alternatives: initializePlaybackReportingAttributes writes
     * channelName for live content and cpName otherwise.
     */
    private static final String CONTENT_PROVIDER_NAME_KEY = "cpName";
    private static final String CHANNEL_NAME_KEY = "channelName";
    /**
     * Both channel-name constants hold the same string, so a write through either key replaces a
     * value written through the other.
     */
    private static final String CHANNEL_NAME_ATTRIBUTE_KEY = "channelName";
    /**
     * playbackStartedTime is filled by reportPlaybackStarted from the metadata's start delta in
     * seconds; qualitySettings is copied from the event in the started, in-progress and ad
     * reports.
     */
    private static final String PLAYBACK_STARTED_TIME_KEY = "playbackStartedTime";
    private static final String QUALITY_SETTINGS = "qualitySettings";
    /**
     * AdId and AdID differ only in letter case and are distinct attributes: the ad break and ad
     * start/end reports use AD_ID, the single-ad and ad-session-end reports use AD_ID_KEY.
     */
    private static final String AD_ID = "AdId";
    private static final String AD_TYPE = "AdType";
    /**
     * Only one of AdStartTime, AdEndTime and AdDuration carries a real value per ad event, the
     * others are 0L: start time for a break start, end time for a break end, duration for an ad
     * start or end.
     */
    private static final String AD_START_TIME = "AdStartTime";
    private static final String AD_END_TIME = "AdEndTime";
    private static final String AD_DURATION = "AdDuration";
    private static final String AD_ID_KEY = "AdID";
    /**
     * Content attributes; contentDuration is present only for non-live content, and seriesName
     * only when the metadata's series name is non-empty.
     */
    private static final String CONTENT_NAME_KEY = "contentName";
    private static final String SERIES_NAME = "seriesName";
    private static final String CONTENT_DURATION_KEY = "contentDuration";
    private static final String CONTENT_TYPE_KEY = "contentType";
    private static final String CONTENT_GENRE_KEY = "contentGenre";
    private static final String CONTENT_ID_KEY = "contentID";
    /**
     * Playback metadata attributes written into every map built by
     * initializePlaybackReportingAttributes.
     */
    private static final String RESTART_LOOKBACK_FLAG_KEY = "restartLookbackFlag";
    private static final String CONNECTION_BANDWIDTH_ATTRIBUTE_KEY = "connectionBandwidth";
    private static final String BIT_RATE_ATTRIBUTE_KEY = "indicatedBitrate";
    /**
     * seekPosition is read from the metadata, not from the seek event, by
     * prepareSeekEventReportingAttributes.
     */
    private static final String SEEK_POSITION_KEY = "seekPosition";
    private static final String BOLTON_PACKAGES_KEY = "boltonPackages";
    private static final String PLAYER_NAME_KEY = "playerName";
    private static final String DRM_NAME_KEY = "drmName";
    /**
     * Sponsorship success and failure attributes; DeviceID is the device id with null replaced by
     * an empty string.
     */
    private static final String RESPONSE_CODE_ATTRIBUTE_KEY = "ResponseCode";
    private static final String XTF_STATUS_ATTRIBUTE_KEY = "XTFStatus";
    private static final String DEVICE_ID_ATTRIBUTE_KEY = "DeviceID";
    private static final String CUSTOMER_ID = "customerID";

    /**
     * Favorite and watchlist values are sent as strings produced by String.valueOf.
     */
    private static final String FAVORITE_VALUE_ATTRIBUTE_KEY = "favoriteValue";
    private static final String WATCHLIST_VALUE_KEY = "watchlistValue";
    /**
     * landedPage and timeToLandingPage are written by reportAppStart, timeToVSTBInit by
     * reportTimeToVstbInit, network by reportNetworkChange and bufferingTime by
     * reportPlaybackBufferingEnd.
     */
    private static final String LANDED_PAGE_ATTRIBUTE_KEY = "landedPage";
    private static final String TIME_TO_LANDING_PAGE_ATTRIBUTE_KEY = "timeToLandingPage";
    private static final String TIME_TO_VSTB_INIT_ATTRIBUTE_KEY = "timeToVSTBInit";
    private static final String NETWORK_CHANGE_ATTRIBUTE_KEY = "network";
    private static final String BUFFERING_TIME = "bufferingTime";

    //Event types
    private static final String EVENT_TYPE = "MobileRAPTV";
    private static final String NAME_ATTRIBUTE = "name";
    /**
     * Static, so all instances share it; it starts false, which means every event whose runnable
     * runs before the first reportAppForeground call is postponed. It is read inside the posted
     * runnable and written by the foreground and background reports on their callers' threads.
     */
    private static final AtomicBoolean inForeground = new AtomicBoolean(false);

    private final Logger logger = Loggers.logger;

    /**
     * Read when attribute maps are built and again inside the posted runnable, so carousel values
     * reflect the settings at call time while the common session attributes reflect them at run
     * time.
     */
    private final ReportingSettings reportingSettings;
    private final DeviceInfo deviceInfo;
    /**
     * Events held back while New Relic is not started or the app is in the background. It is read
     * and written only from inside the runnable posted in reportNewRelicCustomEvent, never
     * directly by callers. The capacity of 5 is only the initial size; the list grows as events
     * are added.
     */
    private final List<PostponedEvent> postponedEvents = new ArrayList<>(5);
    /**
     * Supplies the main worker that every custom event is posted to.
     */
    private WorkerProvider workerProvider;
    private String customerDevice;
    private String customerCellId;
    private String customerInternalIp;
    /**
     * One-shot flag for setNewRelicAgentConfiguration; it is an instance field, so each instance
     * applies the agent settings once, on its first recorded event.
     */
    private boolean shouldSetNewRelicAgentConfiguration = true;
    /**
     * Seconds passed to NewRelic.setMaxEventBufferTime on first configuration.
     */
    private final int NEW_RELIC_REPORTING_FREQUENCY_IN_SECONDS = 60;

    private long timeAtStartOfVideo = 0;

    /**
     * Captures the device class, cell id and local IP at construction, so
     * CommonApplication.getApplication() must already return the application here. The cell id
     * always ends up non-null, either the device id or an empty string, which
     * setCommonSessionAttributes relies on when it calls isEmpty; the IP may be null when no
     * non-loopback address is found.
     */
    public NewRelicGatewayImpl(ReportingSettings reportingSettings,
                               DeviceInfo deviceInfo,
                               WorkerProvider workerProvider) {
        this.reportingSettings = reportingSettings;
        this.deviceInfo = deviceInfo;
        this.workerProvider = workerProvider;
        customerDevice = getCustomerDevice();
        customerCellId = getCustomerEMEI();
        customerInternalIp = getCustomerLocalIpAddress();
        logger.debug(TAG_NAME, "NewRelicGatewayImpl customerDevice=" + customerDevice + " customerCellId=" + customerCellId + " customerInternalIp=" + customerInternalIp);
    }


    /**
     * Scans interfaces and their addresses in the order the platform returns them and gives back
     * the textual form of the first non-loopback address, which may be IPv4 or IPv6 depending on
     * that order. A SocketException is logged and, like finding nothing, yields null.
     */
    @Override
    public String getCustomerLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> mEnum = NetworkInterface.getNetworkInterfaces(); mEnum.hasMoreElements(); ) {
                NetworkInterface intf = mEnum.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // Only the address's hash code is logged; the address itself is what gets
                        // returned.
                        logger.debug(TAG_NAME, "NewRelicGatewayImpl inetAddress=" + inetAddress.hashCode());

                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            logger.debug(TAG_NAME, "getCustomerLocalIpAddress SocketException : " + ex.getMessage(), ex);

        }
        return null;
    }

    /**
     * Television UI mode is checked first, so a TV whose resources also mark it as a tablet still
     * reports the TV string; otherwise the tablet resource flag picks between the tablet and
     * mobile strings.
     */
    private String getCustomerDevice() {
        final Application application = CommonApplication.getApplication();
        UiModeManager uiModeManager = (UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE);
        int type = uiModeManager.getCurrentModeType();
        if (type == Configuration.UI_MODE_TYPE_TELEVISION) {
            return application.getString(R.string.tvCustomerDevice);
        } else if (isTablet()) {
            return application.getString(R.string.tabletCustomerDevice);
        } else {
            return application.getString(R.string.mobileCustomerDevice);
        }
    }

    /**
     * Returns the telephony device id, or an empty string when it is null or when reading it
     * throws SecurityException, as happens without the phone-state permission. The result is never
     * null, so callers can test it with isEmpty.
     */
    private String getCustomerEMEI() {
        TelephonyManager tm = (TelephonyManager) CommonApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String deviceId = tm.getDeviceId();
            if (deviceId != null) {
                return deviceId;
            }
        } catch (SecurityException ex) {
            logger.debug(TAG_NAME, "getCustomerEMEI SecurityException : " + ex.getMessage(), ex);

        }
        return "";
    }

    /**
     * Reads a boolean resource rather than measuring the screen, so the answer is whatever value
     * the app's resources give is_tablet for the current configuration.
     */
    private static boolean isTablet() {
        return CommonApplication.getApplication().getResources().getBoolean(R.bool.is_tablet);
    }


    /**
     * Sends the query text and result count only; no playback metadata is involved.
     */
    @Override
    public void reportSearch(ReportingSearchEvent searchEvent) {
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(SEARCH_TERM_ATTRIBUTE_KEY, searchEvent.query);
        eventAttributes.put(NUMBER_OF_SEARCH_RESULT_ATTRIBUTE_KEY, searchEvent.resultCount);
        reportNewRelicCustomEvent(SEARCH_RECORD_KEY, eventAttributes);
    }

    /**
     * Prepared, paused, resumed and buffering-start events carry only the standard playback
     * attributes; the event name alone tells them apart.
     */
    @Override
    public void reportPlaybackPrepared(final PlaybackPreparedEvent event) {
        // Every playback report casts the event's metadata to ContentPlaybackReportingMetaData;
        // any other type throws ClassCastException on the caller's thread, before anything is
        // posted.
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        reportNewRelicCustomEvent(PLAYBACK_PREPARED_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackPaused(final PlaybackPausedEvent event) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        reportNewRelicCustomEvent(PLAYBACK_PAUSED_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackResumed(final PlaybackResumedEvent event) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        reportNewRelicCustomEvent(PLAYBACK_RESUMED_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportSingleAdStart(final SingleAdStartEvent event) {
        // Carries only the playback attributes plus AdID, without the device and timing attributes
        // that reportAdStart adds under the same event name.
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        eventAttributes.put(AD_ID_KEY, event.adId);
        reportNewRelicCustomEvent(AD_START_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportSingleAdEnd(final SingleAdEndEvent event) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        eventAttributes.put(AD_ID_KEY, event.adId);
    }

    @Override
    public void reportAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) adBreakStartEvent.metaData);
        // initializeAdditionalReportingAttributes returns the map it receives after adding device,
        // app version and GUID, so the reassignment keeps the same object.
        eventAttributes = initializeAdditionalReportingAttributes(eventAttributes);
        eventAttributes.put(AD_ID, adBreakStartEvent.adId);
        eventAttributes.put(AD_TYPE, adBreakStartEvent.adType);
        // A null ad URL is replaced by an empty string; the other ad fields are stored as they
        // arrive, nulls included.
        eventAttributes.put(AD_URL, adBreakStartEvent.adUrl != null ? adBreakStartEvent.adUrl : "");
        eventAttributes.put(AD_TRACKING_ID, adBreakStartEvent.adTrackingId);
        eventAttributes.put(QUALITY_SETTINGS, adBreakStartEvent.qualitySettings);
        eventAttributes.put(AD_START_TIME, adBreakStartEvent.adStartTime);
        // End time and duration are fixed at 0L for a break start, so only AdStartTime carries the
        // event's time.
        eventAttributes.put(AD_END_TIME, 0L);
        eventAttributes.put(AD_DURATION, 0L);
        reportNewRelicCustomEvent(AD_BREAK_START_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportAdBreakEnd(final AdBreakEndEvent adBreakEndEvent) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) adBreakEndEvent.metaData);
        eventAttributes = initializeAdditionalReportingAttributes(eventAttributes);
        eventAttributes.put(AD_ID, adBreakEndEvent.adId);
        eventAttributes.put(AD_TYPE, adBreakEndEvent.adType);
        eventAttributes.put(AD_URL, adBreakEndEvent.adUrl != null ? adBreakEndEvent.adUrl : "");
        eventAttributes.put(AD_TRACKING_ID, adBreakEndEvent.adTrackingId);
        eventAttributes.put(QUALITY_SETTINGS, adBreakEndEvent.qualitySettings);
        // Mirror of reportAdBreakStart: here only AdEndTime carries a value, and start time and
        // duration are 0L.
        eventAttributes.put(AD_START_TIME, 0L);
        eventAttributes.put(AD_END_TIME, adBreakEndEvent.adEndTime);
        eventAttributes.put(AD_DURATION, 0L);

        reportNewRelicCustomEvent(AD_BREAK_END_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportAdStart(final AdStartEvent adStartEvent) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) adStartEvent.metaData);
        eventAttributes = initializeAdditionalReportingAttributes(eventAttributes);
        eventAttributes.put(AD_ID, adStartEvent.adId);
        eventAttributes.put(AD_TYPE, adStartEvent.adType);
        eventAttributes.put(AD_URL, adStartEvent.adUrl != null ? adStartEvent.adUrl : "");
        eventAttributes.put(AD_TRACKING_ID, adStartEvent.adTrackingId);
        eventAttributes.put(QUALITY_SETTINGS, adStartEvent.qualitySettings);
        // Both times are 0L here; the ad's length travels in AdDuration.
        eventAttributes.put(AD_START_TIME, 0L);
        eventAttributes.put(AD_END_TIME, 0L);
        eventAttributes.put(AD_DURATION, adStartEvent.adDuration);
        reportNewRelicCustomEvent(AD_START_RECORD_KEY, eventAttributes);
    }

    /**
     * Builds the same attributes as reportAdStart, duration included, and differs only in sending
     * AD_END.
     */
    @Override
    public void reportAdEnd(final AdEndEvent event) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        eventAttributes = initializeAdditionalReportingAttributes(eventAttributes);
        eventAttributes.put(AD_ID, event.adId);
        eventAttributes.put(AD_TYPE, event.adType);
        eventAttributes.put(AD_URL, event.adUrl != null ? event.adUrl : "");
        eventAttributes.put(AD_TRACKING_ID, event.adTrackingId);
        eventAttributes.put(QUALITY_SETTINGS, event.qualitySettings);
        eventAttributes.put(AD_START_TIME, 0L);
        eventAttributes.put(AD_END_TIME, 0L);
        eventAttributes.put(AD_DURATION, event.adDuration);
        reportNewRelicCustomEvent(AD_END_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportAdSessionStart(final AdSessionStartEvent event) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        eventAttributes.put(AD_LENGTH_KEY, event.totalDuration);
    }

    @Override
    public void reportAdSessionEnd(final AdSessionEndEvent event) {
        // Records AD_BREAK_COMPLETE, a different event name from the AD_BREAK_END sent by
        // reportAdBreakEnd, with AdID as its only addition.
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        eventAttributes.put(AD_ID_KEY, event.adId);
        reportNewRelicCustomEvent(AD_BREAK_COMPLETE_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportSeekStart(final PlaybackSeekStartEvent event) {
        // Seek start and end build identical attributes; only the event name differs.
        Map<String, Object> eventAttributes = prepareSeekEventReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        reportNewRelicCustomEvent(PLAYBACK_SEEK_START_RECORD_EVENT, eventAttributes);
    }

    @Override
    public void reportSeekEnd(final PlaybackSeekEndEvent event) {
        Map<String, Object> eventAttributes = prepareSeekEventReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        reportNewRelicCustomEvent(PLAYBACK_SEEK_COMPLETE_RECORD_KEY, eventAttributes);
    }

    /**
     * Adds the metadata's seek position to the standard playback attributes; the value is whatever
     * the metadata holds when the report method is called.
     */
    private Map<String, Object> prepareSeekEventReportingAttributes(ContentPlaybackReportingMetaData event) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes(event);
        eventAttributes.put(SEEK_POSITION_KEY, event.getSeekPosition());
        return eventAttributes;
    }

    /**
     * Adds the delta reported by `getPlaybackStartedTimeDeltaInSeconds` and the event's quality
     * settings.
     */
    @Override
    public void reportPlaybackStarted(final PlaybackStartedEvent event) {
        ContentPlaybackReportingMetaData metaData = (ContentPlaybackReportingMetaData) event.metaData;
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes(metaData);
        eventAttributes.put(PLAYBACK_STARTED_TIME_KEY, metaData.getPlaybackStartedTimeDeltaInSeconds());
        eventAttributes.put(QUALITY_SETTINGS, event.qualitySettings);
        reportNewRelicCustomEvent(PLAYBACK_STARTED_RECORD_KEY, eventAttributes);
    }

    /**
     * Adds nothing beyond the standard playback attributes; the bitrate and bandwidth after the
     * change come from indicatedBitrate and connectionBandwidth in the metadata.
     */
    @Override
    public void reportPlaybackVariantChange(final PlaybackVariantChangeEvent event) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        reportNewRelicCustomEvent(PLAYBACK_VARIANT_CHANGE_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackStopped(final PlaybackStoppedEvent event) {
        ContentPlaybackReportingMetaData metaData = (ContentPlaybackReportingMetaData) event.metaData;
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes(metaData);
        // totalTimePlayed is always sent; playbackPercent is left out when the content type's enum
        // name is live in any letter case.
        eventAttributes.put(TOTAL_TIME_PLAYED_KEY, metaData.getTotalPlaybackTimeInSeconds());
        if (!metaData.getContentType().name().toLowerCase().equalsIgnoreCase("live")) {
            eventAttributes.put(PLAYBACK_PERCENT_KEY, metaData.getPlaybackPercent());
        }
        reportNewRelicCustomEvent(PLAYBACK_STOPPED_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackStart(final PlaybackStartEvent event) {
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        reportNewRelicCustomEvent(PLAYBACK_START_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportAppForeground(EnterForegroundEvent event) {
        // The flag is set before posting, so this event's own runnable sees true; if New Relic is
        // started it flushes everything postponed and then records APP_FOREGROUND. Runnables
        // already queued but not yet run also see the new value.
        inForeground.set(true);
        reportNewRelicCustomEvent(APP_FOREGROUND_RECORD_KEY, new HashMap<String, Object>());
    }

    @Override
    public void reportAppBackground(EnterBackgroundEvent event) {
        // Set before posting, so APP_BACKGROUND itself is postponed, along with every event whose
        // runnable runs before the next foreground report.
        inForeground.set(false);
        reportNewRelicCustomEvent(APP_BACKGROUND_RECORD_KEY, new HashMap<String, Object>());
    }

    /**
     * Sends PAUSE_ERROR_EVENT every time and a PLAYBACK_INFO event only when statistics are
     * present. Fields are mapped as written: category becomes errorDescription, code becomes
     * requestUrl, detail becomes extendedErrorInfo and description becomes playbackMinorErrors.
     * errorDomain must be non-null because toString is called on it.
     */
    @Override
    public void reportPauseError(final PauseErrorEvent event) {
        Loggers.logger.debug("Error1502","REPORTING");
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(ERROR_DOMAIN_KEY, event.errorDomain.toString());
        eventAttributes.put(ERROR_CODE_KEY, event.errorCode);
        eventAttributes.put(ERROR_DESCRIPTION_KEY, event.category);
        // A null code becomes an empty string before removeQueryAttributes, which cannot take
        // null; "path/item?x=1" is sent as "path/item".
        eventAttributes.put(ERROR_URL_ATTRIBUTE_KEY, removeQueryAttributes(event.code != null ? event.code : ""));
        eventAttributes.put(ERROR_EXTENDED_INFO_ATTRIBUTE_KEY, event.detail != null ? event.detail : "");
        eventAttributes.put(ERROR_PLAYBACK_MINOR_ERRORS_KEY, event.description);
        // Retry count and the two booleans are sent as strings such as "3" and "true".
        eventAttributes.put(ERROR_RETRY_KEY, String.valueOf(event.retryCount));
        eventAttributes.put(CHANNEL_NAME_KEY, event.channelName);
        eventAttributes.put(IS_APPLICATION_IN_FOREGROUND, String.valueOf(event.applicationInForeground));
        eventAttributes.put(IS_PLAYBACK_PAUSED_BY_USER, String.valueOf(event.playbackPausedByUser));
        ReportingMetaData eventMetaData = event.metaData;
        // Metadata is compared by identity with the EMPTY sentinel; any other instance is cast to
        // ContentReportingPlaybackMetadata, so callers must pass that type whenever it is not
        // EMPTY.
        if (eventMetaData != ReportingMetaData.EMPTY) {
            eventAttributes.put(CONTENT_TYPE_KEY, ((ContentReportingPlaybackMetadata) eventMetaData).getContentType().toString().toLowerCase());
        }
        reportNewRelicCustomEvent(PAUSE_ERROR_RECORD_KEY, eventAttributes);
        Loggers.logger.debug("Error1502","reporting PAUSE_ERROR_EVENT");
        Map<String, Object> eventInfoAttributes = new HashMap<>();
        PlaybackStatistics playbackSession = event.session;
        // Also an identity check: only the EMPTY instance itself skips the PLAYBACK_INFO event.
        if (playbackSession != PlaybackStatistics.EMPTY) {
            eventInfoAttributes.put(ERROR_CODE_KEY, event.errorCode);
            eventInfoAttributes.put(ERROR_RETRY_KEY, String.valueOf(event.retryCount));
            if (eventMetaData != ReportingMetaData.EMPTY) {
                eventInfoAttributes.put(CONTENT_TYPE_KEY, ((ContentReportingPlaybackMetadata) eventMetaData).getContentType().toString().toLowerCase());
            }
            eventInfoAttributes.put(PLAYBACK_STATISTICS_NETWORK_BANDWIDTH_KEY, playbackSession.getNetworkBW());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_DECODED_FRAME_RATE_KEY, playbackSession.getDecodedFrameRate());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_DISPLAYED_FRAME_RATE_KEY, playbackSession.getDisplayedFrameRate());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_DROPPED_DECODED_FRAME_COUNT_KEY, playbackSession.getDroppedDecodedFrameCount());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_DROPPED_DISPLAYED_FRAME_COUNT_KEY, playbackSession.getDroppedDisplayableFrameCount());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_VIDEO_RESOLUTION_KEY, playbackSession.getVideoResolution());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_CURRENT_BANDWIDTH_KEY, playbackSession.getCurrentBW());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_NUMBER_OF_VARIANT_SWITCHES_KEY, playbackSession.getNumberOfVariants());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_HIGHEST_VARIANT_BANDWIDTH_KEY, playbackSession.getHighestVariantBW());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_LOWEST_VARIANT_BANDWIDTH_KEY, playbackSession.getLowestVariantBW());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_PLAYLIST_URI_KEY, playbackSession.getPlaylistUri());
            // Headers are joined with a space after each one, so the entries "A: 1" and "B: 2"
            // become "A: 1 B: 2 " with a trailing space; the key is left out when there are none.
            if (playbackSession.getHttpResponseHeaders().size() > 0) {
                StringBuilder headers = new StringBuilder();
                for (int i = 0; i < playbackSession.getHttpResponseHeaders().size(); i++) {
                    headers.append(playbackSession.getHttpResponseHeaders().get(i)).append(" ");
                }
                eventInfoAttributes.put(PLAYBACK_STATISTICS_HTTP_RESPONSE_HEADERS_KEY, headers.toString());
            }
            // The Wi-Fi level is sampled on the calling thread when the map is built, not when the
            // runnable later records it.
            eventInfoAttributes.put(PLAYBACK_STATISTICS_WIFI_SIGNAL_LEVEL_KEY, getWIFISignalLevel());
            eventInfoAttributes.put(CHANNEL_NAME_KEY, event.channelName);
            reportNewRelicCustomEvent(PLAYBACK_INFO_RECORD_KEY, eventInfoAttributes);
        }
    }


    /**
     * Sends one ERROR event; when playback statistics are present it also sends a PLAYBACK_INFO
     * event right after it, posted in that order.
     */
    @Override
    public void reportError(final ErrorEvent2 event) {

        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(CONTENT_ID_KEY, String.valueOf(event.contentId));
        eventAttributes.put(AD_TYPE, event.getAdType());
        eventAttributes.put(ERROR_DOMAIN_KEY, event.errorDomain.toString());
        eventAttributes.put(ERROR_CODE_KEY, event.errorCode);
        eventAttributes.put(ERROR_DESCRIPTION_KEY, event.errorDescription);
        eventAttributes.put(ERROR_URL_ATTRIBUTE_KEY, removeQueryAttributes(event.getRequestUrl()));
        eventAttributes.put(ERROR_EXTENDED_INFO_ATTRIBUTE_KEY, event.getExtendedErrorInfo());
        eventAttributes.put(ERROR_RETRY_KEY, String.valueOf(event.retryCount));
        // The minor-errors attribute is added only when it is non-empty.
        if (!event.playbackMinorErrors.isEmpty()) {
            eventAttributes.put(ERROR_PLAYBACK_MINOR_ERRORS_KEY, event.playbackMinorErrors);
        }
        ReportingMetaData eventMetaData = event.metaData;
        // When metadata is present, the content type picks where the channel name goes: live
        // content and PRE ROLL or MID ROLL ad errors write channelName, anything else writes
        // cpName. For example, a non-live error with ad type "PRE ROLL" and channel "News" yields
        // channelName=News, while the same error with another ad type yields cpName=News. An empty
        // channel name writes neither key.
        if (eventMetaData != ReportingMetaData.EMPTY) {
            ContentReportingPlaybackMetadata metaData = (ContentReportingPlaybackMetadata) eventMetaData;
            String contentType = metaData.getContentType().toString().toLowerCase();
            eventAttributes.put(CONTENT_TYPE_KEY, contentType);
            if (!event.channelName.isEmpty()) {
                if (contentType.equalsIgnoreCase("live")) {
                    eventAttributes.put(CHANNEL_NAME_KEY, event.channelName);
                } else if (event.getAdType().equals("MID ROLL") || event.getAdType().equals("PRE ROLL")) {
                    eventAttributes.put(CHANNEL_NAME_ATTRIBUTE_KEY, event.channelName);
                } else {
                    eventAttributes.put(CONTENT_PROVIDER_NAME_KEY, event.channelName);
                }
            }
        }
        PlaybackStatistics playbackSession = event.playbackStatistics;
        // With statistics, errorDomain is overwritten by the playback error domain, which is also
        // sent under playbackErrorDomain.
        if (playbackSession != PlaybackStatistics.EMPTY) {
            eventAttributes.put(PLAYBACK_ERROR_CODE, String.valueOf(event.playbackErrorCode));
            eventAttributes.put(LAST_PLAYED_VARIANT, playbackSession.getCurrentBW());
            eventAttributes.put(ERROR_DOMAIN_KEY, event.playbackErrorDomain);
            eventAttributes.put(PLAYBACK_PUBLIC_ERROR_CODE, event.playbackPublicErrorCode);
            eventAttributes.put(PLAYBACK_ERROR_DESCRIPTION, event.playbackErrorDescription);
            eventAttributes.put(PLAYBACK_HTTP_ERROR, event.playbackHttpError);
            eventAttributes.put(PLAYBACK_PLAYER_ERROR_CODE, event.playbackPlayerErrorCode);
            eventAttributes.put(PLAYBACK_INTERNAL_ERROR_DESC, event.playbackInternalErrorDesc);
            eventAttributes.put(PLAYBACK_ERROR_DOMAIN, event.playbackErrorDomain);
            ContentPlaybackReportingMetaData metaData = (ContentPlaybackReportingMetaData) event.metaData;
            // contentID is replaced here by the metadata's content id, and timeSincePlayStart is
            // the total playback time in seconds.
            if (metaData != null) {
                eventAttributes.put(TIME_SINCE_PLAY_START, metaData.getTotalPlaybackTimeInSeconds());
                eventAttributes.put(CONTENT_ID_KEY, metaData.getContentId());
            }
            reportNewRelicCustomEvent(ERROR_RECORD_KEY, eventAttributes);
            // Builds the companion PLAYBACK_INFO map with the same statistics as reportPauseError,
            // plus the HTTP error and the time since play start.
            Map<String, Object> eventInfoAttributes = new HashMap<>();
            eventInfoAttributes.put(ERROR_CODE_KEY, event.errorCode);
            eventInfoAttributes.put(ERROR_RETRY_KEY, String.valueOf(event.retryCount));
            if (eventMetaData != ReportingMetaData.EMPTY) {
                eventInfoAttributes.put(CONTENT_TYPE_KEY, ((ContentReportingPlaybackMetadata) eventMetaData).getContentType().toString().toLowerCase());
            }
            eventInfoAttributes.put(PLAYBACK_STATISTICS_NETWORK_BANDWIDTH_KEY, playbackSession.getNetworkBW());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_DECODED_FRAME_RATE_KEY, playbackSession.getDecodedFrameRate());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_DISPLAYED_FRAME_RATE_KEY, playbackSession.getDisplayedFrameRate());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_DROPPED_DECODED_FRAME_COUNT_KEY, playbackSession.getDroppedDecodedFrameCount());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_DROPPED_DISPLAYED_FRAME_COUNT_KEY, playbackSession.getDroppedDisplayableFrameCount());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_VIDEO_RESOLUTION_KEY, playbackSession.getVideoResolution());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_CURRENT_BANDWIDTH_KEY, playbackSession.getCurrentBW());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_NUMBER_OF_VARIANT_SWITCHES_KEY, playbackSession.getNumberOfVariants());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_HIGHEST_VARIANT_BANDWIDTH_KEY, playbackSession.getHighestVariantBW());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_LOWEST_VARIANT_BANDWIDTH_KEY, playbackSession.getLowestVariantBW());
            eventInfoAttributes.put(PLAYBACK_STATISTICS_PLAYLIST_URI_KEY, playbackSession.getPlaylistUri());
            eventInfoAttributes.put(PLAYBACK_HTTP_ERROR, event.playbackHttpError);
            if (playbackSession.getHttpResponseHeaders().size() > 0) {
                StringBuilder headers = new StringBuilder();
                for (int i = 0; i < playbackSession.getHttpResponseHeaders().size(); i++) {
                    headers.append(playbackSession.getHttpResponseHeaders().get(i)).append(" ");
                }
                eventInfoAttributes.put(PLAYBACK_STATISTICS_HTTP_RESPONSE_HEADERS_KEY, headers.toString());
            }
            eventInfoAttributes.put(PLAYBACK_STATISTICS_WIFI_SIGNAL_LEVEL_KEY, getWIFISignalLevel());
            if (metaData != null) {
                eventInfoAttributes.put(TIME_SINCE_PLAY_START, metaData.getTotalPlaybackTimeInSeconds());
            }
            // Written through CHANNEL_NAME_ATTRIBUTE_KEY, which holds the same string as
            // CHANNEL_NAME_KEY.
            eventInfoAttributes.put(CHANNEL_NAME_ATTRIBUTE_KEY, event.channelName);
            reportNewRelicCustomEvent(PLAYBACK_INFO_RECORD_KEY, eventInfoAttributes);
        } else {
            reportNewRelicCustomEvent(ERROR_RECORD_KEY, eventAttributes);
        }
    }

    /**
     * Sends an ERROR event without content or playback attributes; the silent-login flag is stored
     * as a Boolean here, not as a string as in reportLogin.
     */
    @Override
    public void reportErrorForLoginEvent(ErrorEvent2 errorEvent, final boolean isSilentLogin) {

        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(ERROR_DOMAIN_KEY, errorEvent.errorDomain.toString());
        eventAttributes.put(ERROR_CODE_KEY, errorEvent.errorCode);
        eventAttributes.put(ERROR_DESCRIPTION_KEY, errorEvent.errorDescription);
        eventAttributes.put(ERROR_URL_ATTRIBUTE_KEY, removeQueryAttributes(errorEvent.getRequestUrl()));
        eventAttributes.put(ERROR_EXTENDED_INFO_ATTRIBUTE_KEY, errorEvent.getExtendedErrorInfo());
        eventAttributes.put(ERROR_RETRY_KEY, String.valueOf(errorEvent.retryCount));
        eventAttributes.put(IS_SILENT_LOGIN_ATTRIBUTE_KEY, isSilentLogin);
        if (!errorEvent.playbackMinorErrors.isEmpty()) {
            eventAttributes.put(ERROR_PLAYBACK_MINOR_ERRORS_KEY, errorEvent.playbackMinorErrors);
        }
        reportNewRelicCustomEvent(ERROR_RECORD_KEY, eventAttributes);
    }

    /**
     * Maps the current connection's RSSI into five buckets with WifiManager.calculateSignalLevel,
     * so the result is "0" to "4" as a string.
     */
    private String getWIFISignalLevel() {
        WifiManager wifiManager = (WifiManager) CommonApplication.getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String wifiSignalLevel = String.valueOf(WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5));
        return wifiSignalLevel;
    }

    /**
     * Sends the error fields exactly as they arrive, with no device id and no null replacement.
     */
    @Override
    public void reportSetSponsorshipError(final SetSponsorshipErrorEvent setSponsorshipErrorEvent) {
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(ERROR_CODE_KEY, setSponsorshipErrorEvent.errorCode);
        eventAttributes.put(SET_SPONSORSHIP_ERROR_TIME_KEY, setSponsorshipErrorEvent.errorTime);
        eventAttributes.put(SET_SPONSORSHIP_ERROR_REQUEST_KEY, setSponsorshipErrorEvent.request);
        eventAttributes.put(SET_SPONSORSHIP_ERROR_RESPONSE_KEY, setSponsorshipErrorEvent.response);
        reportNewRelicCustomEvent(SET_SPONSORSHIP_ERROR_RECORD_KEY, eventAttributes);
    }

    /**
     * `responseCode` is reported as the response code and `second` as the XTF status, both with null
     * replaced by an empty string.
     */
    @Override
    public void reportSetSponsorshipFailed(final SetSponsorshipFailedEvent event) {
        HashMap<String, Object> eventAttributes = new HashMap<>();
        setSponsorshipEventAttributes(eventAttributes, orEmpty(event.responseCode), orEmpty(event.second));
        reportNewRelicCustomEvent(SET_SPONSORSHIP_FAILED_RECORD_KEY, eventAttributes);
    }

    /**
     * `responseCode` is reported as the response code and `value` as the XTF status, both with null
     * replaced by an empty string.
     */
    @Override
    public void reportSetSponsorshipSucceded(final SetSponsorshipSuccededEvent event) {
        HashMap<String, Object> eventAttributes = new HashMap<>();
        setSponsorshipEventAttributes(eventAttributes, orEmpty(event.responseCode), orEmpty(event.value));
        reportNewRelicCustomEvent(SET_SPONSORSHIP_SUCCEEDED_RECORD_KEY, eventAttributes);
    }

    /**
     * Adds the device id, with null sent as an empty string, beside the response code and XTF
     * status already normalized by the callers.
     */
    private void setSponsorshipEventAttributes(Map<String, Object> eventAttributes, String responseCode, String xtFStatus) {
        eventAttributes.put(DEVICE_ID_ATTRIBUTE_KEY, orEmpty(deviceInfo.getDeviceId()));
        eventAttributes.put(RESPONSE_CODE_ATTRIBUTE_KEY, responseCode);
        eventAttributes.put(XTF_STATUS_ATTRIBUTE_KEY, xtFStatus);
    }

    /**
     * synchronized covers only the post call; the runnable runs later on the main worker without
     * the lock. The map is mutated inside the runnable, so callers must not reuse it after this
     * call. Common session attributes are added before the decision, so a postponed event keeps
     * the session values from when it first ran, not from when it is flushed. Postponed events are
     * recorded before the current one, keeping their order.
     */
    private synchronized void reportNewRelicCustomEvent(final String eventName, final Map<String, Object> eventAttributes) {
        workerProvider.getMainWorker().post(new Runnable() {
            @Override
            public void run() {
                setCommonSessionAttributes(eventAttributes);
                boolean newRelicStarted = NewRelic.isStarted();
                boolean appInForeground = inForeground.get();
                logger.debug(TAG_NAME, "reportNewRelicCustomEvent: " +
                        eventName +
                        " NR started=" +
                        newRelicStarted +
                        " appInForeground=" +
                        appInForeground);
                // Both conditions are evaluated at run time; if either fails the event joins the
                // postponed list instead of being dropped.
                if (newRelicStarted && appInForeground) {
                    setNewRelicAgentConfiguration(NEW_RELIC_REPORTING_FREQUENCY_IN_SECONDS);
                    recordPostponedEvents();
                    recordCurrentEvent(eventName, eventAttributes);
                } else {
                    storePostponedEvent(eventName, eventAttributes);
                    logger.debug(TAG_NAME, eventName +
                            " was postponed. NR started=" +
                            newRelicStarted + " appInForeground=" +
                            appInForeground);
                }
            }
        });
    }

    /**
     * Runs its body only once per instance, and only from the branch where New Relic is started
     * and the app is in the foreground, so earlier events do not consume the flag. It sets the
     * event buffer time in seconds and registers deviceUniqueId as an agent-wide attribute.
     */
    private void setNewRelicAgentConfiguration(int timeoutInSeconds) {
        if (shouldSetNewRelicAgentConfiguration) {
            shouldSetNewRelicAgentConfiguration = false;
            inForeground.set(true);
            NewRelic.setMaxEventBufferTime(timeoutInSeconds);
            NewRelic.setAttribute(DEVICE_UNIQUE_ID_KEY, orEmpty(deviceInfo.getDeviceId()));
        }
    }

    /**
     * Must run after `initializePlaybackReportingAttributes`. It copies whatever is stored under
     * `cpName` into `channelName`, overwriting the channel name written earlier. A map without
     * `cpName`, as built for live content, keeps its existing `channelName`. It also installs
     * `DeviceClassProviderOverride` on the player library's device info on every call, before the
     * device attributes are read.
     */
    private Map<String, Object> initializeAdditionalReportingAttributes(Map<String, Object> eventAttributes) {
        LibraryManager.getInstance().getCore().getDeviceInfo().setDeviceClassProvider(new DeviceClassProviderOverride());
        // Device is brand and model joined by one space, so brand "Acme" and model "X1" give "Acme
        // X1".
        String device = Build.BRAND + " " + Build.MODEL;
        String appVersion = CommonUtils.tryParseVersionNumberAction17("13.4.0.0");
        eventAttributes.put(DEVICE, device);
        eventAttributes.put(APP_VERSION, appVersion);
        // deviceUuid is the same GUID that setCommonSessionAttributes sends under GUID.
        eventAttributes.put(DEVICE_UUID, reportingSettings.getGUID());
        if (eventAttributes.containsKey(CONTENT_PROVIDER_NAME_KEY)) {
            eventAttributes.put(CHANNEL_NAME_KEY, eventAttributes.get(CONTENT_PROVIDER_NAME_KEY));
        }
        return eventAttributes;
    }

    /**
     * Builds the standard playback attribute map from the metadata and the last-tapped carousel
     * settings. Live content gets channelName; other content gets cpName and contentDuration, the
     * duration divided by 1000 and formatted with no decimals by DecimalFormat, whose default
     * rounding is half-even: 90500 gives "90" and 91500 gives "92", as strings.
     */
    private Map<String, Object> initializePlaybackReportingAttributes(ContentPlaybackReportingMetaData metaData) {
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(CONTENT_TYPE_KEY, metaData.getContentType().name().toLowerCase());
        // Genres are joined with commas by TextsUtils.joinIgnoringEmpty.
        eventAttributes.put(CONTENT_GENRE_KEY, TextsUtils.joinIgnoringEmpty(",", metaData.getContentGenre()));
        eventAttributes.put(CONTENT_ID_KEY, metaData.getContentId());
        if (metaData.getContentType().name().toLowerCase().equalsIgnoreCase("live")) {
            eventAttributes.put(CHANNEL_NAME_KEY, metaData.getChannelName());
        } else {
            eventAttributes.put(CONTENT_PROVIDER_NAME_KEY, metaData.getContentProviderName());
            eventAttributes.put(CONTENT_DURATION_KEY, new DecimalFormat("#").format((float) metaData.getContentDuration() / 1000f));
        }
        eventAttributes.put(CONTENT_NAME_KEY, metaData.getReportingParamName());
        // seriesName is left out entirely when the metadata's series name is empty, so
        // getReportingSeriesName must not return null.
        if (!metaData.getReportingSeriesName().isEmpty()) eventAttributes.put(SERIES_NAME, metaData.getReportingSeriesName());
        eventAttributes.put(CC_ENABLED_KEY, metaData.getIsCloseCaptionEnabled());
        eventAttributes.put(PLAYER_NAME_KEY, metaData.getMediaPlayerName());
        eventAttributes.put(PLAYBACK_URL_KEY, metaData.getPlaybackUrl());
        eventAttributes.put(DRM_NAME_KEY, metaData.getDRMName());
        eventAttributes.put(DRM_VERSION_KEY, metaData.getDRMVersion());
        eventAttributes.put(SDK_KEY, metaData.getPublisherName());
        eventAttributes.put(RESTART_LOOKBACK_FLAG_KEY, metaData.getRestartLookbackFlag());
        eventAttributes.put(BIT_RATE_ATTRIBUTE_KEY, metaData.getPlaybackCurrentBitRate());
        eventAttributes.put(CONNECTION_BANDWIDTH_ATTRIBUTE_KEY, metaData.getObservedConnectionBandwidth());
        // Search playback takes precedence over carousel taps. From a network carousel the value
        // joins both names, such as "Sports/Top Picks"; otherwise the last tapped carousel is used
        // when non-empty, and with none the key is omitted.
        if (reportingSettings.isSearchPlayback()) {
            eventAttributes.put(CAROUSEL_NAME_KEY, "Search");
        } else if (reportingSettings.isFromNetworkCarousel()) {
            // checks whether last tapped carousel is from network container
            eventAttributes.put(CAROUSEL_NAME_KEY, reportingSettings.getLastTappedNetworkCarousel() + "/" + reportingSettings.getLastTappedCarousel());
        } else if (!reportingSettings.getLastTappedCarousel().isEmpty()) {
            eventAttributes.put(CAROUSEL_NAME_KEY, reportingSettings.getLastTappedCarousel());
        }
        return eventAttributes;
    }

    /**
     * Stores the map object itself, already holding the common session attributes.
     */
    private void storePostponedEvent(String eventName, Map<String, Object> eventAttributes) {
        postponedEvents.add(new PostponedEvent(eventName, eventAttributes));
    }

    /**
     * Replays queued events in the order they were added, each once, then clears the list whatever
     * recordEvent returned.
     */
    private void recordPostponedEvents() {
        for (PostponedEvent postponedEvent : postponedEvents) {
            recordCurrentEvent(postponedEvent.eventName, postponedEvent.attributes);
        }
        postponedEvents.clear();
    }

    /**
     * NewRelic.recordEvent returns whether the agent accepted the event; the result is only
     * logged, with the attributes on success and the agent and foreground state otherwise.
     */
    private void recordCurrentEvent(final String eventName, Map<String, Object> eventAttributes) {
        boolean eventWasReported = NewRelic.recordEvent(eventName, eventAttributes);
        if (eventWasReported) {
            logger.debug(TAG_NAME, eventName + " was recorded, attributes =" + eventAttributes.toString());
        } else {
            logger.debug(TAG_NAME, eventName +
                    " wasn't recorded. NR started=" +
                    NewRelic.isStarted() +
                    " appInForeground=" +
                    inForeground.get());
        }
    }

    /**
     * Adds the session attributes after the report method has written its own, so for shared keys
     * such as GUID or stbMAC the value here wins whenever it is added. cellID, GUID and
     * stbController need non-empty values; stbMAC, distributionRestriction and customerID need
     * non-null ones; basePackage, customerDevice and language are always written. getGUID and
     * getSTBController must not return null, since isEmpty is called on them.
     */
    private void setCommonSessionAttributes(final Map<String, Object> eventAttributes) {
        eventAttributes.put(BASE_PACKAGE_KEY, TextsUtils.joinIgnoringEmpty(",", reportingSettings.getSubscriptionsFromEntitlement()));
        eventAttributes.put(CUSTOMER_DEVICE, customerDevice);
        if (!customerCellId.isEmpty()) {
            eventAttributes.put(CUSTOMER_CELL_ID, customerCellId);
        }
        if (reportingSettings.getStbMacId() != null) {
            eventAttributes.put(STB_MAC, reportingSettings.getStbMacId());
        }
        if (!reportingSettings.getGUID().isEmpty()){
            eventAttributes.put(GUID, reportingSettings.getGUID());
        }
        if (!reportingSettings.getSTBController().isEmpty())
            eventAttributes.put(STB_CONTROLLER, reportingSettings.getSTBController());

        if (reportingSettings.getWhereAMIStatus() != null)
            eventAttributes.put(DISTRIBUTION_RIGHTS, reportingSettings.getWhereAMIStatus());

        if (reportingSettings.getAcctId() != null)
            eventAttributes.put(CUSTOMER_ID, reportingSettings.getAcctId());

        eventAttributes.put(LANGUAGE, reportingSettings.getLanguage());
    }

    @Override
    public void reportLogout(LogoutEvent event) {
        // Sends no attributes of its own; the event carries only the common session attributes.
        reportNewRelicCustomEvent(LOGOUT_RECORD_KEY, new HashMap<String, Object>());
    }

    @Override
    public void reportLogin(final LoginEvent event) {
        Map<String, Object> eventAttributes = new HashMap<>();
        // The result becomes "success" or "fail" and the silent flag the string "true" or "false".
        eventAttributes.put(LOGIN_RESULT_ATTRIBUTE_KEY, event.loginSuccess ? "success" : "fail");
        eventAttributes.put(IS_SILENT_LOGIN_ATTRIBUTE_KEY, String.valueOf(event.silentLogin));
        eventAttributes.put(GUID, reportingSettings.getGUID());
        reportNewRelicCustomEvent(LOGIN_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportTimeToVstbInit(TimeToVstbInitEvent event) {
        Map<String, Object> eventAttributes = new HashMap<>();
        // The time is divided by 1000.0f, so 2500 becomes 2.5.
        eventAttributes.put(TIME_TO_VSTB_INIT_ATTRIBUTE_KEY, event.timeToVstbInit / 1000.0f);
        reportNewRelicCustomEvent(TIME_TI_VSTB_INIT_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportNetworkChange(String networkStatus) {
        Map<String, Object> eventAttributes = new HashMap<>();
        // Sends the status string exactly as passed.
        eventAttributes.put(NETWORK_CHANGE_ATTRIBUTE_KEY, networkStatus);
        reportNewRelicCustomEvent(NETWORK_CHANGE_RECORD_KEY, eventAttributes);
    }

    /**
     * The time to landing page is divided by 1000, so 3200 becomes 3.2. `stbMAC` may be null here, and the
     * common attributes do not replace a null value.
     */
    @Override
    public void reportAppStart(final AppStartEvent event) {
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(LANDED_PAGE_ATTRIBUTE_KEY, event.landedPage);
        eventAttributes.put(TIME_TO_LANDING_PAGE_ATTRIBUTE_KEY, event.timeToLandingPage / 1000.0f);
        eventAttributes.put(STB_MAC, reportingSettings.getStbMacId());
        reportNewRelicCustomEvent(APP_START_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportFavoriteChannel(FavoriteChannelEvent event) {
        Map<String, Object> eventAttributes = new HashMap<>();
        // The event's first value is sent as channelName and its second as cpName; the favorite
        // flag goes as a string.
        eventAttributes.put(FAVORITE_VALUE_ATTRIBUTE_KEY, String.valueOf(event.favorite));
        eventAttributes.put(CHANNEL_NAME_ATTRIBUTE_KEY, event.first);
        eventAttributes.put(CONTENT_PROVIDER_NAME_KEY, event.second);
        logger.debug(TAG_NAME, eventAttributes.toString());
        reportNewRelicCustomEvent(FAVORITE_CHANNEL_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportFavoriteVOD(final FavoriteVodEvent event) {

        final Map<String, Object> eventAttributes = new HashMap<>();
        // contentID is resolved by visiting the event: for a movie with a QPVODMovieId it is the
        // movie's name, for a null movie id an empty string, for a series with a QPVODTVSeriesId
        // its id, and the series resolver's getValue gives an empty string.
        String contentId = event.accept(new ReportingVisitor<String>() {
            @Override
            public String visitMovie(final MovieReportingEvent movieReportingEvent) {
                String movieId = (String) movieReportingEvent.movieId.accept(new MovieIdResolver<String>() {
                    @Override
                    public String visit(final QPVODMovieId qpMovieId) {
                        return String.valueOf(movieReportingEvent.movieName);
                    }

                    @Override
                    public String visitNull() {
                        return "";
                    }
                });
                return movieId;
            }


            @Override
            public String visitSeries(final SeriesReportingEvent seriesReportingEvent) {
                String seriesId = (String) seriesReportingEvent.seriesId.accept(new SeriesIdResolver<String>() {
                    @Override
                    public String getValue() {
                        return "";
                    }


                    @Override
                    public String visit(final QPVODTVSeriesId qpvodTvSeriesId) {
                        return qpvodTvSeriesId.getId();
                    }
                });
                return seriesId;
            }

        });
        eventAttributes.put(WATCHLIST_VALUE_KEY,String.valueOf(event.watchlistValue));
        eventAttributes.put(CONTENT_ID_KEY, contentId);
        eventAttributes.put(CONTENT_NAME_KEY, event.contentName);
        eventAttributes.put(CONTENT_TYPE_KEY, event.contentType);
        eventAttributes.put(CONTENT_PROVIDER_NAME_KEY, event.cpName);
        logger.debug(TAG_NAME, eventAttributes.toString());
        reportNewRelicCustomEvent(WATCHLIST_CONTENT_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackInProgress(final PlaybackInProgressEvent event) {
        ContentPlaybackReportingMetaData metaData = (ContentPlaybackReportingMetaData) event.metaData;
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes(metaData);
        // In-progress events add the event's quality settings to the standard playback attributes.
        eventAttributes.put(QUALITY_SETTINGS, event.qualitySettings);
        reportNewRelicCustomEvent(PLAYBACK_INPROGRESS_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackBufferingStart(final PlaybackBufferingStartEvent event) {
        logger.debug(TAG_NAME, "BUFFERING_START event was reported." );
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        reportNewRelicCustomEvent(PLAYBACK_BUFFERING_START_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackBufferingEnd(final PlaybackBufferingEndEvent event) {
        logger.debug(TAG_NAME, "BUFFERING_END event was reported." );
        Map<String, Object> eventAttributes = initializePlaybackReportingAttributes((ContentPlaybackReportingMetaData) event.metaData);
        // Buffering time is taken from the event in seconds; the start event carries no duration.
        eventAttributes.put(BUFFERING_TIME, event.bufferingTimeInSeconds);
        reportNewRelicCustomEvent(PLAYBACK_BUFFERING_END_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportGeoCodeTimeoutError(final GeoCoderErrorEvent event) {
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(GEO_LOCATION_SOURCE_ATTRIBUTE_KEY, orEmpty(event.provider));
        eventAttributes.put(GEO_EXCEPTION_MESSAGE_ATTRIBUTE_KEY, orEmpty(event.message));
        // location must be non-null because toString is called on it, unlike provider and message.
        eventAttributes.put(GEO_LOCATION_ATTRIBUTE_KEY, event.location.toString());
        reportNewRelicCustomEvent(GEO_CODER_ERROR_RECORD_KEY, eventAttributes);
    }

    @Override
    public void reportTermsAndConditionsAcceptance(final TermsAndConditionsEvent event) {
        Map<String, Object> eventAttributes = new HashMap<>();
        // Acceptance is sent as the integer 1 or 0.
        eventAttributes.put(TERMS_AND_CONDITIONS, event.accepted ? 1 : 0);
        reportNewRelicCustomEvent(TERMS_AND_CONDITIONS, eventAttributes);
    }

    @Override
    public void reportPlaybackComplete(final PlaybackCompleteEvent event) {
        // Live content sends no PLAYBACK_COMPLETE event at all; the check compares the enum name
        // case-insensitively.
        ContentPlaybackReportingMetaData metaData = (ContentPlaybackReportingMetaData) event.metaData;
        if(!metaData.getContentType().name().toLowerCase().equalsIgnoreCase("live")){
            Map<String, Object> eventAttributes = initializePlaybackReportingAttributes(metaData);
            reportNewRelicCustomEvent(PLAYBACK_COMPLETE, eventAttributes);
        }

    }

    @Override
    public void reportClickThrough(final ClickThroughEvent event) {
        logger.debug(TAG_NAME, "reportClickThrough event was reported." );
        // Click-through attributes come from the event itself, not from the carousel settings used
        // for playback events.
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(CONTENT_NAME_KEY, event.contentName);
        eventAttributes.put(CAROUSEL_NAME_KEY, event.carouselName);
        eventAttributes.put(CONTAINER_NAME_KEY, event.containerName);
        eventAttributes.put(TAB_NAME_KEY, event.tabName);
        reportNewRelicCustomEvent(CLICK_THROUGH_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackSearch(final PlaybackSearchEvent event) {
        logger.debug(TAG_NAME, "reportPlaybackSearch event was reported." );
        Map<String, Object> eventAttributes = new HashMap<>();
        // The event's value is stored under tabName.
        eventAttributes.put(TAB_NAME_KEY, event.value);
        reportNewRelicCustomEvent(PLAYBACK_SEARCH_KEY, eventAttributes);
    }

    @Override
    public void reportThirdpartySignup(final ThirdpartySignupEvent event) {
        logger.debug(TAG_NAME, "reportThirdpartySignup event was reported." );
        Map<String, Object> eventAttributes = new HashMap<>();
        // Both values are copied from the event without null replacement.
        eventAttributes.put(CP_CUSTOMERID_KEY, event.cpCustomerId);
        eventAttributes.put(THIRDPARTY_APPNAME_KEY, event.thirdpartyAppName);
        reportNewRelicCustomEvent(THIRDPARTY_SIGNUP_KEY, eventAttributes);
    }

    @Override
    public void reportDatasponsorStart(final DatasponsorStartEvent event) {
        logger.debug(TAG_NAME, "reportDatasponsorStart event was reported." );
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(STB_MAC, reportingSettings.getStbMacId());
    }

    @Override
    public void reportDatasponsorEnd( DatasponsorEndEvent event) {
        logger.debug(TAG_NAME, "reportDatasponsorEnd event was reported." );
        // Sends only stbMAC, which may be null; setCommonSessionAttributes replaces it when the
        // setting is non-null.
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(STB_MAC, reportingSettings.getStbMacId());
        reportNewRelicCustomEvent(DATASPONSOR_END_KEY, eventAttributes);
    }

    @Override
    public void reportPlaybackError(PlaybackErrorEvent playbackErrorEvent) {
        logger.debug(TAG_NAME, "reportPlaybackError event was reported." );
        // The channel name fills both channelName and contentName; the event goes out as
        // PLAYBACK_ERROR, separate from the ERROR event of reportError.
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(CHANNEL_NAME_KEY, playbackErrorEvent.channelName);
        eventAttributes.put(CONTENT_TYPE_KEY, playbackErrorEvent.contentType);
        eventAttributes.put(ERROR_CODE_KEY, playbackErrorEvent.errorCode);
        eventAttributes.put(ERROR_DESCRIPTION_KEY, playbackErrorEvent.errorDescription);
        eventAttributes.put(CONTENT_NAME_KEY, playbackErrorEvent.channelName);
        reportNewRelicCustomEvent(PLAYBACK_ERROR_KEY, eventAttributes);
    }

    /**
     * Splits at the first question mark with a limit of 2 and keeps the part before it:
     * "a/b?x=1?y=2" gives "a/b", and a string without one comes back unchanged. An empty string is
     * returned as is; null is not handled, so callers must supply a value.
     */
    private String removeQueryAttributes(String value) {
        // strips the query part of the URL
        return !value.isEmpty() ? value.split("\\?", 2)[0] : value;
    }

    /**
     * Pairs an event name with its attribute map while it waits in postponedEvents; the map is the
     * same object built by the report method, not a copy.
     */
    private final class PostponedEvent {

        final String eventName;
        final Map<String, Object> attributes;

        public PostponedEvent(String eventName, Map<String, Object> attributes) {

            this.eventName = eventName;
            this.attributes = attributes;
        }

    }

}
