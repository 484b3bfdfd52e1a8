// Stand-in for ExoPlayer's AdaptationSet, as repackaged under com.ixletor.google.android.exoplayer.source.dash.manifest.
package com.ixletor.google.android.exoplayer.source.dash.manifest;

import com.ixletor.google.android.exoplayer.drm.DrmInitData;

import java.util.List;

public final class AdaptationSet {

    public final int type;
    public final List<Representation> representations;
    /** The scheme data of its ContentProtection elements (pssh boxes), or null. */
    public final DrmInitData drmInitData;

    AdaptationSet(int type, List<Representation> representations, DrmInitData drmInitData) {
        this.type = type;
        this.representations = representations;
        this.drmInitData = drmInitData;
    }
}
