// Stand-in for ExoPlayer's DefaultBandwidthMeter, as repackaged under com.ixletor.google.android.exoplayer.upstream.
// Estimates the bandwidth from the transfers it is told of: each finished transfer's rate is
// averaged into the estimate, weighted by the bytes it moved.
package com.ixletor.google.android.exoplayer.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {

    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1000000;

    public static final class Builder {
        private long initialBitrateEstimate = DEFAULT_INITIAL_BITRATE_ESTIMATE;

        public Builder setInitialBitrateEstimate(int initialBitrateEstimate) {
            this.initialBitrateEstimate = initialBitrateEstimate;
            return this;
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter(initialBitrateEstimate);
        }
    }

    private long bitrateEstimate;
    private long totalBytes;
    private int streamCount;
    private long sampleStartMs;
    private long sampleBytes;

    public DefaultBandwidthMeter() {
        this(DEFAULT_INITIAL_BITRATE_ESTIMATE);
    }

    private DefaultBandwidthMeter(long initialBitrateEstimate) {
        bitrateEstimate = initialBitrateEstimate;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        if (streamCount++ == 0) {
            sampleStartMs = SystemClock.elapsedRealtime();
            sampleBytes = 0;
        }
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytesTransferred) {
        sampleBytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        if (streamCount == 0) {
            return;
        }
        long elapsedMs = SystemClock.elapsedRealtime() - sampleStartMs;
        // ExoPlayer samples at every transfer end and uses a weighted median of recent samples;
        // this stub averages only when the last open transfer ends, weighted by all bytes ever
        // counted.
        if (--streamCount == 0 && elapsedMs > 0 && sampleBytes > 0) {
            long sampleBitrate = sampleBytes * 8000 / elapsedMs;
            bitrateEstimate = (bitrateEstimate * totalBytes + sampleBitrate * sampleBytes) / (totalBytes + sampleBytes);
            totalBytes += sampleBytes;
        }
    }
}
