/*
 * Stand-in for Adobe Primetime's VideoPlayerPluginConfig (not served by any registry).
 */
package com.adobe.primetime.va.plugins.videoplayer;

public class VideoPlayerPluginConfig {
    public boolean debugLogging;
}
