// Stand-in for ExoPlayer's SegmentBase, as repackaged under com.ixletor.google.android.exoplayer.source.dash.manifest.
// Only the segment timeline element is used.
package com.ixletor.google.android.exoplayer.source.dash.manifest;

public abstract class SegmentBase {

    /** One S element of a SegmentTimeline, in timescale units; segment URLs need only its start. */
    public static class SegmentTimelineElement {
        final long startTime;

        public SegmentTimelineElement(long startTime, long duration) {
            this.startTime = startTime;
        }
    }

    private SegmentBase() {
    }
}
