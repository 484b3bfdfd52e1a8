/*
 * Immutable search-result summary of a TV series, normally assembled through the nested builder
 * because the constructor is visible only inside this package. Each getter returns the value given
 * at construction without transformation. Equality and hashing use only the series id, so two
 * summaries with the same id compare equal even if titles, images or entitlements differ, which
 * makes duplicates by id collapse in sets and maps.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.data;

import com.Prilano.OnDemand.domain.data.d.SeriesSummary;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public class QPSearchableSeries extends SeriesSummary {

    private final PlaybackData playBackData;

    private final String title;
    private final String name;
    private final SeriesId id;
    private final int numOfEpisodes;
    private final String imageUrl;
    private Entitlements entitlements;
    private String contentProviderName;
    private final boolean isNew;
    private final String channelLogoUrl;

    /**
     * Arguments are stored as given; no argument is validated, so nulls and a negative episode
     * count pass through.
     */
    QPSearchableSeries(
            PlaybackData playBackData,
            String title,
            String name,
            SeriesId id,
            int numOfEpisodes,
            String imageUrl,
            Entitlements entitlements,
            String contentProviderName,
            boolean isNew,
            String channelLogoUrl
    ) {
        this.playBackData = playBackData;
        this.title = title;
        this.name = name;
        this.id = id;
        this.numOfEpisodes = numOfEpisodes;
        this.imageUrl = imageUrl;
        this.entitlements = entitlements;
        this.contentProviderName = contentProviderName;
        this.isNew = isNew;
        this.channelLogoUrl = channelLogoUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SeriesId getId() {
        return id;
    }

    @Override
    public int getNumOfEpisodes() {
        return numOfEpisodes;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public Entitlements getEntitlements() {
        return entitlements;
    }

    @Override
    public String getContentProviderName() {
        return contentProviderName;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return playBackData;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        QPSearchableSeries that = (QPSearchableSeries) o;

        // Dereferences id directly, so the id must be non-null for comparisons to work; other
        // fields play no part.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: both depend on id alone.
        return id.hashCode();
    }

    /**
     * Collects values through chained setters and passes them to the package-private constructor
     * in build. Any field never set keeps its Java default: null for references, 0 for
     * numOfEpisodes and false for isNew. Example: a builder given only setId and setTitle builds a
     * series with 0 episodes, isNew false and null image, entitlements and logo.
     */
    public static class QPSearchableSeriesBuilder {

        private PlaybackData playBackData;
        private String title;
        private String name;
        private SeriesId id;
        private int numOfEpisodes;
        private String imageUrl;
        private Entitlements entitlements;
        private String contentProviderName;
        private boolean isNew;
        private String channelLogoUrl;

        public QPSearchableSeriesBuilder setPlayBackData(PlaybackData playBackData) {
            this.playBackData = playBackData;
            return this;
        }

        public QPSearchableSeriesBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public QPSearchableSeriesBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public QPSearchableSeriesBuilder setId(SeriesId id) {
            this.id = id;
            return this;
        }

        public QPSearchableSeriesBuilder setNumOfEpisodes(int numOfEpisodes) {
            this.numOfEpisodes = numOfEpisodes;
            return this;
        }

        public QPSearchableSeriesBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public QPSearchableSeriesBuilder setEntitlements(Entitlements entitlements) {
            this.entitlements = entitlements;
            return this;
        }

        public QPSearchableSeriesBuilder setContentProviderName(String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        public QPSearchableSeriesBuilder setIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public QPSearchableSeriesBuilder setChannelLogoUrl(String channelLogoUrl) {
            this.channelLogoUrl = channelLogoUrl;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several series, and setters called afterwards do not change series already
         * built.
         */
        public QPSearchableSeries build() {
            return new QPSearchableSeries(
                    playBackData,
                    title,
                    name,
                    id,
                    numOfEpisodes,
                    imageUrl,
                    entitlements,
                    contentProviderName,
                    isNew,
                    channelLogoUrl
            );
        }
    }
}
