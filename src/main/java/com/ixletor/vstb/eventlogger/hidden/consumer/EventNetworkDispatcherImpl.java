package com.ixletor.vstb.eventlogger.hidden.consumer;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkPriority;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerVstbPlugin;
import com.ixletor.vstb.eventlogger.exposed.EventReporterConfiguration;
import com.ixletor.vstb.eventlogger.hidden.network.EventNetworkResultListenerImpl;
import com.ixletor.vstb.eventlogger.hidden.persistence.DataRecord;
import com.ixletor.vstb.eventlogger.hidden.persistence.IEventLoggerDAO;
import com.ixletor.vstb.eventlogger.hidden.persistence.RecordState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>The <b>EventNetworkDispatcherImpl</b> class is responsible for getting the events from eventloggerDAO and requesting for dispatching them.</p>
 * <p>It has a handler and handler thread to dispatch event</p>
 * <p>It registers a data change observer on {@link IEventLoggerDAO} to know when the new events is inserted and dispatch the pending events if necessary.</p>
 * <p>It has a threshold policy to determine when the events will be dispatched.<br/>
 * The policy is that an event dispatching will be invoked in the following cases:
 * <ol>
 *     <li>it is notified by the observer of a new event data changed. But there must be more than the threshold of events stored in the database, an event dispatching will be invoked.</li>
 *     <li>the dispatch wait time has passed since the last scheduled dispatching.</li>
 *     <li>at start-up process</li>
 * </ol>
 * </p>
 */
public class EventNetworkDispatcherImpl extends DataSetObserver implements IEventDispatcher, EventNetworkResultListenerImpl.DispatchResultListener {


    /** This is the version of the event logger batch API that this client
     * is compatible with.  This will be added to the header of the event
     * logger batch request. */
    private static final String COMPATIBLE_VERSION = "1.1";

    /** The header key under which the compatible version is sent. */
    public static final String COMPATIBLE_VERSION_HEADER_KEY = "compatible_version";

    // maximum number of wait time extensions before the dispatching process is stopped
    public static final int MAX_TIME_EXTENSION_COUNT = 3;

    // the maximum count of error responses before each extension of the wait time.
    public static final int MAX_ERROR_TOLERANCE_COUNT = 5;

    /**
     * Upper bound on records per request. The working limit starts here and is only lowered by
     * reduceMaxEventBatchSize.
     */
    public static final int MAX_EVENT_BATCH_SIZE = 100;

    // minimum factor of batch size to qualify a request
    private static final int MIN_EVENT_BATCH_SIZE_FACTOR = 5;

    // minimum batch size of 20, 1/5th of MAX_EVENT_BATCH_SIZE
    private static final int MIN_EVENT_BATCH_SIZE = (int) Math.round(MAX_EVENT_BATCH_SIZE * (1.0f / MIN_EVENT_BATCH_SIZE_FACTOR));
    /**
     * Static, like the other s-fields, so one value is shared by every dispatcher instance.
     */
    private static int sCurrentMaxEventBatchSize = MAX_EVENT_BATCH_SIZE;

    // record current time extension count
    private static int sCurrentTimeExtensionCount = 0;

    // the initial period (sec) between two dispatchings.
    public static final int MAX_DISPATCH_WAIT_TIME = 300;

    /**
     * Doubles on each wait-time extension: 300, 600, 1200, 2400 seconds.
     */
    private static int sCurrentDispatchWaitTime = MAX_DISPATCH_WAIT_TIME;
    private static volatile boolean sIsDispatcherStopped = true;

    private HandlerThread mDispatcherThread = null;
    private Handler mDispatcherHandler = null;
    /**
     * Static, so each new instance replaces the DAO used by all instances.
     */
    private static IEventLoggerDAO sEventDAO;

    private EventLoggerManager.IEventLoggerPluginResponder mEventResponder;
    private AtomicInteger mEventControllerFailResponseCount = new AtomicInteger();
    private long mLastDispatchRequestFailTimestampMs = 0;

    /**
     * Both runnables are created once so removeCallbacks can find and drop earlier posts of the
     * same object.
     */
    private final Runnable mDispatchRunnable;
    private final Runnable mCheckMaxBatchSizeRunnable;

    /**
     * <p>The constructor</p>
     * @param eventDAO                         - IEventLoggerDAO interface
     * @param responder                        - IEventLoggerPluginResponder interface
     */
    public EventNetworkDispatcherImpl(IEventLoggerDAO eventDAO, EventLoggerManager.IEventLoggerPluginResponder responder) {
        mDispatchRunnable = new DispatchRunnable(this);
        mCheckMaxBatchSizeRunnable = new CheckMaxBatchSizeRunnable(this);
        sEventDAO = eventDAO;
        mEventResponder = responder;
        // From here on every DAO data change calls onChanged on this instance.
        sEventDAO.registerDataObserver(this);
    }

    /**
     * Decides on each data change whether to post a batch-size check, following the wait-time and
     * failure rules below.
     */
    @Override
    public void onChanged() {

        CoreManager.aLog();

        if (sIsDispatcherStopped) {
            CoreManager.aLog();
            return;
        }

        // stop the dispatching process once the wait time has been extended too many times
        if (sCurrentTimeExtensionCount > MAX_TIME_EXTENSION_COUNT) {
            // The count reaches 4 only after the fourth doubling, so this stops on the first
            // change after that, when the wait is 4800 seconds.
            stopDispatchingProcess();
            return;
        }

        // Based on the error received till now, increase the wait time of the next batch.
        if (mEventControllerFailResponseCount.intValue() > MAX_ERROR_TOLERANCE_COUNT) {
            // Needs at least 6 failures since the last reset, because the test is strictly greater
            // than 5.
            CoreManager.aLog();
            new StringBuilder("Exceeded MAX TOLERANCE - current FailResponseCount = ").append(mEventControllerFailResponseCount.intValue());

            increaseDispatchThreshold();
        }

        // Null until startDispatchingProcess has run.
        if (mDispatcherHandler == null) {
            return;
        }

        long nowSystemTime = System.currentTimeMillis();
        long duration = nowSystemTime - mLastDispatchRequestFailTimestampMs;

        Runnable runnableToRun = null;

        // There are 3 possible conditions it could use
        // 1. If the failedTimestamp > 0 and duration after the failed timestamp < wait time, skip since it does not meet the criteria for making the next request.
        // 2. IF lastFailedTimestamp > 0 and duration after the failed timestamp > wait time acceptable, check if the data in the database meets the max batch size for the next request.
        // 3. If it is the initial request, or reseted check if the data in the database meets the max batch size for the next request.

        if (mLastDispatchRequestFailTimestampMs > 0 && duration > TimeUnit.MILLISECONDS.convert(sCurrentDispatchWaitTime, TimeUnit.SECONDS)) {
            // After a failure, a new check is posted only once the full current wait time has
            // passed.
            runnableToRun = mCheckMaxBatchSizeRunnable;

        } else if (mLastDispatchRequestFailTimestampMs == 0) {
            // Zero means no failure since start or since the last success, so every change may
            // post a check.
            runnableToRun = mCheckMaxBatchSizeRunnable;

        } else {
            CoreManager.aLog();
            Object[] logArgs = {new Date(mLastDispatchRequestFailTimestampMs).toString(),
                    sCurrentDispatchWaitTime - TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS),
                    sCurrentDispatchWaitTime};
        }

        if (runnableToRun != null) {
            mDispatcherHandler.post(runnableToRun);
        }
    }

    /**
     * To check max batch size reached to dispatch the request.
     *
     * @param run the runnable to remove from the handler queue
     */
    public void checkMaxBatchSizeReached(Runnable run) {
        // Runs on the dispatcher thread. Sends at once only when the stored record count exceeds
        // the current batch limit.
        CoreManager.aLog();

        // Make sure that this runnable gets removed from the handler queue
        synchronized (this) {
            // Drops any further queued copies of this check so a burst of changes leads to one
            // count.
            mDispatcherHandler.removeCallbacks(run);
        }

        long currentCount = sEventDAO.countRecords();

        // Strictly greater: with the limit at 100, exactly 100 stored records do not trigger a
        // send.
        if (currentCount > sCurrentMaxEventBatchSize) {
            dispatch(true);

        } else {
            CoreManager.aLog();
            String.format(Locale.US, "NOT counting down. MAX_SIZE is not reached." +
                            "Current event records %d & MAX batch size is %d",
                    currentCount, sCurrentMaxEventBatchSize);
        }
    }

    @Override
    public void dispatch() {
        dispatch(false);
    }

    @Override
    public void dispatch(boolean isImmediately) {
        CoreManager.aLog();
        new StringBuilder("Do dispatch now: ").append(isImmediately).append(", hash:").append(hashCode());

        synchronized (this) {

            if (sIsDispatcherStopped) {
                return;
            }

            // Locked with stop so a handler whose thread has quit is not posted to after the flag
            // is set.
            if (isImmediately) {
                // clear the previous Runnable and the post the new Runnable
                mDispatcherHandler.removeCallbacks(mDispatchRunnable);
                // Removing first leaves at most one queued dispatch runnable.
                mDispatcherHandler.post(mDispatchRunnable);

            } else {
                // the method that handles this runnable when posted will take care of reposting this runnable after some time.
                mDispatcherHandler.postDelayed(mDispatchRunnable, TimeUnit.MILLISECONDS.convert(sCurrentDispatchWaitTime, TimeUnit.SECONDS));
            }
        }
    }

    /**
     * Removes the runnable from the handler  and then performs a dispatch and again reposts the runnable.
     *
     * @param runnbale the runnable to remove from the handler queue
     */
    private void handleDispatchRunnable(Runnable runnbale) {

        // Make sure that this runnable gets removed from the handler queue
        synchronized (this) {
            // Removes any other queued copy so the reposting below keeps a single timed loop.
            mDispatcherHandler.removeCallbacks(runnbale);
        }

        // Send the pending events
        dispatchTask();

        // the method that handles this runnable when posted will take care of reposting this runnable after some time.
        dispatch(false);
    }

    /**
     * <p>The event dispatching method.</p>
     * <p>It concatenates the pending events into a string message, compresses it and then requests a network dispatch.</p>
     */

    private void dispatchTask() {

        CoreManager.aLog();

        String.format("isDataAvailable: %b", isReportingCredentialsAvailable());

        // Without a token and URL nothing is sent and the records stay stored; the loop continues
        // on the next period.
        if (isReportingCredentialsAvailable() == false) {
            return;
        }

        // re-request PENDING and INPROGRESS events
        List<DataRecord> pendingRecords = sEventDAO.getEvents(RecordState.PENDING, RecordState.INPROGRESS, sCurrentMaxEventBatchSize);
        if (pendingRecords == null || pendingRecords.isEmpty()) {
            CoreManager.aLog();
            return;
        }

        //construct a JSON string to request
        List<Integer> eventsIds = new ArrayList<Integer>(pendingRecords.size());
        List eventsList = new ArrayList(pendingRecords.size());
        for (DataRecord pendingRecord : pendingRecords) {
            eventsIds.add(pendingRecord.getId());
            eventsList.add(pendingRecord.getEvent());
        }

        int appId = 0;
        try {
            // A NumberFormatException here ends this attempt without sending; the records are left
            // as they are.
            appId = EventLoggerVstbPlugin.getRegisteredPlugin().getAppId();
        } catch (NumberFormatException ne) {
            CoreManager.aLog();
            Object[] logArgs = {ne};
            return;
        }

        String eventsArray = StringUtils.join(eventsList, ",");
        // Shape of the body, e.g. {"appID": 7,"events": [...]} with the joined events inside the
        // brackets.
        String rawJson = String.format(Locale.US, "{\"%s\": %d,\"%s\": [%s]}",
                "appID", appId, "events", eventsArray);

        byte[] payloadBytes = compressToGzipBytes(rawJson);
        // Null means compression failed; this attempt is dropped and the next period tries again.
        if (payloadBytes != null) {
            dispatchEventUsingNetwork(appId, rawJson, payloadBytes, eventsIds);
        }
    }

    private String getEventReportServerUrl() {
        EventLoggerVstbPlugin plugin;
        EventReporterConfiguration config;

        String eventReportServerUrl = null;

        plugin = EventLoggerVstbPlugin.getRegisteredPlugin();
        if (plugin != null) {
            config = plugin.getConfiguration();
            if (config != null) {
                eventReportServerUrl = config.getRuntimeParameterString(EventReporterConfiguration.RuntimeKey.EVENT_REPORTING_SERVER_URL);
            }
        }

        return eventReportServerUrl;
    }

    private String getEventReportRequestAuthToken() {
        EventLoggerVstbPlugin plugin;
        EventReporterConfiguration config;

        String eventReportRequestAuthToken = null;

        plugin = EventLoggerVstbPlugin.getRegisteredPlugin();
        if (plugin != null) {
            config = plugin.getConfiguration();
            if (config != null) {
                eventReportRequestAuthToken = config.getRuntimeParameterString(EventReporterConfiguration.RuntimeKey.EVENT_REPORTING_AUTHENTICATION_KEY);
            }
        }

        return eventReportRequestAuthToken;
    }


    private boolean isReportingCredentialsAvailable() {
        // Both values must be non-null and the URL must differ from the fixed default string.
        boolean isAvailable = (getEventReportRequestAuthToken() != null) &&
                (getEventReportServerUrl() != null) &&
                (!getEventReportServerUrl().equals("http://your.reporting.service.url"));
        return isAvailable;
    }

    /**
     * Add custom headers and Send out the request.
     *
     * @param appId            the application id
     * @param rawEventsPayload the uncompressed JSON payload
     * @param payload          the gzipped payload
     * @param eventIds         the record ids
     */
    private void dispatchEventUsingNetwork(int appId, String rawEventsPayload, byte[] payload, List<Integer> eventIds) {

        synchronized (this) {
            // Checked again under the lock because stop may have run while the batch was being
            // built.
            if (sIsDispatcherStopped) {
                CoreManager.aLog();
                return;
            }

            String eventReportServerUrl = getEventReportServerUrl();
            if (eventReportServerUrl == null) {
                CoreManager.aLog();
                return;
            }

            NetworkRequest request = new NetworkRequest(eventReportServerUrl);
            // The listener holds the record ids so the result can change exactly those records'
            // states.
            request.setResponseListener(new EventNetworkResultListenerImpl(mEventResponder, eventIds, this));

            request.setPriority(NetworkPriority.LOW.getPriority());

            String authToken = getEventReportRequestAuthToken();

            Map<String, String> headers = request.getRawHeaders();
            headers.put("Content-Type", "application/json");
            headers.put("Content-Encoding", "gzip");
            // The length of the gzipped bytes, not of the raw JSON.
            headers.put("Content-Length", Integer.toString(payload.length));
            headers.put(COMPATIBLE_VERSION_HEADER_KEY, COMPATIBLE_VERSION);
            headers.put("auth_token", authToken);
            headers.put("appID", Integer.toString(appId));

            if (mEventResponder != null) {
                // The responder gets the uncompressed JSON, not the bytes sent.
                mEventResponder.onWillSendEvents(rawEventsPayload, null);
            }

            CoreManager.aLog();
            CoreManager.aNetworkManager().post(request, payload);
        }
    }

    /**
     * Convert the String to GZIPPED byte[] using UTF-8
     *
     * @param payloadStr the string to compress
     * @return the compressed bytes, or null if compression failed
     */
    private byte[] compressToGzipBytes(String payloadStr) {
        CoreManager.aLog();
        new StringBuilder("PayloadString Size : ").append(payloadStr.length()).append(" Bytes");
        CoreManager.aLog();
        byte[] payload = null;
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            gzipOutputStream = new GZIPOutputStream(baos);
            gzipOutputStream.write(payloadStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            CoreManager.aLog();
            new StringBuilder("Unable to compress payload - encoding used: UTF-8\n:").append(Log.getStackTraceString(e));
            return null;
        } catch (IOException e) {
            CoreManager.aLog();
            new StringBuilder("Unable to compress payload - IOE:\n").append(Log.getStackTraceString(e));
            return null;
        } finally {
            // Closing writes the gzip trailer, so the bytes must be read only after this finally
            // block.
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    CoreManager.aLog();
                    new StringBuilder("Unable to close gzip output stream:\n").append(Log.getStackTraceString(e));
                }
            }
        }
        payload = baos.toByteArray();
        CoreManager.aLog();
        new StringBuilder("PayloadString Size GZIPPED : ").append(payload.length).append(" Bytes");
        return payload;
    }

    /**
     * Check the system network status, if it isn't connected, return false.
     */
    @Override
    public boolean isReadyToDispatch() {
        EventLoggerVstbPlugin plugin = EventLoggerVstbPlugin.getRegisteredPlugin();
        if (plugin != null) {
            Context context = plugin.getAppContext();
            if (context != null) {
                ConnectivityManager cm = SystemServiceUtils.getConnectivityManager(context);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                // With no plugin or no context, connectivity is not checked and true is returned.
                if (netInfo == null || !netInfo.isConnected()) {
                    CoreManager.aLog();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Halves the batch limit, rounding up, until it is at or below 20: 100, 50, 25, 13.
     */
    public static synchronized void reduceMaxEventBatchSize() {
        if (sCurrentMaxEventBatchSize <= MIN_EVENT_BATCH_SIZE) {
            // dont reduce anymore, return as this is lowest threshold
            CoreManager.aLog();
            return;
        }

        int reducedHALFMaxBatchSize = (int) Math.round(Math.ceil(sCurrentMaxEventBatchSize / 2.0));

        CoreManager.aLog();

        sCurrentMaxEventBatchSize = reducedHALFMaxBatchSize;
    }

    @Override
    public void stopDispatchingProcess() {
        CoreManager.aLog();
        new StringBuilder("Going to stop, hash:").append(hashCode());

        // A second stop returns here, so the handler and DAO are touched only once.
        if (sIsDispatcherStopped) {
            CoreManager.aLog();
            return;
        }

        // remove all pending callbacks and messages
        mDispatcherHandler.removeCallbacksAndMessages(null);

        // Unregister from getting data observer callbacks.
        sEventDAO.unregisterAllObserver();

        synchronized (this) {
            // Set under the same lock that dispatch and dispatchEventUsingNetwork check.
            sIsDispatcherStopped = true;
            if (mDispatcherThread != null) {
                mDispatcherThread.quit();
            }
        }
    }

    @Override
    public void startDispatchingProcess() {
        CoreManager.aLog();
        new StringBuilder("Going to start dispatching, hash:").append(hashCode());

        sIsDispatcherStopped = false;

        // Start Dispatcher Thread and then start the runnable after some waiting time
        mDispatcherThread = new HandlerThread("eventLoggerDispatcherThread");
        mDispatcherThread.start();
        mDispatcherHandler = new Handler(mDispatcherThread.getLooper());

        // Start the needed time loop at "waitTime" seconds.
        dispatch();
    }

    /**
     * Doubles the wait, clears the failure count so another 6 failures are needed, and counts one
     * extension.
     */
    private void increaseDispatchThreshold() {

        CoreManager.aLog();

        sCurrentDispatchWaitTime = sCurrentDispatchWaitTime * 2;

        // reset the failed response count
        mEventControllerFailResponseCount.set(0);

        sCurrentTimeExtensionCount++;
    }


    /**
     * Processed records are purged, and the zero timestamp lets the next data change post a check
     * at once.
     */
    @Override
    public void onDispatchSuccess(List<Integer> listOfEventsSent) {
        // when a successful dispatching request is sent to network, change the state of the records to be processed, and purge processed records
        sEventDAO.updateEventStates(listOfEventsSent, RecordState.PROCESSED);
        sEventDAO.purgeEvents();
        // reset the failed response count
        mEventControllerFailResponseCount.set(0);
        mLastDispatchRequestFailTimestampMs = 0;

    }

    /**
     * Sent records go back to PENDING so the next batch retries them; the timestamp delays checks
     * in onChanged.
     */
    @Override
    public void onDispatchError(List<Integer> listOfEventsSent, int responseStatusCode) {

        // Increase the fail response count.
        mEventControllerFailResponseCount.incrementAndGet();
        mLastDispatchRequestFailTimestampMs = System.currentTimeMillis();
        CoreManager.aLog();
        sEventDAO.updateEventStates(listOfEventsSent, RecordState.PENDING);
    }


    /**
     * Runnable that invokes the method to handle the dispatch of batch.
     */
    private static final class DispatchRunnable implements Runnable {

        /**
         * Held weakly so a queued post does not keep the dispatcher from being collected.
         */
        private final WeakReference<EventNetworkDispatcherImpl> mReference;

        /**
         * Instantiate a new DispatchRunnable
         *
         * @param dispatcher the dispatcher to call back, held weakly
         */
        public DispatchRunnable(EventNetworkDispatcherImpl dispatcher) {
            mReference = new WeakReference<EventNetworkDispatcherImpl>(dispatcher);
        }

        @Override
        public final void run() {
            EventNetworkDispatcherImpl dispatcher = mReference.get();

            if (dispatcher == null) {
                // If the dispatcher has been garbage collected, simply return
                CoreManager.aLog();
                return;
            }

            dispatcher.handleDispatchRunnable(this);
        }
    }

    /**
     * Runnable that invokes the method to handle the check max batch.
     */
    private static final class CheckMaxBatchSizeRunnable implements Runnable {

        /**
         * Held weakly for the same reason as in DispatchRunnable.
         */
        private final WeakReference<EventNetworkDispatcherImpl> mReference;

        /**
         * Instantiate a new CheckMaxBatchSizeRunnable
         *
         * @param dispatcher the dispatcher to call back, held weakly
         */
        public CheckMaxBatchSizeRunnable(EventNetworkDispatcherImpl dispatcher) {
            mReference = new WeakReference<EventNetworkDispatcherImpl>(dispatcher);
        }

        @Override
        public final void run() {
            EventNetworkDispatcherImpl dispatcher = mReference.get();

            if (dispatcher == null) {
                // If the dispatcher has been garbage collected, simply return
                CoreManager.aLog();
                return;
            }

            dispatcher.checkMaxBatchSizeReached(this);
        }
    }
}
