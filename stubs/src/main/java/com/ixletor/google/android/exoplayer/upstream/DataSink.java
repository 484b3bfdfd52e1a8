// Stand-in for ExoPlayer's DataSink (cache writer), as repackaged under com.ixletor.google.android.exoplayer.upstream.
// Only its factory type appears, in CacheDataSourceFactory's constructor.
package com.ixletor.google.android.exoplayer.upstream;

public interface DataSink {

    interface Factory {
    }
}
