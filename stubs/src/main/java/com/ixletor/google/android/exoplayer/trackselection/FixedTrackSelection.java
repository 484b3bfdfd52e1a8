// Stand-in for ExoPlayer's FixedTrackSelection, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
package com.ixletor.google.android.exoplayer.trackselection;

import com.ixletor.google.android.exoplayer.source.TrackGroup;

public final class FixedTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        @Override
        public FixedTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            // Skips ExoPlayer's check that exactly one track index is given.
            return new FixedTrackSelection(group, tracks[0]);
        }
    }

    public FixedTrackSelection(TrackGroup group, int track) {
        super(group, track);
    }

    @Override
    protected int getSelectedIndex() {
        return 0;
    }
}
