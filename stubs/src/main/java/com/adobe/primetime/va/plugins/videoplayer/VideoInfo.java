/*
 * Stand-in for Adobe Primetime's video-player VideoInfo (not served by any registry): what the
 * app's delegate tells of the video being played.
 */
package com.adobe.primetime.va.plugins.videoplayer;

public class VideoInfo {
    public String id;
    public String name;
    public String playerName;
    public String streamType;
    public Double length;
    public Double playhead;
}
