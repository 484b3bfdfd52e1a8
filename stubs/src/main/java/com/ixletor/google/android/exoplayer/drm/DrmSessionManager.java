// Stand-in for ExoPlayer's DrmSessionManager interface, as repackaged under com.ixletor.google.android.exoplayer.drm.
package com.ixletor.google.android.exoplayer.drm;

import android.os.Looper;

public interface DrmSessionManager<T extends ExoMediaCrypto> {

    boolean canAcquireSession(DrmInitData drmInitData);

    DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData);

    void releaseSession(DrmSession<T> drmSession);
}
