// Stand-in for ExoPlayer's BaseRenderer, as repackaged under com.ixletor.google.android.exoplayer.
// Common part of the stand-in renderers: keeps the last message of each type and the enabled formats.
package com.ixletor.google.android.exoplayer;

import com.ixletor.google.android.exoplayer.util.MimeTypes;

import java.util.Arrays;

public abstract class BaseRenderer implements Renderer {

    private final int trackType;
    private final android.util.SparseArray<Object> messages = new android.util.SparseArray<>();
    private Format[] formats = new Format[0];

    protected BaseRenderer(int trackType) {
        this.trackType = trackType;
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

    @Override
    public synchronized void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        messages.put(messageType, message);
    }

    /** The last message of the given type, or null. */
    public synchronized Object getMessage(int messageType) {
        return messages.get(messageType);
    }

    @Override
    public final void enable(Format[] formats) throws ExoPlaybackException {
        boolean changed = !Arrays.equals(this.formats, formats);
        boolean wasEnabled = this.formats.length > 0;
        this.formats = formats;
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
            onDisabled();
        }
    }

    /** The first format that was selected, or null when disabled. */
    public Format getFormat() {
        return formats.length == 0 ? null : formats[0];
    }

    protected void onFormatsChanged(Format[] formats, boolean wasEnabled) throws ExoPlaybackException {
    }

    protected void onDisabled() {
    }
}
