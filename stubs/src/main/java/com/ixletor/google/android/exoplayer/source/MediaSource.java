// Stand-in for ExoPlayer's MediaSource interface, as repackaged under com.ixletor.google.android.exoplayer.source.
// In the stand-in a source loads its manifest (or sample) whole on the player's loading thread and
// describes one window: its duration, whether it is live, and its track groups.
package com.ixletor.google.android.exoplayer.source;

import com.ixletor.google.android.exoplayer.Format;

import java.io.IOException;

public interface MediaSource {

    /** Identifies the one period of a stand-in source. */
    final class MediaPeriodId {
        public final int periodIndex;

        public MediaPeriodId(int periodIndex) {
            this.periodIndex = periodIndex;
        }

        @Override
        public String toString() {
            return "MediaPeriodId(" + periodIndex + ")";
        }
    }

    /** What a loaded source offers the player. */
    final class SourceInfo {
        public final long durationUs;
        public final boolean isDynamic;
        public final boolean isSeekable;
        public final TrackGroupArray trackGroups;
        public final Object manifest;

        public SourceInfo(long durationUs, boolean isDynamic, boolean isSeekable, TrackGroupArray trackGroups,
                          Object manifest) {
            this.durationUs = durationUs;
            this.isDynamic = isDynamic;
            this.isSeekable = isSeekable;
            this.trackGroups = trackGroups;
            this.manifest = manifest;
        }
    }

    /** Loads the source; called by the stand-in player off its own thread. */
    SourceInfo load() throws IOException;

    /** Tells the source that the player now plays the given format of one of its groups. */
    void onFormatSelected(int trackType, Format format);

    void release();
}
