/*
 * Stand-in for Adobe Primetime's AdobeHeartbeatPluginConfig (not served by any registry).
 */
package com.adobe.primetime.va.plugins.ah;

public class AdobeHeartbeatPluginConfig {
    public String ovp;
    public String sdk;
    public boolean debugLogging;

    public AdobeHeartbeatPluginConfig(String trackingServer, String publisher) {
    }
}
