// Stand-in for ExoPlayer's SegmentBase, as repackaged under com.ixletor.google.android.exoplayer.source.dash.manifest.
// Only the segment timeline element is used.
package com.ixletor.google.android.exoplayer.source.dash.manifest;

public abstract class SegmentBase {

    /** One S element of a SegmentTimeline, in timescale units. */
    public static class SegmentTimelineElement {
        final long startTime;
        final long duration;

        public SegmentTimelineElement(long startTime, long duration) {
            this.startTime = startTime;
            this.duration = duration;
        }
    }

    private SegmentBase() {
    }
}
