/*
 * Logs errors from Adobe's heartbeat plugin at debug level; AdobeGatewayImpl gives a new instance
 * to each AdobeHeartbeatPlugin it creates in trackVideoLoad().
 */
package com.Prilano.OnDemand.common.adobe;

import com.Prilano.infras.logging.Loggers;
import com.adobe.primetime.va.ErrorInfo;

public class AdobeHeartbeatPluginDelegate extends com.adobe.primetime.va.plugins.ah.AdobeHeartbeatPluginDelegate {

    private static final String LOG_TAG = AdobeHeartbeatPluginDelegate.class.getSimpleName();

    @Override
    public void onError(ErrorInfo errorInfo) {
        Loggers.logger.debug(LOG_TAG, "ERROR: " + errorInfo.getMessage() + " | " + errorInfo.getDetails());
    }
}
