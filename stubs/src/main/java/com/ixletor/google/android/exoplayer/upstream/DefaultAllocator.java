// Stand-in for ExoPlayer's DefaultAllocator (media buffer pool), as repackaged under com.ixletor.google.android.exoplayer.upstream.
// The stand-in player holds no media in memory, so nothing is allocated.
package com.ixletor.google.android.exoplayer.upstream;

public final class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
