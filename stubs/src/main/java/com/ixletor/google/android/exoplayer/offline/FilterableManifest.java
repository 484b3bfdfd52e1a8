// Stand-in for ExoPlayer's FilterableManifest, as repackaged under com.ixletor.google.android.exoplayer.offline.
package com.ixletor.google.android.exoplayer.offline;

import java.util.List;

public interface FilterableManifest<T, K> {

    /** A copy holding only the streams the keys name. */
    T copy(List<K> keys);
}
