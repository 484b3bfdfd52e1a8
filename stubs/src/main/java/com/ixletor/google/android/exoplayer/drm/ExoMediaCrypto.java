// Stand-in for ExoPlayer's ExoMediaCrypto marker, as repackaged under com.ixletor.google.android.exoplayer.drm.
package com.ixletor.google.android.exoplayer.drm;

public interface ExoMediaCrypto {
}
