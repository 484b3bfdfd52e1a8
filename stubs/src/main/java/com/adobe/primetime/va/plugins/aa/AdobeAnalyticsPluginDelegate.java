/*
 * Stand-in for Adobe Primetime's analytics-plugin delegate (not served by any registry): told of
 * the plugin's errors; the stand-in has none.
 */
package com.adobe.primetime.va.plugins.aa;

import com.adobe.primetime.va.ErrorInfo;

public class AdobeAnalyticsPluginDelegate {

    public void onError(ErrorInfo errorInfo) {
    }
}
