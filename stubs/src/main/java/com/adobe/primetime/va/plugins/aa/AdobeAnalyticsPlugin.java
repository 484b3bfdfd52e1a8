/*
 * Stand-in for Adobe Primetime's AdobeAnalyticsPlugin (not served by any registry): takes its
 * configuration and the video metadata, and sends nothing.
 */
package com.adobe.primetime.va.plugins.aa;

import java.util.Map;

public class AdobeAnalyticsPlugin {

    public AdobeAnalyticsPlugin(AdobeAnalyticsPluginDelegate delegate) {
    }

    public void configure(AdobeAnalyticsPluginConfig config) {
    }

    public void setVideoMetadata(Map<String, String> videoMetadata) {
    }
}
