// Stand-in for ExoPlayer's CacheEvictor, as repackaged under com.ixletor.google.android.exoplayer.upstream.cache.
package com.ixletor.google.android.exoplayer.upstream.cache;

public interface CacheEvictor {

    /** Called before a resource of the given size is added to the cache. */
    void onStartFile(Cache cache, String key, long length);
}
