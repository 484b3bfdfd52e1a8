// Stand-in for ExoPlayer's MetadataRenderer, as repackaged under com.ixletor.google.android.exoplayer.metadata.
// Decodes no metadata samples, so its output hears nothing.
package com.ixletor.google.android.exoplayer.metadata;

import android.os.Looper;

import com.ixletor.google.android.exoplayer.BaseRenderer;
import com.ixletor.google.android.exoplayer.C;

public final class MetadataRenderer extends BaseRenderer {

    public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
        super(C.TRACK_TYPE_METADATA);
    }
}
