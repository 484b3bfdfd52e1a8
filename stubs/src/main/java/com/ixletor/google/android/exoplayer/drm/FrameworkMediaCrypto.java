// Stand-in for ExoPlayer's FrameworkMediaCrypto, as repackaged under com.ixletor.google.android.exoplayer.drm.
// Made from the platform MediaCrypto of a DRM session; the stand-in decrypts nothing, so it keeps none.
package com.ixletor.google.android.exoplayer.drm;

import android.media.MediaCrypto;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {

    FrameworkMediaCrypto(MediaCrypto mediaCrypto) {
    }
}
