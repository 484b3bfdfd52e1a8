// Stand-in for ExoPlayer's DashUtil, as repackaged under com.ixletor.google.android.exoplayer.source.dash.
// The stand-in reads the DRM init data from the manifest's ContentProtection pssh elements instead
// of an initialization segment, so the data source is not read.
package com.ixletor.google.android.exoplayer.source.dash;

import com.ixletor.google.android.exoplayer.drm.DrmInitData;
import com.ixletor.google.android.exoplayer.source.dash.manifest.AdaptationSet;
import com.ixletor.google.android.exoplayer.source.dash.manifest.Period;
import com.ixletor.google.android.exoplayer.upstream.DataSource;

import java.io.IOException;

public final class DashUtil {

    /** The video adaptation set's init data, else the first set that has one; null when none has. */
    public static DrmInitData loadDrmInitData(DataSource dataSource, Period period)
            throws IOException, InterruptedException {
        DrmInitData found = null;
        for (AdaptationSet set : period.adaptationSets) {
            if (set.drmInitData != null && (found == null || set.type == com.ixletor.google.android.exoplayer.C.TRACK_TYPE_VIDEO)) {
                found = set.drmInitData;
            }
        }
        return found;
    }

    private DashUtil() {
    }
}
