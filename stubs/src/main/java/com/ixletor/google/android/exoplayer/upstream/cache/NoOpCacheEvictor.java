// Stand-in for ExoPlayer's NoOpCacheEvictor (keeps everything), as repackaged under com.ixletor.google.android.exoplayer.upstream.cache.
package com.ixletor.google.android.exoplayer.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {

    @Override
    public void onStartFile(Cache cache, String key, long length) {
    }
}
