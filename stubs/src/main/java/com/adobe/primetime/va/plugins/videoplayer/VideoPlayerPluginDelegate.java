/*
 * Stand-in for Adobe Primetime's VideoPlayerPluginDelegate (not served by any registry): the
 * app's answers about the video, ads, chapter and quality that the plugin asks for.
 */
package com.adobe.primetime.va.plugins.videoplayer;

public abstract class VideoPlayerPluginDelegate {

    public abstract VideoInfo getVideoInfo();

    public abstract AdBreakInfo getAdBreakInfo();

    public abstract AdInfo getAdInfo();

    public abstract ChapterInfo getChapterInfo();

    public abstract QoSInfo getQoSInfo();
}
