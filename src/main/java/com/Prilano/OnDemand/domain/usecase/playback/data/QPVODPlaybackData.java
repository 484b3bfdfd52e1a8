/*
 * Carries what is needed to play one on-demand QP item: stream and license URLs, encryption and
 * DRM type, poster, ad markers and ad ids, bookmark, duration, and a set of session and asset
 * strings. QPVODPlaybackDataBuilder collects these in public fields or through setAsset and
 * setMetaData, while number, items and content come through the base builder's setters. When build
 * calls create, the builder passes a dozen values as arguments and itself as the last one, and the
 * constructor copies the remaining values from it. Equality is inherited and rests on number
 * alone.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.List;

public class QPVODPlaybackData extends QPPlaybackData implements VODPlaybackData {

    /**
     * index and bookmark stay mutable after construction, unlike the final fields below.
     */
    public int index;

    public long bookmark;
    public final List<AdMarkerData> adMarkers;
    public final Content content;
    public final String streamUrl;
    public final String licenseUrl;
    public final boolean encrypted;
    public final String posterUrl;
    public final String name;
    public final boolean playable;
    public final String contentId;
    public final String adContentId;
    public final boolean adEnabled;
    public final String sectionBrandId;
    public final String freewheelVideoAssetId;
    public final int duration;
    public final boolean fastForwardEligible;
    public final String asset;
    public final String channelId;
    public final String drmType;
    public final String metaData;
    public final String serviceId;
    public final String sessionId;
    public final String stream;
    public final String ticket;

    private QPVODPlaybackData(int number, long bookmark, List<AdMarkerData> adMarkers, String streamUrl,
                              boolean encrypted,
                              String licenseUrl,
                              String posterUrl, int index,
                              List<String> items, Content content, String name, boolean playable,
                              QPVODPlaybackDataBuilder builder) {

        super(number, items);
        this.bookmark = bookmark;
        this.adMarkers = adMarkers;
        this.streamUrl = streamUrl;
        this.encrypted = encrypted;
        this.licenseUrl = licenseUrl;
        this.posterUrl = posterUrl;
        this.content = content;
        this.index = index;
        this.name = name;
        this.playable=playable;
        // The builder is read only here, during construction, so later changes to it do not reach
        // this object; the adMarkers list and items are kept by reference.
        this.contentId = builder.contentId;
        this.adContentId = builder.adContentId;
        this.adEnabled = builder.adEnabled;
        this.sectionBrandId = builder.sectionBrandId;
        this.freewheelVideoAssetId = builder.freewheelVideoAssetId;
        this.duration = builder.duration;
        this.fastForwardEligible = builder.fastForwardEligible;
        this.asset = builder.asset;
        this.channelId = builder.channelId;
        this.drmType = builder.drmType;
        this.metaData = builder.metaData;
        this.serviceId = builder.serviceId;
        this.sessionId = builder.sessionId;
        this.stream = builder.stream;
        this.ticket = builder.ticket;
    }

    @Override
    public final boolean isPlayable() {
        return this.playable;
    }

    @Override
    public final <T> T accept(QPPlaybackDataVisitor<T> visitor) {
        return visitor.visitVod(this);
    }

    @Override
    public final Content getSource() {
        return this.content;
    }

    public static final class QPVODPlaybackDataBuilder extends QPPlaybackDataBuilder<QPVODPlaybackDataBuilder, QPVODPlaybackData> {
        public String streamUrl;
        public String licenseUrl;
        public boolean encrypted;
        public String posterUrl;
        public String name;
        public int index;
        public long bookmark = 0;
        public boolean playable;
        public List<AdMarkerData> adMarkers;
        /** The raw content id, the same id that setContent wraps. */
        public String contentId;
        public String adContentId;
        public boolean adEnabled;
        public String sectionBrandId;
        public String freewheelVideoAssetId;
        /** Running time in seconds. */
        public int duration;
        public boolean fastForwardEligible;
        public String channelId;
        public String drmType;
        public String serviceId;
        public String sessionId;
        public String stream;
        public String ticket;
        private String asset;
        private String metaData;

        /**
         * asset and metaData are private, so these chained setters are their only way in; they
         * return this directly instead of going through self().
         */
        public final QPVODPlaybackDataBuilder setAsset(String asset) {
            this.asset = asset;
            return this;
        }

        public final QPVODPlaybackDataBuilder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        @Override
        protected final QPVODPlaybackDataBuilder self() {
            return this;
        }

        @Override
        protected final QPVODPlaybackData create(int number, Content content, List<String> items) {

            // Arguments follow the constructor's order, not the field order: items, content and
            // name come after index, and the builder itself comes last.
            return new QPVODPlaybackData(number, bookmark, adMarkers, streamUrl, encrypted, licenseUrl,
                    posterUrl, index, items, content, name, playable, this);
        }
    }

}
