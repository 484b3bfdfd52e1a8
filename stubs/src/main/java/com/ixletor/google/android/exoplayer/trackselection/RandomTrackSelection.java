// Stand-in for ExoPlayer's RandomTrackSelection, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
package com.ixletor.google.android.exoplayer.trackselection;

import com.ixletor.google.android.exoplayer.source.TrackGroup;

import java.util.Random;

public final class RandomTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        private final Random random = new Random();

        @Override
        public RandomTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            // Drawn once; ExoPlayer's RandomTrackSelection redraws the index on each selection
            // update.
            return new RandomTrackSelection(group, random.nextInt(tracks.length), tracks);
        }
    }

    private final int selectedIndex;

    private RandomTrackSelection(TrackGroup group, int selectedIndex, int... tracks) {
        super(group, tracks);
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected int getSelectedIndex() {
        return selectedIndex;
    }
}
