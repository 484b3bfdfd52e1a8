// Stand-in for ExoPlayer's FrameworkMediaCrypto, as repackaged under com.ixletor.google.android.exoplayer.drm.
// Wraps the platform MediaCrypto of a DRM session.
package com.ixletor.google.android.exoplayer.drm;

import android.media.MediaCrypto;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {

    private final MediaCrypto mediaCrypto;

    FrameworkMediaCrypto(MediaCrypto mediaCrypto) {
        this.mediaCrypto = mediaCrypto;
    }

    public MediaCrypto getWrappedMediaCrypto() {
        return mediaCrypto;
    }
}
