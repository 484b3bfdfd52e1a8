// Stand-in for ExoPlayer's DashManifest, as repackaged under com.ixletor.google.android.exoplayer.source.dash.manifest.
package com.ixletor.google.android.exoplayer.source.dash.manifest;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.offline.FilterableManifest;

import java.util.ArrayList;
import java.util.List;

public final class DashManifest implements FilterableManifest<DashManifest, RepresentationKey> {

    /** The mediaPresentationDuration, or C.TIME_UNSET. */
    public final long durationMs;
    public final boolean dynamic;
    private final List<Period> periods;

    DashManifest(long durationMs, boolean dynamic, List<Period> periods) {
        this.durationMs = durationMs;
        this.dynamic = dynamic;
        this.periods = periods;
    }

    public int getPeriodCount() {
        return periods.size();
    }

    public Period getPeriod(int index) {
        return periods.get(index);
    }

    /** The presentation's duration, or, when the manifest gives none, the end of its last period that has one. */
    public long getLenientDurationMs() {
        if (durationMs != C.TIME_UNSET) {
            return durationMs;
        }
        long end = C.TIME_UNSET;
        for (Period period : periods) {
            if (period.durationMs != C.TIME_UNSET) {
                end = Math.max(end, period.startMs + period.durationMs);
            }
        }
        return end;
    }

    /** Keeps only the keyed representations (adaptation sets left empty are dropped); no keys keeps all. */
    @Override
    public DashManifest copy(List<RepresentationKey> keys) {
        if (keys == null || keys.isEmpty()) {
            return this;
        }
        List<Period> copiedPeriods = new ArrayList<>();
        for (int p = 0; p < periods.size(); p++) {
            Period period = periods.get(p);
            List<AdaptationSet> sets = new ArrayList<>();
            for (int a = 0; a < period.adaptationSets.size(); a++) {
                AdaptationSet set = period.adaptationSets.get(a);
                List<Representation> representations = new ArrayList<>();
                for (int r = 0; r < set.representations.size(); r++) {
                    if (keys.contains(new RepresentationKey(p, a, r))) {
                        representations.add(set.representations.get(r));
                    }
                }
                if (!representations.isEmpty()) {
                    sets.add(new AdaptationSet(set.type, representations, set.drmInitData));
                }
            }
            // Every period is kept at its own start, even one left with no adaptation sets;
            // ExoPlayer's copy drops periods with no kept representations and moves later starts
            // back by their durations.
            copiedPeriods.add(new Period(period.id, period.startMs, period.durationMs, sets));
        }
        return new DashManifest(durationMs, dynamic, copiedPeriods);
    }
}
