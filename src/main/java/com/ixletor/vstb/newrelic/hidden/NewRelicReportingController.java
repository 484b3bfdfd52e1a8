package com.ixletor.vstb.newrelic.hidden;

import android.content.Context;
import android.text.TextUtils;

import com.newrelic.agent.android.FeatureFlag;
import com.newrelic.agent.android.NewRelic;
import com.ixletor.ael.exposed.components.eventlogging.BaseEvent;
import com.ixletor.ael.exposed.components.eventlogging.EventReporter;
import com.ixletor.ael.exposed.components.eventlogging.plugin.EventConsumer;
import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.newrelic.exposed.NewRelicConfiguration;
import com.ixletor.vstb.newrelic.exposed.error.NewRelicError;
import com.ixletor.vstb.newrelic.exposed.error.NewRelicErrorCode;
import com.ixletor.vstb.newrelic.hidden.interfaces.NewRelicReportingControllerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller that reports events via NewRelic library.
 * @hide
 */

public class NewRelicReportingController implements NewRelicReportingControllerInterface {

    private Context mContext;
    private NewRelicDBHelper mDBController;
    private StatisticsEventConsumer mEventConsumer;

    private static final String PERFORMANCE_EVENT_NAME = "PlaybackDetails";
    public static final String PropertyMsisdn = "";

    /**
     * Standard public constructor.
     * @param context application context.
     */
    public NewRelicReportingController(Context context) {
        mContext = context;
        mDBController = new NewRelicDBHelper(context);
    }

    /**
     * Enables NewRelic logger based on provided configuration.
     *
     * @param configuration Object containing configuration parameters.
     * @param reporter EventReporter to add consumer to
     */
    public void enableController(NewRelicConfiguration configuration, EventReporter reporter) {
        CoreManager.aLog();
        new StringBuilder("Application key is ")
                .append(configuration.getStartupParameter(NewRelicConfiguration.StartupKey.APPLICATION_KEY));

        String appKey = configuration.getStartupParameter(NewRelicConfiguration.StartupKey.APPLICATION_KEY);
        NewRelicConfiguration.LoggingLevel loggingLevel = NewRelicConfiguration.LoggingLevel.valueOf(configuration
                .getStartupParameter(NewRelicConfiguration.StartupKey.LOGGING_LEVEL));
        String appBuild = configuration.getStartupParameter(NewRelicConfiguration.StartupKey.APPLICATION_BUILD);
        String appVersion = configuration.getStartupParameter(NewRelicConfiguration.StartupKey.APPLICATION_VERSION);

        if (appKey.length() > 0) {
            NewRelic newRelic = NewRelic.withApplicationToken(appKey)
                .withLogLevel(loggingLevel.getNewRelicLoggingLevel())
                .withLoggingEnabled(loggingLevel.isLoggingEnabled());
            if(!TextUtils.isEmpty(appBuild)){
                newRelic.withApplicationBuild(appBuild);
            }
            if(!TextUtils.isEmpty(appVersion)){
                newRelic.withApplicationVersion(appVersion);
            }
            newRelic.start(mContext);
        } else {

            CoreManager.aLog();
            new NewRelicError.Builder(NewRelicErrorCode.INVALID_APPLICATION_TOKEN).setErrorDescription("Wrong application key for New Relic!").build().toString();

        }

        // Disable crash reporting if needed
        if(NewRelicConfiguration.CrashReporting.NO.toString().equals(configuration.getStartupParameter(NewRelicConfiguration.StartupKey.CRASH_REPORTING))) {
            NewRelic.disableFeature(FeatureFlag.CrashReporting);
        } else {
            NewRelic.enableFeature(FeatureFlag.CrashReporting);
        }

        if(mEventConsumer == null) {
            mEventConsumer = new StatisticsEventConsumer();
        }
        reporter.addEventConsumer(mEventConsumer);
    }

    /**
     * Disables NewRelic logger.
     * @param reporter EventReporter to remove consumer from
     */
    public void disableController(EventReporter reporter) {
        reporter.removeEventConsumer(mEventConsumer);
    }

    /**
     * Sets global value that is sent on each method call.
     * @param jsonData JSONObject with data to send.
     * @throws JSONException
     */
    public void setGlobalValue(JSONObject jsonData) throws JSONException {
        Iterator<String> iterator =  jsonData.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            NewRelic.setAttribute(key, jsonData.getString(key));
        }

        // Set the MSISDN of the phone
        Core coreInstance = LibraryManager.getInstance().getCore();
        if (coreInstance.getDeviceInfo().hasMobilePhoneHardware()) {
            String msisdn = coreInstance.getDeviceInfo().getMobilePhoneNumber();
            if (!TextUtils.isEmpty(msisdn)) {
                NewRelic.setAttribute(PropertyMsisdn, msisdn);
            }
        }

    }

    /**
     * Removes selected global value that is sent on each method call.
     * @param jsonParameter JSONObject with the label that should be removed.
     * @throws JSONException
     */
    public void removeGlobalValue(JSONObject jsonParameter) throws JSONException {
        NewRelic.removeAttribute(jsonParameter.getString("key_to_remove"));
    }

    /**
     * Clears all global values.
     */
    public void clearGlobalValues() {
        NewRelic.removeAllAttributes();
    }

    /**
     * Reports an event provided in data.
     * @param eventName event name.
     * @param jsonData JSONObject with data to send.
     */
    public Map<String, Object> doEventReport(String eventName, JSONObject jsonData) {
        Map<String, Object> retValue = null;
        try {
            final Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> iterator =  jsonData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The event name is passed separately, so it is not added to the attributes.
                if(!key.equals("event_name")) {
                    map.put(key, jsonData.get(key));
                }
            }
            retValue = doEventReport(eventName, map);

            CoreManager.aLog();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retValue;
    }

    /**
     * Reports metric with the category and value.
     *
     * @param metricName Name of the metric.
     * @param category Category for the the metric.
     * @param value Value of the metric being reported.
     */
    public void doMetricReport(String metricName, String category, double value) {

       if (NewRelic.isStarted()) {

           CoreManager.aLog();
           new StringBuilder("Metric '").append(metricName).append("' category:").append(category).append(" value:").append(value);

           try {
               NewRelic.recordMetric(metricName, category, value);
           } catch (Exception exception) {
               CoreManager.aLog();
               new StringBuilder("Exception recording a metric in new relic: ").append(exception.toString());
           }

       } else {

           if (mDBController == null) {
               CoreManager.aLog();
           } else {
               mDBController.insertMetric(metricName, category, value);
           }
       }
   }

    /**
     * Reports an event with the name and attributes provided.
     *
     * @param eventName Name of the event being reported.
     * @param map Map with attributes to send in the report.
     * @return the reported attributes if New Relic is started, otherwise null.
     */
    public Map<String, Object> doEventReport(String eventName, Map<String, Object> map) {
        Map<String, Object> retVal = null;

        if (TextUtils.isEmpty(eventName)) {
            return retVal;
        }

        //remove null values
        deleteNullObjects(map);

        if (NewRelic.isStarted()) {

            CoreManager.aLog();
            new StringBuilder("Event '").append(eventName).append("' map:").append(map);
            try {
                recordEvent(eventName, map);

            } catch (Exception exception) {
                CoreManager.aLog();
                new NewRelicError.Builder(NewRelicErrorCode.NETWORK_ERROR)
                        .setErrorDescription("Exception recording New Relic event").setException(exception)
                        .toString();
            }

            retVal = map;

        } else {

            if (mDBController == null) {
                CoreManager.aLog();
            }
            mDBController.insertEvent(eventName, map);
         }

        return retVal;
    }

    private void deleteNullObjects(Map<String, Object> map) {
        List<String> keys = new ArrayList<String>();
        // loop through all objects
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            System.out.println("Key : " + entry.getKey() + " Value : "
                    + entry.getValue());
            // check is null
            if (entry.getValue() == null) {
                keys.add(entry.getKey());
            }
        }
        for(String item: keys) {
            map.remove(item);
        }

    }

    /**
     * Actual call to New Relic.
     * @param eventName name of the event
     * @param map attributes of the event
     */
    protected static void recordEvent(String eventName, Map<String, Object> map) {
        NewRelic.recordEvent(eventName, map);
    }

    /**
     * Reports playback performance details as a "PlaybackDetails" event.
     * @param jsonData JSONObject with data to send.
     */
    public void doPerformanceReport(JSONObject jsonData) {
        doEventReport(PERFORMANCE_EVENT_NAME, jsonData);
    }


    private class StatisticsEventConsumer implements EventConsumer {

        @Override
        public boolean canLogEvent(BaseEvent baseEvent) {
            //All Tracker events should be handled
            return true;
        }

        @Override
        public void logEvent(BaseEvent baseEvent) {

            //In case this is 'add event' event.
            if (baseEvent.getEventType().equals("event_to_report")){

                JSONObject params;
                try {
                    params = baseEvent.getAttributes();
                    String eventName = params.getString("event_name");
                    doEventReport(eventName, params);
                } catch (JSONException e) {
                    CoreManager.aLog();
                    new StringBuilder("Parsing data from AEL failed! ")
                            .append(new NewRelicError.Builder(NewRelicErrorCode.UNPARSELABLE_EVENT)
                            .setErrorDescription("Attempt to parse JSON for event failed").setException(e)
                            .build());
                }

            //In case this is 'add metric' event
            } else if(baseEvent.getEventType().equals("metric_to_report")) {
                JSONObject params;
                try {
                    params = baseEvent.getAttributes();
                    String metricName = params.getString("metric_name");
                    String metricCategory = params.getString("metric_category");
                    double metricValue = params.getDouble("metric_value");
                    doMetricReport(metricName, metricCategory, metricValue);
                } catch (JSONException e) {
                    CoreManager.aLog();
                    new StringBuilder("Parsing data from AEL failed! ")
                            .append(new NewRelicError.Builder(NewRelicErrorCode.UNPARSELABLE_EVENT)
                            .setErrorDescription("Attempt to parse JSON for metric failed").setException(e)
                            .build());
                }

            //In case this is 'setGlobal value' event
            } else if(baseEvent.getEventType().equals("set_default")) {
                try {
                    setGlobalValue(baseEvent.getAttributes());
                } catch (JSONException e) {
                    CoreManager.aLog();
                    new StringBuilder("Parsing data from AEL failed! ")
                            .append(new NewRelicError.Builder(NewRelicErrorCode.UNPARSELABLE_EVENT)
                            .setErrorDescription("Attempt to parse JSON for setting global value failed").setException(e)
                            .build());
                }

            //In case this is 'remove global value' event
            } else if (baseEvent.getEventType().equals("remove_default")){
                try {
                    removeGlobalValue(baseEvent.getAttributes());
                } catch (JSONException e) {
                    CoreManager.aLog();
                    new StringBuilder("Parsing data from AEL failed! ")
                            .append(new NewRelicError.Builder(NewRelicErrorCode.UNPARSELABLE_EVENT)
                            .setErrorDescription("Attempt to parse JSON for removing global value failed").setException(e)
                            .build());
                }

            //In case this is 'clear global values' event
            } else if (baseEvent.getEventType().equals("clear_defaults")) {
                clearGlobalValues();
            }  else if (baseEvent.getEventType().equals("performance")){
                JSONObject params = baseEvent.getAttributes();
                doPerformanceReport(params);
            }
        }
    }
}
