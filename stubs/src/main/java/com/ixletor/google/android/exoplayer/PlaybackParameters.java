// Stand-in for ExoPlayer's PlaybackParameters (speed and pitch), as repackaged under com.ixletor.google.android.exoplayer.
package com.ixletor.google.android.exoplayer;

public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
