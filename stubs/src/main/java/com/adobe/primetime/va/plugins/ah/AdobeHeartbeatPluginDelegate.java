/*
 * Stand-in for Adobe Primetime's heartbeat-plugin delegate (not served by any registry): told of
 * the plugin's errors; the stand-in has none.
 */
package com.adobe.primetime.va.plugins.ah;

import com.adobe.primetime.va.ErrorInfo;

public class AdobeHeartbeatPluginDelegate {

    public void onError(ErrorInfo errorInfo) {
    }
}
