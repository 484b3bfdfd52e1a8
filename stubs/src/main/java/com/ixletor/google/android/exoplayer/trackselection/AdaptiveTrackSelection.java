// Stand-in for ExoPlayer's AdaptiveTrackSelection, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
// Plays the highest-bitrate track that fits within the given fraction of the bandwidth estimate,
// or the lowest one when none fits.
package com.ixletor.google.android.exoplayer.trackselection;

import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection extends BaseTrackSelection {

    public static final float DEFAULT_BANDWIDTH_FRACTION = 0.75f;

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;
        private final float bandwidthFraction;

        public Factory(BandwidthMeter bandwidthMeter) {
            this(bandwidthMeter, 10000, 25000, 25000, DEFAULT_BANDWIDTH_FRACTION);
        }

        /**
         * The three duration limits are ignored, so the choice changes at once with each estimate;
         * the library waits out these limits before changing quality.
         */
        public Factory(BandwidthMeter bandwidthMeter, int minDurationForQualityIncreaseMs,
                       int maxDurationForQualityDecreaseMs, int minDurationToRetainAfterDiscardMs,
                       float bandwidthFraction) {
            this.bandwidthMeter = bandwidthMeter;
            this.bandwidthFraction = bandwidthFraction;
        }

        @Override
        public AdaptiveTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new AdaptiveTrackSelection(group, tracks, bandwidthMeter, bandwidthFraction);
        }
    }

    private final BandwidthMeter bandwidthMeter;
    private final float bandwidthFraction;

    private AdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter,
                                   float bandwidthFraction) {
        super(group, tracks);
        this.bandwidthMeter = bandwidthMeter;
        this.bandwidthFraction = bandwidthFraction;
    }

    @Override
    protected int getSelectedIndex() {
        long allowed = (long) (bandwidthMeter.getBitrateEstimate() * bandwidthFraction);
        for (int i = 0; i < length(); i++) {
            Format format = getFormat(i);
            if (format.bitrate == Format.NO_VALUE || format.bitrate <= allowed) {
                return i;
            }
        }
        return length() - 1;
    }
}
