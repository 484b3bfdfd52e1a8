// Stand-in for ExoPlayer's BaseRenderer, as repackaged under com.ixletor.google.android.exoplayer.
// Common part of the stand-in renderers: keeps the enabled formats, and holds a DRM session from the renderer's session manager while an encrypted format is enabled.
package com.ixletor.google.android.exoplayer;

import android.os.Looper;

import com.ixletor.google.android.exoplayer.drm.DrmSession;
import com.ixletor.google.android.exoplayer.drm.DrmSessionManager;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.ixletor.google.android.exoplayer.util.MimeTypes;

import java.util.Arrays;

public abstract class BaseRenderer implements Renderer {

    private final int trackType;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private DrmSession<FrameworkMediaCrypto> drmSession;
    private Format[] formats = new Format[0];

    protected BaseRenderer(int trackType) {
        this(trackType, null);
    }

    protected BaseRenderer(int trackType, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        this.trackType = trackType;
        this.drmSessionManager = drmSessionManager;
    }

    @Override
    public final int getTrackType() {
        return trackType;
    }

    /** Handles every format of this renderer's track type: nothing is decoded. */
    @Override
    public int supportsFormat(Format format) throws ExoPlaybackException {
        return MimeTypes.getTrackType(format.sampleMimeType) == trackType ? 4 : 0;
    }

    /** Nothing is drawn or played, so no message (surface, volume) changes anything. */
    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }

    @Override
    public final void enable(Format[] formats) throws ExoPlaybackException {
        boolean changed = !Arrays.equals(this.formats, formats);
        boolean wasEnabled = this.formats.length > 0;
        this.formats = formats;
        if (changed) {
            updateDrmSession(formats.length == 0 ? null : formats[0]);
        }
        if (formats.length == 0) {
            if (wasEnabled) {
                onDisabled();
            }
        } else if (changed) {
            onFormatsChanged(formats, wasEnabled);
        }
    }

    @Override
    public final void disable() {
        if (formats.length > 0) {
            formats = new Format[0];
            updateDrmSession(null);
            onDisabled();
        }
    }

    /** Acquires a session for an encrypted format (on the calling thread's looper), releasing the previous one. */
    private void updateDrmSession(Format format) {
        if (drmSession != null) {
            drmSessionManager.releaseSession(drmSession);
            drmSession = null;
        }
        if (format != null && format.drmInitData != null && drmSessionManager != null
                && drmSessionManager.canAcquireSession(format.drmInitData)) {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            drmSession = drmSessionManager.acquireSession(looper, format.drmInitData);
        }
    }

    protected void onFormatsChanged(Format[] formats, boolean wasEnabled) throws ExoPlaybackException {
    }

    /** A DRM session that failed ends playback with its error. */
    @Override
    public void maybeThrowError() throws ExoPlaybackException {
        if (drmSession != null && drmSession.getState() == DrmSession.STATE_ERROR) {
            throw ExoPlaybackException.createForRenderer(drmSession.getError(), -1);
        }
    }

    protected void onDisabled() {
    }
}
