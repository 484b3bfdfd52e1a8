// Stand-in for ExoPlayer's DataSpec (what to read), as repackaged under com.ixletor.google.android.exoplayer.upstream.
package com.ixletor.google.android.exoplayer.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + "]";
    }
}
