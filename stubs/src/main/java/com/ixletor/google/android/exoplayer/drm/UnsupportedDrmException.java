// Stand-in for ExoPlayer's UnsupportedDrmException, as repackaged under com.ixletor.google.android.exoplayer.drm.
package com.ixletor.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {

    public UnsupportedDrmException(Exception cause) {
        super(cause);
    }
}
