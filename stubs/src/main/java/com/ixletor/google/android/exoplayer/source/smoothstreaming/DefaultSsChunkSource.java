// Stand-in for ExoPlayer's DefaultSsChunkSource, as repackaged under com.ixletor.google.android.exoplayer.source.smoothstreaming.
package com.ixletor.google.android.exoplayer.source.smoothstreaming;

import com.ixletor.google.android.exoplayer.upstream.DataSource;

public final class DefaultSsChunkSource implements SsChunkSource {

    public static final class Factory implements SsChunkSource.Factory {
        /**
         * The factory is dropped; the library keeps it for loading chunks.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }

    private DefaultSsChunkSource() {
    }
}
