// Stand-in for ExoPlayer's DecoderCounters, as repackaged under com.ixletor.google.android.exoplayer.decoder.
// The stand-in renderers decode nothing, so the counts stay at what they count: inits and releases.
package com.ixletor.google.android.exoplayer.decoder;

public final class DecoderCounters {

    public int decoderInitCount;
    public int decoderReleaseCount;
}
