// Stand-in for ExoPlayer's PlaybackParameters (speed and pitch), as repackaged under com.ixletor.google.android.exoplayer.
package com.ixletor.google.android.exoplayer;

public final class PlaybackParameters {

    public float speed;
    public float pitch;
}
