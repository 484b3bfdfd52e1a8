package com.ixletor.vstb.clientappeventproducer.hidden;

import com.ixletor.ael.exposed.components.eventlogging.EventReporter;
import com.ixletor.ael.exposed.components.eventlogging.concrete.CustomEvent;
import com.ixletor.ael.exposed.components.eventlogging.plugin.EventProducer;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.clientappeventproducer.hidden.interfaces.EventProducerControllerInterface;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns logging calls into JSON payloads and hands them on as CustomEvents through a single
 * ReportingEventProducer. addProducer must run first, since the producer and the network quality
 * manager are only created there.
 */
public class EventProducerController implements EventProducerControllerInterface {

    public static final String CONNECTION_QUALITY = "ConnectionQuality";
    public static final double ZERO_VALUE = 0d;
    public static final int DECIMAL_MAX_NUMBER = 3;

    private ReportingEventProducer mEventProducer;
    private NetworkQualityManager mNetworkQualityManager;

    /**
     * Each operation is encoded as a CustomEvent name: event_to_report, metric_to_report,
     * set_default, remove_default or clear_defaults. All of them are dropped without notice while
     * no callback is set.
     */
    private static class ReportingEventProducer implements EventProducer {

        EventProducer.Callback mProducerCallback;

        public void produceEvent(JSONObject eventInfo) {
            if (mProducerCallback != null) {
                mProducerCallback.onEventLogged(new CustomEvent("event_to_report", eventInfo));
            }
        }

        public void produceMetric(JSONObject metricInfo) {
            if (mProducerCallback != null) {
                mProducerCallback.onEventLogged(new CustomEvent("metric_to_report", metricInfo));
            }
        }

        /**
         * Sent as a one-entry JSON object, {key: value}.
         */
        public void setGlobalValue(String key, Object value) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put(key, value);
            if (mProducerCallback != null) {
                mProducerCallback.onEventLogged(new CustomEvent("set_default", new JSONObject(data)));
            }
        }

        public void removeGlobalValue(String key) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            // The key travels as the value of key_to_remove, not as a field name.
            data.put("key_to_remove", key);
            if (mProducerCallback != null) {
                mProducerCallback.onEventLogged(new CustomEvent("remove_default", new JSONObject(data)));
            }
        }

        public void clearGlobalValues() {
            if (mProducerCallback != null) {
                mProducerCallback.onEventLogged(new CustomEvent("clear_defaults", new JSONObject()));
            }
        }

        @Override
        public void setCallback(Callback callback) {
            mProducerCallback = callback;
        }

        @Override
        public EventProducer.Callback getCallback() {
            return mProducerCallback;
        }
    }

    /**
     * Send a custom event to be reported.
     * 
     * @param eventName
     *            The name of the event
     * @param customAttributes
     *            A Map of data to accompany the event.
     */
    public void sendCustomEvent(String eventName, Map<String, Object> customAttributes) {
        // Order decides which value wins. event_name goes in first, then putAll overwrites any
        // VSTB-Version or UserId the caller supplied, and network quality is added last.
        customAttributes.put(ParamKey.EVENT_NAME, eventName);
        customAttributes.putAll(createDefaultMap());
        setNetworkQuality(customAttributes);

        JSONObject eventInfo = new JSONObject(customAttributes);

        mEventProducer.produceEvent(eventInfo);
    }

    /**
     * Set/override a global value to be sent with reported events.
     * 
     * @param key
     *            The key that will be used to associate this data with.
     * @param value
     *            Will be associated with the key parameter
     */
    @Override
    public void setGlobalValue(String key, String value) {
        mEventProducer.setGlobalValue(key, value);
    }

    /**
     * Remove the value associated with the key. The <key,value> pair will no longer be reported.
     * 
     * @param key
     *            The key that will be removed.
     */
    @Override
    public void removeGlobalValueForKey(String key) {
        mEventProducer.removeGlobalValue(key);
    }

    /**
     * Remove all key value pairs set by calling {@link #setGlobalValue(String, String)}
     */
    @Override
    public void clearGlobalValues() {
        mEventProducer.clearGlobalValues();
    }

    /**
     * Log playback error to reports.
     * 
     * @param errorInfo
     *            An ErrorInfo to provide details about the error that occurred
     * @param contentID
     *            The asset ID that will be associated with the error
     */
    public void logPlaybackError(ErrorInfo errorInfo, String contentID) {

        // A null errorInfo reports nothing and raises no error; the same applies to the other
        // error loggers.
        if (errorInfo != null) {
            Map<String, Object> map = createErrorAttributes(errorInfo);

            map.put(ParamKey.STATUS, Status.FAILURE);
            map.put("ContentId", contentID);
            map.put("Type", "Playback");
            doEventReport(EventName.ERROR, map);
        }
    }

    /**
     * Log download error to reports.
     * 
     * @param errorInfo
     *            An ErrorInfo to provide details about the error that occurred
     * @param contentID
     *            The asset ID that will be associated with the error
     */
    public void logDownloadError(ErrorInfo errorInfo, String contentID) {

        if (errorInfo != null) {
            Map<String, Object> map = createErrorAttributes(errorInfo);

            map.put(ParamKey.STATUS, Status.FAILURE);
            map.put("ContentId", contentID);
            map.put("Type", "Download");
            doEventReport(EventName.ERROR, map);
        }
    }

    /**
     * Log app startup error to reports.
     * 
     * @param errorInfo
     *            An ErrorInfo to provide details about the error that occurred
     */
    public void logAppStartupError(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            Map<String, Object> map = createErrorAttributes(errorInfo);

            map.put(ParamKey.STATUS, Status.FAILURE);
            map.put("Type", "AppStartup");
            doEventReport(EventName.ERROR, map);
        }
    }

    /**
     * Log download success to reports.
     * 
     * @param contentID
     *            The content ID that will be associated with the download attempt
     */
    public void logDownloadSuccess(String contentID) {
        Map<String, Object> map = createDefaultMap();

        map.put("ContentId", contentID);
        map.put(ParamKey.STATUS, Status.SUCCESS);
        map.put("Type", "Download");

        doEventReport(EventName.DOWNLOAD, map);
    }

    /**
     * Log playback success to reports.
     * 
     * @param playbackExperienceType
     *            The playback experience type.
     * @param contentID
     *            The content ID that will be associated with the playback attempt
     * @param playbackStartDelayInMilliseconds
     *            The time it took from tuning to playback to start, in milliseconds.
     */
    public void logPlaybackSuccess(String playbackExperienceType, String contentID, long playbackStartDelayInMilliseconds) {
        Map<String, Object> map = createDefaultMap();

        map.put("Type", playbackExperienceType);
        map.put("ContentId", contentID);
        // Delay is in seconds with three decimals. For example, 1234 ms gives 1.234.
        map.put("Delay", millisecondsToSeconds(playbackStartDelayInMilliseconds));
        map.put(ParamKey.STATUS, Status.SUCCESS);

        doEventReport(EventName.PLAYBACK, map);
        // The same duration is also sent as a separate metric after the event. The metric payload
        // carries no user, version or network data.
        doMetricReport(MetricName.PLAYBACK_START_TIME, MetricCategory.START_TIME,
                millisecondsToSeconds(playbackStartDelayInMilliseconds));
    }

    /**
     * Log successful app startup to reports.
     * 
     * @param appStartDurationInMilliseconds
     *            The time it took from the app getting started to VSTB discovery, in milliseconds.
     * @param vstbInitDurationInMilliseconds
     *            The time it took from the app getting started to VSTB's initialization state, in
     *            milliseconds.
     */
    public void logAppStartupSuccess(long appStartDurationInMilliseconds, long vstbInitDurationInMilliseconds) {
        Map<String, Object> map = createDefaultMap();

        map.put(ParamKey.STATUS, Status.SUCCESS);
        map.put("Type", "AppStartup");
        map.put("TimeToDiscover", millisecondsToSeconds(appStartDurationInMilliseconds));
        map.put("TimeToVstbInit", millisecondsToSeconds(vstbInitDurationInMilliseconds));

        doEventReport(EventName.APP_STARTUP, map);

        // Two metrics follow the event, one per duration, both in the StartTime category.
        doMetricReport(MetricName.APP_STARTUP_TIME, MetricCategory.START_TIME,
                millisecondsToSeconds(appStartDurationInMilliseconds));
        doMetricReport(MetricName.VSTB_STARTUP_TIME, MetricCategory.START_TIME,
                millisecondsToSeconds(vstbInitDurationInMilliseconds));
    }

    /**
     * event_name is written here, so it replaces any event_name already in the map.
     */
    private void doEventReport(String name, Map<String, Object> map) {
        map.put(ParamKey.EVENT_NAME, name);
        setNetworkQuality(map);
        JSONObject eventInfo = new JSONObject(map);

        mEventProducer.produceEvent(eventInfo);
    }

    /**
     * ConnectionQuality appears only while sampling. Otherwise the key is absent rather than
     * UNKNOWN.
     */
    private void setNetworkQuality(final Map<String, Object> map) {
        if (mNetworkQualityManager != null && mNetworkQualityManager.isSampling()) {
            map.put(CONNECTION_QUALITY, mNetworkQualityManager.getQuality());
        }
    }

    /**
     * Metric payloads hold only name, category and value; createDefaultMap is not applied.
     */
    private void doMetricReport(String name, String category, double value) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put(ParamKey.METRIC_NAME, name);
        map.put(ParamKey.METRIC_CATEGORY, category);
        map.put(ParamKey.METRIC_VALUE, value);

        JSONObject eventInfo = new JSONObject(map);

        mEventProducer.produceMetric(eventInfo);
    }

    private Map<String, Object> createErrorAttributes(ErrorInfo errorInfo) {
        Map<String, Object> map = createDefaultMap();

        map.put(ParamKey.ERROR_CODE, errorInfo.getErrorCode());
        map.put(ParamKey.ERROR_DESCRIPTION, errorInfo.getErrorDescription());
        map.put(ParamKey.USER_ERROR_DESCRIPTION, errorInfo.getUserErrorDescription());
        map.put(ParamKey.VERBOSE, String.format("%s", errorInfo.toString()));

        // Each nested error is added only when present, so a missing one leaves its key out
        // instead of storing null.
        ErrorInfo eiRootError = errorInfo.getRootError();
        if (eiRootError != null) {
            map.put(ParamKey.ROOT_ERROR, String.format("%s", eiRootError.toString()));
        }

        ErrorInfo eiInternalError = errorInfo.getInternalError();
        if (eiInternalError != null) {
            map.put(ParamKey.INTERNAL_ERROR, String.format("%s", eiInternalError.toString()));
        }

        ErrorInfo eiServerError = errorInfo.getServerError();
        if (eiServerError != null) {
            map.put(ParamKey.SERVER_ERROR, String.format("%s", eiServerError.toString()));
        }

        ErrorInfo eiNetworkError = errorInfo.getNetworkError();
        if (eiNetworkError != null) {
            map.put(ParamKey.NETWORK_ERROR, String.format("%s", eiNetworkError.toString()));
        }

        return map;
    }

    /**
     * Shared base for every event. UserId falls back to a fixed placeholder string when there is
     * no association or the association has no user.
     */
    public Map<String, Object> createDefaultMap() {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put(ParamKey.APP_VERSION, LibraryManager.getVersion());

        Association association = LibraryManager.getInstance().getAssociation();

        User user = null;
        if (association != null) {
            user = association.getUser();
        }

        map.put(ParamKey.USER_ID, user != null ? user.getId() : "No user associated!");

        return map;
    }

    /**
     * The same producer object is reused across reloads. A new network quality manager is created
     * and starts sampling on every call.
     */
    public void addProducer(EventReporter eventReporter) {
        if (mEventProducer == null) {
            mEventProducer = new ReportingEventProducer();
        }
        eventReporter.addEventProducer(mEventProducer);
        mNetworkQualityManager = new NetworkQualityManager();
        mNetworkQualityManager.startSampling();
    }

    /**
     * Requires a prior addProducer; without one, mNetworkQualityManager is null. The manager is
     * kept after stopping, so isSampling still reflects the sampler.
     */
    public void removeProducer(EventReporter eventReporter) {
        eventReporter.removeEventProducer(mEventProducer);
        mNetworkQualityManager.stopSampling();
    }

    public void startSampling() {
        if (mNetworkQualityManager != null) {
            mNetworkQualityManager.startSampling();
        }
    }

    public void stopSampling() {
        if (mNetworkQualityManager != null) {
            mNetworkQualityManager.stopSampling();
        }
    }

    public boolean isSampling() {
        // False before addProducer has created a manager.
        return mNetworkQualityManager != null ? mNetworkQualityManager.isSampling() : false;
    }

    /**
     * 
     * @param milliseconds
     *            the time in milliseconds
     * @return the time in seconds, rounded to three decimals, or 0 for negative input
     */
    protected double millisecondsToSeconds(long milliseconds) {
        // Negative durations report 0.0. For example, -5 ms gives 0.0.
        if (milliseconds < 0) {
            return ZERO_VALUE;
        }

        // The float cast keeps about 24 bits of precision, so millisecond values above 2^24 (about
        // 4.66 hours) are no longer exact. For example, 1234 ms becomes 1.234f, which is about
        // 1.2339999676 as a double and rounds to 1.234.
        float floatMilliseconds = (float) milliseconds;
        float seconds = floatMilliseconds / 1000;

        return roundDoubleDecimals(seconds, DECIMAL_MAX_NUMBER);
    }

    private double roundDoubleDecimals(double d, int decimalsToKeep) {
        if (decimalsToKeep >= 0) {
            // new BigDecimal(double) uses the exact binary value, so rounding applies to that
            // value and not to its shortest decimal form. A negative decimalsToKeep returns d
            // unchanged.
            BigDecimal b = new BigDecimal(d);
            b = b.setScale(decimalsToKeep, RoundingMode.HALF_UP);
            return b.doubleValue();
        }
        return d;
    }

    /**
     * These strings are the field names in the event and metric JSON. Renaming one changes the key
     * that gets reported.
     */
    private static final class ParamKey {

        private static final String ERROR_CODE = "ErrorCode";
        private static final String METRIC_VALUE = "metric_value";
        private static final String METRIC_CATEGORY = "metric_category";
        private static final String METRIC_NAME = "metric_name";
        private static final String STATUS = "Status";
        private static final String EVENT_NAME = "event_name";
        private static final String ERROR_DESCRIPTION = "ErrorDescription";
        private static final String USER_ERROR_DESCRIPTION = "UserErrorDescription";
        private static final String VERBOSE = "Verbose";
        private static final String ROOT_ERROR = "RootError";
        private static final String INTERNAL_ERROR = "InternalError";
        private static final String SERVER_ERROR = "ServerError";
        private static final String NETWORK_ERROR = "NetworkError";
        private static final String APP_VERSION = "VSTB-Version";
        private static final String USER_ID = "UserId";

    }

    private static final class EventName {

        private static final String APP_STARTUP = "AppStartup";
        private static final String DOWNLOAD = "Download";
        private static final String PLAYBACK = "Playback";
        private static final String ERROR = "Error";

    }

    private static final class MetricName {

        private static final String VSTB_STARTUP_TIME = "VstbStartTime";
        private static final String APP_STARTUP_TIME = "AppStartTime";
        private static final String PLAYBACK_START_TIME = "PlaybackStartTime";

    }

    private static final class MetricCategory {

        private static final String START_TIME = "StartTime";

    }

    /**
     * Status values are sent in lower case.
     */
    private static final class Status {

        private static final String SUCCESS = "success";
        private static final String FAILURE = "failure";

    }
}
