// Stand-in for ExoPlayer's CacheDataSource, as repackaged under com.ixletor.google.android.exoplayer.upstream.cache.
// Reads a resource from the cache when it is stored there whole, else from the upstream source.
package com.ixletor.google.android.exoplayer.upstream.cache;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.DataSpec;

import java.io.File;
import java.io.IOException;

public final class CacheDataSource implements DataSource {

    /** Told which way each read went. */
    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    private final Cache cache;
    private final DataSource upstream;
    private final DataSource cacheRead;
    private final EventListener eventListener;
    private DataSource current;
    private boolean readingCache;
    private long cachedBytesRead;

    CacheDataSource(Cache cache, DataSource upstream, DataSource cacheRead, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheRead = cacheRead;
        this.eventListener = eventListener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        File cached = cache.getCachedFile(dataSpec.uri.toString());
        readingCache = cached != null;
        cachedBytesRead = 0;
        current = readingCache ? cacheRead : upstream;
        // The cached-file spec carries only the URI, so the position and length of dataSpec are
        // lost and a cache read starts at byte 0, unlike ExoPlayer, which honours them.
        return current.open(readingCache ? new DataSpec(Uri.fromFile(cached)) : dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = current.read(buffer, offset, readLength);
        if (readingCache && read > 0) {
            cachedBytesRead += read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public void close() throws IOException {
        if (current == null) {
            return;
        }
        try {
            current.close();
        } finally {
            current = null;
            if (readingCache && eventListener != null) {
                eventListener.onCachedBytesRead(cache.getCacheSpace(), cachedBytesRead);
            }
        }
    }
}
