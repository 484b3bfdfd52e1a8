// Stand-in for ExoPlayer's BaseTrackSelection, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
// The selected tracks of one group, ordered by decreasing bitrate, and the one now played.
package com.ixletor.google.android.exoplayer.trackselection;

import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.source.TrackGroup;

import java.util.Arrays;
import java.util.Comparator;

public abstract class BaseTrackSelection implements TrackSelection {

    protected final TrackGroup group;
    private final Format[] formats;

    protected BaseTrackSelection(TrackGroup group, int... tracks) {
        this.group = group;
        formats = new Format[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            formats[i] = group.getFormat(tracks[i]);
        }
        Arrays.sort(formats, new Comparator<Format>() {
            @Override
            public int compare(Format a, Format b) {
                return b.bitrate - a.bitrate;
            }
        });
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return group;
    }

    public final int length() {
        return formats.length;
    }

    public final Format getFormat(int index) {
        return formats[index];
    }

    @Override
    public final Format getSelectedFormat() {
        return formats[getSelectedIndex()];
    }

    /** Index into this selection of the format now played. */
    protected abstract int getSelectedIndex();
}
