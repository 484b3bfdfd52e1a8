// Stand-in for ExoPlayer's SsChunkSource, as repackaged under com.ixletor.google.android.exoplayer.source.smoothstreaming.
// The stand-in loads no media chunks; a chunk source only names the data source factory for them.
package com.ixletor.google.android.exoplayer.source.smoothstreaming;

import com.ixletor.google.android.exoplayer.upstream.DataSource;

public interface SsChunkSource {

    interface Factory {
        DataSource.Factory getDataSourceFactory();
    }
}
