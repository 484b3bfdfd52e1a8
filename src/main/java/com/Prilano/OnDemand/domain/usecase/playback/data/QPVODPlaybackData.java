package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.List;

/**
 * VOD playback data. It inherits equality by number alone, so two instances with the same number
 * are equal even when their streams differ.
 */
public class QPVODPlaybackData extends QPPlaybackData implements VODPlaybackData {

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

    /**
     * Private, so instances come only from QPVODPlaybackDataBuilder.
     */
    private QPVODPlaybackData(int number, long bookmark, List<AdMarkerData> adMarkers, String streamUrl,
                              boolean encrypted,
                              String licenseUrl,
                              String posterUrl, int index,
                              List<String> items, Content content, String name, boolean playable) {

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
        /**
         * Playback starts from 0 unless a bookmark is set. An unset adMarkers list is passed as
         * null.
         */
        public long bookmark = 0;
        public boolean playable;
        public List<AdMarkerData> adMarkers;

        @Override
        protected final QPVODPlaybackDataBuilder self() {
            return this;
        }

        @Override
        protected final QPVODPlaybackData create(int number, Content content, List<String> items) {

            // The raw items list from the base builder is passed through unchecked.
            return new QPVODPlaybackData(number, bookmark, adMarkers, streamUrl, encrypted, licenseUrl,
                    posterUrl, index, items, content, name, playable);
        }
    }

}
