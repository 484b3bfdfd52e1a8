// Stand-in for ExoPlayer's TrackSelector, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
package com.ixletor.google.android.exoplayer.trackselection;

import com.ixletor.google.android.exoplayer.ExoPlaybackException;
import com.ixletor.google.android.exoplayer.Renderer;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;

public abstract class TrackSelector {

    /** Told when the selection must be made again, e.g. after new parameters. */
    public interface InvalidationListener {
        void onTrackSelectionsInvalidated();
    }

    private InvalidationListener listener;

    public final void init(InvalidationListener listener) {
        this.listener = listener;
    }

    /** One selection (or null) per renderer for the given groups. */
    public abstract TrackSelectionArray selectTracks(Renderer[] renderers, TrackGroupArray trackGroups)
            throws ExoPlaybackException;

    protected final void invalidate() {
        if (listener != null) {
            listener.onTrackSelectionsInvalidated();
        }
    }
}
