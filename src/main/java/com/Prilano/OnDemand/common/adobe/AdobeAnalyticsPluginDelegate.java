package com.Prilano.OnDemand.common.adobe;

import com.Prilano.infras.logging.Loggers;
import com.adobe.primetime.va.ErrorInfo;

/***
 * Delegate for Adobe's analytics plugin that logs the errors the plugin reports.
 */
public class AdobeAnalyticsPluginDelegate extends com.adobe.primetime.va.plugins.aa.AdobeAnalyticsPluginDelegate {

    private static final String LOG_TAG = AdobeAnalyticsPluginDelegate.class.getSimpleName();

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Errors are only logged at debug level and nothing is rethrown, so plugin errors never
        // reach the caller.
        Loggers.logger.debug(LOG_TAG, "ERROR: " + errorInfo.getMessage() + " | " + errorInfo.getDetails());
    }
}
