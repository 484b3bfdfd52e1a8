// Stand-in for ExoPlayer's Representation, as repackaged under com.ixletor.google.android.exoplayer.source.dash.manifest.
// A format with the URLs of its initialization and media segments.
package com.ixletor.google.android.exoplayer.source.dash.manifest;

import com.ixletor.google.android.exoplayer.Format;

import java.util.List;

public final class Representation {

    public final Format format;
    /** The initialization segment followed by every media segment (or the single file). */
    public final List<String> segmentUrls;

    Representation(Format format, List<String> segmentUrls) {
        this.format = format;
        this.segmentUrls = segmentUrls;
    }
}
