/*
 * Snapshot of playback metrics taken from the vstb player's network, stream and variant-session
 * info objects. Builder collects whichever sources are available, and build hands it to the
 * private constructor, which copies the needed numbers out at that moment and substitutes 0, an
 * empty string or an empty list for any source left null. Every numeric getter returns its value
 * as a decimal string, so a missing source reads as "0" rather than failing.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.util.Nulls;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics;

import java.util.ArrayList;

public class PlaybackStatisticsImpl implements PlaybackStatistics {

    /**
     * Raw numbers taken from the player objects at build time; the getters only format them.
     */
    private final int                           observedBandwidth;
    private int displayedFrameRate;
    private int decodedFrameRate;
    private int droppedDisplayableFrameCount;
    private int droppedDecodedFrameCount;
    private final int                           height;
    private final int                           width;
    private final int                           lastObservedBitrate;
    private final int                           maximumObservedBitrate;
    private final int                           minimumObservedBitrate;
    private final int                           numberOfVariants;
    private final String                        playlistUri;
    private final ArrayList<String>             httpResponseHeaders;

    /**
     * Each source is null-checked before use, so a builder with nothing set yields all zeros, a
     * "0x0" resolution, an empty playlist URI and an empty header list. Frame-rate and
     * dropped-frame values are read directly, while bandwidth and bitrate values go through
     * Nulls.intOrZero.
     */
    private PlaybackStatisticsImpl (Builder builder) {
        this.observedBandwidth = builder.networkInformation != null ? Nulls.intOrZero(builder.networkInformation.getObservedBandwidth()): 0;
        this.displayedFrameRate = builder.streamInformation != null ? builder.streamInformation.getDisplayedFrameRate(): 0;
        this.decodedFrameRate =  builder.streamInformation != null ? builder.streamInformation.getDecodedFrameRate(): 0;
        this.droppedDisplayableFrameCount =  builder.streamInformation != null ? builder.streamInformation.getDroppedDisplayableFrameCount(): 0;
        this.droppedDecodedFrameCount =  builder.streamInformation != null ? builder.streamInformation.getDroppedDecodedFrameCount(): 0;
        // Height and width need both the variant session info and its resolution; if either is
        // null, both stay 0.
        this.height = builder.currentVariantSessionInformation != null && builder.currentVariantSessionInformation.getVideoResolution() != null ? builder.currentVariantSessionInformation.getVideoResolution().getHeight(): 0;
        this.width = builder.currentVariantSessionInformation != null && builder.currentVariantSessionInformation.getVideoResolution() != null ? builder.currentVariantSessionInformation.getVideoResolution().getWidth(): 0;
        this.lastObservedBitrate = builder.currentVariantSessionStatistics != null? Nulls.intOrZero(builder.currentVariantSessionStatistics.getLastObservedBitrate()): 0;
        this.maximumObservedBitrate = builder.currentVariantSessionStatistics != null? Nulls.intOrZero(builder.currentVariantSessionStatistics.getMaximumObservedBitrate()) : 0;
        this.minimumObservedBitrate = builder.currentVariantSessionStatistics != null? Nulls.intOrZero(builder.currentVariantSessionStatistics.getMinimumObservedBitrate()) : 0;
        // Stays 0 when setNumberOfVariants was never called, since the builder field is a plain
        // int.
        this.numberOfVariants = builder.numberOfVariants;
        this.playlistUri = Nulls.orEmpty(builder.playlistUri);
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in getHttpResponseHeaders.
        this.httpResponseHeaders = builder.httpResponseHeaders == null ? new ArrayList<>() : builder.httpResponseHeaders;
    }

    @Override
    public String getNetworkBW() {
        return String.valueOf(observedBandwidth);
    }

    @Override
    public String getDisplayedFrameRate() {
        return String.valueOf(displayedFrameRate);
    }

    @Override
    public String getDecodedFrameRate() {
        return String.valueOf(decodedFrameRate);
    }

    @Override
    public String getDroppedDisplayableFrameCount() {
        return String.valueOf(droppedDisplayableFrameCount);
    }

    @Override
    public String getDroppedDecodedFrameCount() {
        return String.valueOf(droppedDecodedFrameCount);
    }

    /**
     * Width comes first, then height: width 1280 and height 720 give "1280x720".
     */
    @Override
    public String getVideoResolution() {
        return String.valueOf(width) + "x" + String.valueOf(height);
    }

    /**
     * Current, highest and lowest bandwidth come from the last, maximum and minimum observed
     * bitrates of the current variant session.
     */
    @Override
    public String getCurrentBW() {
        return String.valueOf(lastObservedBitrate);
    }

    @Override
    public String getHighestVariantBW() {
        return String.valueOf(maximumObservedBitrate);
    }

    @Override
    public String getLowestVariantBW() {
        return String.valueOf(minimumObservedBitrate);
    }

    @Override
    public String getPlaylistUri() {
        return playlistUri;
    }

    /**
     * Returns the stored list rather than a copy, so callers that modify it change this snapshot.
     */
    @Override
    public ArrayList<String> getHttpResponseHeaders() {
        return httpResponseHeaders;
    }

    @Override
    public String getNumberOfVariants() {
        return String.valueOf(numberOfVariants);
    }

    /**
     * Fluent builder: every setter is optional and returns this for chaining. build can be called
     * repeatedly; each call creates a new instance from the builder's current fields, and the
     * numbers read from the player objects are fixed at that call.
     */
    public static class Builder {
        private NetworkInformation                  networkInformation;
        private StreamInformation                   streamInformation;
        private VariantSessionInformation           currentVariantSessionInformation;
        private VariantSessionStatistics            currentVariantSessionStatistics;
        private int                                 numberOfVariants;
        public String                          playlistUri;
        private ArrayList<String>                   httpResponseHeaders;

        public Builder () {
        }

        public PlaybackStatisticsImpl build() {
            return new PlaybackStatisticsImpl(this);
        }

        public Builder setNetworkInformation(NetworkInformation networkInformation) {
            this.networkInformation = networkInformation;
            return this;
        }

        public Builder setStreamInformation(StreamInformation streamInformation) {
            this.streamInformation = streamInformation;
            return this;
        }

        public Builder setCurrentVariantSessionInformation(VariantSessionInformation currentVariantSessionInformation) {
            this.currentVariantSessionInformation = currentVariantSessionInformation;
            return this;
        }

        public Builder setCurrentVariantSessionStatistics(VariantSessionStatistics currentVariantSessionStatistics) {
            this.currentVariantSessionStatistics = currentVariantSessionStatistics;
            return this;
        }

        public Builder setNumberOfVariants(int numberOfVariants) {
            this.numberOfVariants = numberOfVariants;
            return this;
        }

        public Builder setPlaylistUri(String playlistUri) {
            this.playlistUri = playlistUri;
            return this;
        }

        /**
         * The list is passed on by reference to every instance built afterwards.
         */
        public Builder setHttpResponseHeaders(ArrayList<String> httpResponseHeaders) {
            this.httpResponseHeaders = httpResponseHeaders;
            return this;
        }
    }
}
