/*
 * Stand-in for Adobe Primetime's AdobeHeartbeatPlugin (not served by any registry): takes its
 * configuration and sends nothing.
 */
package com.adobe.primetime.va.plugins.ah;

public class AdobeHeartbeatPlugin {

    public AdobeHeartbeatPlugin(AdobeHeartbeatPluginDelegate delegate) {
    }

    public void configure(AdobeHeartbeatPluginConfig config) {
    }
}
