package com.Prilano.OnDemand.common.reporting;

import com.Prilano.OnDemand.common.monitoring.NetworkStateChangeListener;
import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.infras.logging.Loggers;

/**
 * Turns playback library and network callbacks into ReportingManager calls. It registers both
 * listeners in the constructor, so they are live as soon as it is constructed.
 */
public class ReportingController {

    private final String LOG_TAG = "ReportingController";

    private final ReportingManager reportingManager;
    private long timeToVstbInitStarted;
    private Integer prevNetworkType = null;

    public ReportingController(
            PlaybackLibraryManager playbackLibraryManager,
            ReportingManager reportingManager,
            NetworkStateMonitor networkStateMonitor
    ) {
        this.reportingManager = reportingManager;
        playbackLibraryManager.addListenerAndGetStateNotification(new VstbListener());
        networkStateMonitor.registerForNetworkStateChange(new NetworkStateListener());
    }

    private final class VstbListener implements PlaybackLibraryManager.Listener {

        @Override
        public void onInitialized() {
            // Elapsed milliseconds since onReset. If onReset never ran, the start
            // time is 0 and the full epoch time is reported. The long is widened to float on the
            // call.
            reportingManager.reportTimeToVstbInit(System.currentTimeMillis() - timeToVstbInitStarted);
            Loggers.logger.debug(LOG_TAG, "onLibraryReady() called");
        }

        /**
         * The library is starting: the time to its initialization is counted from here.
         */
        @Override
        public void onReset() {
            timeToVstbInitStarted = System.currentTimeMillis();
            Loggers.logger.debug(LOG_TAG, "onLibraryInitializing() called");
        }

        @Override
        public void onError2(String errorDomain, String errorCode, String errorDescription) {
            // Library errors and warnings are both sent as VSTB_SDK errors, with empty statistics,
            // a null metadata builder and retry count 0.
            reportingManager.reportError(ErrorDomain.VSTB_SDK, errorDomain, errorCode, "", errorDescription, "", PlaybackStatistics.EMPTY, null, 0, "");
        }

        @Override
        public void onWarning(String errorDomain, String errorCode, String message) {
            reportingManager.reportError(ErrorDomain.VSTB_SDK, errorDomain, errorCode, "", message, "", PlaybackStatistics.EMPTY, null, 0, "");
        }

        @Override
        public void onStopped() {
        }
    }

    private final class NetworkStateListener implements NetworkStateChangeListener {

        @Override
        public void onNetworkStateChanged(int networkType) {
            // The first notification only records the type and sends nothing. For example,
            // callbacks 1 then 0 produce a single report (1, 0). Equal consecutive types are still
            // forwarded.
            if (prevNetworkType != null) {
                reportingManager.reportNetworkChange(prevNetworkType, networkType);
            }
            prevNetworkType = networkType;
        }
    }
}
