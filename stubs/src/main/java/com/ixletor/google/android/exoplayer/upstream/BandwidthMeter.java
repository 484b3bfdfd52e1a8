// Stand-in for ExoPlayer's BandwidthMeter, as repackaged under com.ixletor.google.android.exoplayer.upstream.
package com.ixletor.google.android.exoplayer.upstream;

public interface BandwidthMeter {

    /** The estimated bandwidth, in bits per second. */
    long getBitrateEstimate();
}
