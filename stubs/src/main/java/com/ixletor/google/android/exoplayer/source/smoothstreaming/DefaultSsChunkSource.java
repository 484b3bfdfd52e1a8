// Stand-in for ExoPlayer's DefaultSsChunkSource, as repackaged under com.ixletor.google.android.exoplayer.source.smoothstreaming.
package com.ixletor.google.android.exoplayer.source.smoothstreaming;

import com.ixletor.google.android.exoplayer.upstream.DataSource;

public final class DefaultSsChunkSource implements SsChunkSource {

    public static final class Factory implements SsChunkSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public DataSource.Factory getDataSourceFactory() {
            return dataSourceFactory;
        }
    }

    private DefaultSsChunkSource() {
    }
}
