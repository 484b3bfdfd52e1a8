// Stand-in for ExoPlayer's DownloaderConstructorHelper, as repackaged under com.ixletor.google.android.exoplayer.offline.
package com.ixletor.google.android.exoplayer.offline;

import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.cache.Cache;

/**
 * Gives downloaders the cache and, on each call, a new upstream source from the factory.
 */
public final class DownloaderConstructorHelper {

    private final Cache cache;
    private final DataSource.Factory upstreamDataSourceFactory;

    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamDataSourceFactory) {
        this.cache = cache;
        this.upstreamDataSourceFactory = upstreamDataSourceFactory;
    }

    public Cache getCache() {
        return cache;
    }

    public DataSource createUpstreamDataSource() {
        return upstreamDataSourceFactory.createDataSource();
    }
}
