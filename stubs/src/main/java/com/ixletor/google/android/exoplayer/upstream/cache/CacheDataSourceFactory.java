// Stand-in for ExoPlayer's CacheDataSourceFactory, as repackaged under com.ixletor.google.android.exoplayer.upstream.cache.
// The stand-in reads through the cache only; it writes nothing on playback, so the sink factory and
// flags are not used.
package com.ixletor.google.android.exoplayer.upstream.cache;

import com.ixletor.google.android.exoplayer.upstream.DataSink;
import com.ixletor.google.android.exoplayer.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {

    private final Cache cache;
    private final DataSource.Factory upstreamFactory;
    private final DataSource.Factory cacheReadDataSourceFactory;
    private final CacheDataSource.EventListener eventListener;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory,
                                  DataSource.Factory cacheReadDataSourceFactory,
                                  DataSink.Factory cacheWriteDataSinkFactory, int flags,
                                  CacheDataSource.EventListener eventListener) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheReadDataSourceFactory = cacheReadDataSourceFactory;
        this.eventListener = eventListener;
    }

    @Override
    public DataSource createDataSource() {
        return new CacheDataSource(cache, upstreamFactory.createDataSource(),
                cacheReadDataSourceFactory.createDataSource(), eventListener);
    }
}
