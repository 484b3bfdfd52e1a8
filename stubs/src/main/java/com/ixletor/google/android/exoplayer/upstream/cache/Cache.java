// Stand-in for ExoPlayer's Cache interface, as repackaged under com.ixletor.google.android.exoplayer.upstream.cache.
// The stand-in caches whole resources, one file per key (the resource's URI).
package com.ixletor.google.android.exoplayer.upstream.cache;

import java.io.File;
import java.io.IOException;

public interface Cache {

    /** The file of a fully cached resource, or null. */
    File getCachedFile(String key);

    /** Stores the resource whose bytes were written to the given temporary file. */
    void commitFile(String key, File file) throws IOException;

    /** A temporary file to write a resource to before {@link #commitFile}. */
    File startFile(String key) throws IOException;

    long getCacheSpace();
}
