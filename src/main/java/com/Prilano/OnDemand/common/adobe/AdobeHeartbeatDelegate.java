/*
 * Logs each error Adobe's heartbeat reports, joining its message and details; AdobeGatewayImpl
 * hands a new one to every Heartbeat it builds in trackVideoLoad().
 */
package com.Prilano.OnDemand.common.adobe;

import com.Prilano.infras.logging.Loggers;
import com.adobe.primetime.va.ErrorInfo;
import com.adobe.primetime.va.HeartbeatDelegate;

/***
 * Heartbeat delegate that logs the errors reported by Adobe's heartbeat.
 */
public class AdobeHeartbeatDelegate extends HeartbeatDelegate {

    private static final String LOG_TAG = AdobeHeartbeatDelegate.class.getSimpleName();

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Logged at debug level only, and nothing is rethrown.
        Loggers.logger.debug(LOG_TAG, "ERROR: " + errorInfo.getMessage() + " | " + errorInfo.getDetails());
    }
}
