// Stand-in for ExoPlayer's ExoPlayerFactory, as repackaged under com.ixletor.google.android.exoplayer.
package com.ixletor.google.android.exoplayer;

import com.ixletor.google.android.exoplayer.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    /** The player runs on the calling thread's looper, or the main looper when the thread has none. */
    public static ExoPlayer newInstance(Renderer[] renderers, TrackSelector trackSelector, LoadControl loadControl) {
        return new ExoPlayerImpl(renderers, trackSelector, loadControl);
    }

    private ExoPlayerFactory() {
    }
}
