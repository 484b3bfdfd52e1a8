// Stand-in for ExoPlayer's Renderer interface, as repackaged under com.ixletor.google.android.exoplayer.
// The stand-in renderers decode and draw nothing: they hold their messages (surface, volume),
// report the formats they are given to their listeners and open the DRM sessions those need.
package com.ixletor.google.android.exoplayer;

public interface Renderer {

    int getTrackType();

    /** One of 0 (unsupported) to 4 (handled), as in ExoPlayer's capability bits. */
    int supportsFormat(Format format) throws ExoPlaybackException;

    void handleMessage(int messageType, Object message) throws ExoPlaybackException;

    /** Called by the stand-in player with the selected formats when tracks are selected (empty: disabled). */
    void enable(Format[] formats) throws ExoPlaybackException;

    void disable();

    /** Throws the error the renderer ran into since it was enabled, e.g. a failed DRM session. */
    void maybeThrowError() throws ExoPlaybackException;
}
