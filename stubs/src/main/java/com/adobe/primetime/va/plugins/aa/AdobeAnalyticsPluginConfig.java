/*
 * Stand-in for Adobe Primetime's AdobeAnalyticsPluginConfig (not served by any registry).
 */
package com.adobe.primetime.va.plugins.aa;

public class AdobeAnalyticsPluginConfig {
    public String channel;
    public boolean debugLogging;
}
