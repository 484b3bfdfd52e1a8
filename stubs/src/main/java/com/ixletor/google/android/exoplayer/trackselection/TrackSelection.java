// Stand-in for ExoPlayer's TrackSelection interface, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
package com.ixletor.google.android.exoplayer.trackselection;

import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.source.TrackGroup;

/**
 * Declares far fewer methods than ExoPlayer's TrackSelection.
 */
public interface TrackSelection {

    interface Factory {
        TrackSelection createTrackSelection(TrackGroup group, int... tracks);
    }

    TrackGroup getTrackGroup();

    Format getSelectedFormat();
}
