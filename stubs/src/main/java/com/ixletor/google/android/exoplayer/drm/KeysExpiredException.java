// Stand-in for ExoPlayer's KeysExpiredException, as repackaged under com.ixletor.google.android.exoplayer.drm.
package com.ixletor.google.android.exoplayer.drm;

public final class KeysExpiredException extends Exception {
}
