// Stand-in for ExoPlayer's TrackGroupArray, as repackaged under com.ixletor.google.android.exoplayer.source.
package com.ixletor.google.android.exoplayer.source;

import com.ixletor.google.android.exoplayer.Format;

import java.util.Arrays;

/**
 * ExoPlayer's indexOf(TrackGroup) and isEmpty() are absent here, and contains, which compares
 * formats by identity, is added.
 */
public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }

    /** Whether one of the groups holds this very format. */
    public boolean contains(Format format) {
        for (TrackGroup group : trackGroups) {
            if (group.indexOf(format) >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackGroupArray && Arrays.equals(trackGroups, ((TrackGroupArray) obj).trackGroups);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(trackGroups);
    }
}
