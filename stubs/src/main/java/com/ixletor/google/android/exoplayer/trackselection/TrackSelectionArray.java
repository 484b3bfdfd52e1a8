// Stand-in for ExoPlayer's TrackSelectionArray, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
package com.ixletor.google.android.exoplayer.trackselection;

public final class TrackSelectionArray {

    public final int length;
    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
        this.length = trackSelections.length;
    }

    /** The selection of the renderer at this index, or null when it plays nothing. */
    public TrackSelection get(int index) {
        return trackSelections[index];
    }
}
