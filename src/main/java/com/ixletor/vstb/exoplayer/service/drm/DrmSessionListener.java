/*
 * Receives the id of each DRM session as it opens or closes.
 */
package com.ixletor.vstb.exoplayer.service.drm;

public interface DrmSessionListener {
    void onSessionOpened(byte[] sessionId);
    void onSessionClosed(byte[] sessionId);
}
