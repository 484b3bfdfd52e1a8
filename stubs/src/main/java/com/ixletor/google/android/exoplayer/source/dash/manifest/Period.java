// Stand-in for ExoPlayer's DASH Period, as repackaged under com.ixletor.google.android.exoplayer.source.dash.manifest.
package com.ixletor.google.android.exoplayer.source.dash.manifest;

import java.util.List;

public final class Period {

    public final String id;
    public final long startMs;
    /** The duration the manifest gives this period, or C.TIME_UNSET. */
    public final long durationMs;
    public final List<AdaptationSet> adaptationSets;

    Period(String id, long startMs, long durationMs, List<AdaptationSet> adaptationSets) {
        this.id = id;
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.adaptationSets = adaptationSets;
    }
}
