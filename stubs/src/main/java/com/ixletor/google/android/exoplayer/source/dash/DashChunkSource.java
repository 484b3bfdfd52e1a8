// Stand-in for ExoPlayer's DashChunkSource, as repackaged under com.ixletor.google.android.exoplayer.source.dash.
// The stand-in loads no media chunks, so a chunk source factory takes its data source factory and keeps nothing.
package com.ixletor.google.android.exoplayer.source.dash;

public interface DashChunkSource {

    interface Factory {
    }
}
