// Stand-in for ExoPlayer's SsChunkSource, as repackaged under com.ixletor.google.android.exoplayer.source.smoothstreaming.
// The stand-in loads no media chunks, so a chunk source factory takes its data source factory and keeps nothing.
package com.ixletor.google.android.exoplayer.source.smoothstreaming;

public interface SsChunkSource {

    interface Factory {
    }
}
