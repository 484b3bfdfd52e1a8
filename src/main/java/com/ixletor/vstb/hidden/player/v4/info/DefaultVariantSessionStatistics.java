/*
 * Tracks playback statistics for one VariantSessionInformation, with every counter starting at 0.
 * Only updateNetworkInformation changes state: it folds each observed bandwidth into a running
 * minimum, maximum and last value. The other update methods and closeUpdates leave the fields
 * untouched, so buffered duration, watched duration and dropped-frame counts keep reporting 0.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics;

public class DefaultVariantSessionStatistics implements VariantSessionStatistics {

    private Integer minimumObservedBitrate;
    private Integer maximumObservedBitrate;
    private Integer lastObservedBitrate;
    private final VariantSessionInformation variantInformation;
    private Integer bufferedDuration;
    private Integer durationWatched;
    private Integer droppedDecodedFrameCount;
    private Integer droppedDisplayableFrameCount;

    public DefaultVariantSessionStatistics(final VariantSessionInformation variantInformation) {
        // Starting at 0 instead of null matters because updateNetworkInformation calls intValue()
        // on these fields.
        this.minimumObservedBitrate = 0;
        this.maximumObservedBitrate = 0;
        this.lastObservedBitrate = 0;
        this.bufferedDuration = 0;
        this.durationWatched = 0;
        this.droppedDecodedFrameCount = 0;
        this.droppedDisplayableFrameCount = 0;

        this.variantInformation = variantInformation;
    }

    @Override
    public VariantSessionInformation getVariantInformation() {
        return this.variantInformation;
    }

    @Override
    public Integer getMinimumObservedBitrate() {
        return this.minimumObservedBitrate;
    }

    @Override
    public Integer getMaximumObservedBitrate() {
        return this.maximumObservedBitrate;
    }

    @Override
    public Integer getLastObservedBitrate() {
        return this.lastObservedBitrate;
    }

    @Override
    public Integer getBufferedDuration() {
        return this.bufferedDuration;
    }

    @Override
    public Integer getDurationWatched() {
        return this.durationWatched;
    }

    @Override
    public Integer getDroppedDecodedFrameCount() {
        return this.droppedDecodedFrameCount;
    }

    @Override
    public Integer getDroppedDisplayableFrameCount() {
        return this.droppedDisplayableFrameCount;
    }

    public void closeUpdates() {
    }

    public void updateStreamInformation(final StreamInformation anInformation) {
    }

    public void updateNetworkInformation(final NetworkInformation anInformation) {
        // A null information object or a null bandwidth leaves all three bitrate fields unchanged.
        if (anInformation != null) {
            final Integer anInteger = anInformation.getObservedBandwidth();
            if (anInteger != null) {
                // Zero means no bitrate has been observed yet
                if (this.minimumObservedBitrate.intValue() == 0 || this.minimumObservedBitrate.intValue() > anInteger.intValue()) {
                    // An observed 0 is stored here but then counts as unset, so the next
                    // observation replaces it.
                    this.minimumObservedBitrate = anInteger;
                }
                if (this.maximumObservedBitrate.intValue() == 0 || this.maximumObservedBitrate.intValue() < anInteger.intValue()) {
                    this.maximumObservedBitrate = anInteger;
                }
                // Example: observations 500, 300 and 800 give a minimum of 300, a maximum of 800
                // and a last value of 800.
                this.lastObservedBitrate = anInteger;
            }
        }
    }

    public void updateCurrentTime(final Long currentTime) {
    }
}
