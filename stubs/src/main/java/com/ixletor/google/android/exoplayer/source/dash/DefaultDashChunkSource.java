// Stand-in for ExoPlayer's DefaultDashChunkSource, as repackaged under com.ixletor.google.android.exoplayer.source.dash.
package com.ixletor.google.android.exoplayer.source.dash;

import com.ixletor.google.android.exoplayer.upstream.DataSource;

public final class DefaultDashChunkSource implements DashChunkSource {

    public static final class Factory implements DashChunkSource.Factory {
        /**
         * The stub drops this factory; ExoPlayer's keeps it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }

    private DefaultDashChunkSource() {
    }
}
