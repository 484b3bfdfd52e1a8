// Stand-in for ExoPlayer's DashChunkSource, as repackaged under com.ixletor.google.android.exoplayer.source.dash.
// The stand-in loads no media chunks; a chunk source only names the data source factory for them.
package com.ixletor.google.android.exoplayer.source.dash;

import com.ixletor.google.android.exoplayer.upstream.DataSource;

public interface DashChunkSource {

    interface Factory {
        DataSource.Factory getDataSourceFactory();
    }
}
