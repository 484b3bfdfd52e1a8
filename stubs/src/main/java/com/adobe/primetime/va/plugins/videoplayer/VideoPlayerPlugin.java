/*
 * Stand-in for Adobe Primetime's VideoPlayerPlugin (not served by any registry). Each tracked
 * event reads the video info from the app's delegate, as the plugin does, and is written to the
 * log instead of being sent to the analytics service, which is not had.
 */
package com.adobe.primetime.va.plugins.videoplayer;

import android.util.Log;

import com.adobe.primetime.core.ICallback;

public class VideoPlayerPlugin {

    private static final String TAG = "VideoPlayerPlugin";

    private final VideoPlayerPluginDelegate delegate;

    public VideoPlayerPlugin(VideoPlayerPluginDelegate delegate) {
        this.delegate = delegate;
    }

    public void configure(VideoPlayerPluginConfig config) {
    }

    public void trackVideoLoad() {
        record("videoLoad");
    }

    public void trackPlay() {
        record("play");
    }

    public void trackPause() {
        record("pause");
    }

    public void trackVideoUnload() {
        record("videoUnload");
    }

    public void trackComplete(ICallback callback) {
        record("complete");
        if (callback != null) {
            callback.call(null);
        }
    }

    private void record(String event) {
        VideoInfo info = delegate.getVideoInfo();
        Log.d(TAG, event + (info == null ? "" : " id=" + info.id + " playhead=" + info.playhead));
    }
}
