/*
 * Episode progress that carries the metadata needed to show and resume an episode: ids, titles,
 * numbering, images, provider, duration, playback data and the request model for fetching playback
 * metadata. Only the Builder can create it, and the constructor replaces null builder values with
 * defaults. equals and hashCode cover a subset of the fields, and compareTo orders by timestamp
 * with the newest first.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

import com.Prilano.OnDemand.domain.data.progress.EpisodeProgress;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

public class QPBookmarkEpisodeWithEpisodeData extends EpisodeProgress {

    private final EpisodeId id;
    private final SeriesId seriesId;
    private final String title;
    private final String name;
    private final String seriesName;
    private final int seasonNumber;
    private final int episodeNumber;
    private final boolean isNew;
    private final String contentProviderName;
    private final String imageUrl;
    private final int progress;
    private final int durationSec;
    private final long timestamp;
    private final PlaybackData playbackData;
    private final GetPlaybackMetaDataRequestModel getPlaybackMetaDataRequestModel;
    private final String channelLogoUrl;

    /**
     * Private, so instances come only from Builder.build. Ids, playback data and the request model
     * fall back to their NULL or EMPTY constants, and strings go through Nulls.orEmpty; equals and
     * hashCode then call methods on these fields without null checks. Numeric and boolean fields
     * are copied as is and default to 0 or false when unset.
     */
    private QPBookmarkEpisodeWithEpisodeData(final Builder builder) {
        this.id = builder.id != null ? builder.id : EpisodeId.NULL;
        this.seriesId = builder.seriesId != null ? builder.seriesId : SeriesId.NULL;
        this.title = Nulls.orEmpty(builder.title);
        this.name = Nulls.orEmpty(builder.name);
        this.seriesName = Nulls.orEmpty(builder.seriesName);
        this.seasonNumber = builder.seasonNumber;
        this.episodeNumber = builder.episodeNumber;
        this.isNew = builder.isNew;
        this.contentProviderName = Nulls.orEmpty(builder.contentProviderName);
        this.imageUrl = Nulls.orEmpty(builder.imageUrl);
        this.progress = builder.progress;
        this.durationSec = builder.durationSec;
        this.timestamp = builder.timestamp;
        this.playbackData = builder.playbackData != null ? builder.playbackData : PlaybackData.EMPTY;
        this.getPlaybackMetaDataRequestModel = builder.getPlaybackMetaDataRequestModel != null
                ? builder.getPlaybackMetaDataRequestModel : GetPlaybackMetaDataRequestModel.EMPTY;
        this.channelLogoUrl = Nulls.orEmpty(builder.channelLogoUrl);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean equals = true;

        // The same reference is equal at once; otherwise the exact runtime class must match, so a
        // subclass instance never equals an instance of this class.
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                equals = false;
            } else {
                final QPBookmarkEpisodeWithEpisodeData that = (QPBookmarkEpisodeWithEpisodeData) obj;
                // Compares progress, timestamp, id, title, name, seriesName, isNew, imageUrl,
                // playbackData, channelLogoUrl and the request model. seriesId, seasonNumber,
                // episodeNumber, contentProviderName and durationSec are not compared, so two
                // bookmarks that differ only in, say, episodeNumber are equal.
                equals = this.progress == that.progress
                        && this.timestamp == that.timestamp
                        && this.id.equals(that.id)
                        && this.title.equals(that.title)
                        && this.name.equals(that.name)
                        && this.seriesName.equals(that.seriesName)
                        && this.isNew == that.isNew
                        && this.imageUrl.equals(that.imageUrl)
                        && this.playbackData.equals(that.playbackData)
                        && this.channelLogoUrl.equals(that.channelLogoUrl)
                        && this.getPlaybackMetaDataRequestModel.equals(that.getPlaybackMetaDataRequestModel);
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier over id, name, isNew, imageUrl, progress, timestamp,
        // playbackData, the request model and channelLogoUrl. equals also compares every one of
        // these, so equal objects get equal hashes.
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (isNew ? 1 : 0);
        result = 31 * result + imageUrl.hashCode();
        result = 31 * result + progress;
        // Folds the high 32 bits into the low ones: timestamp 0x100000002 gives 0x100000002 ^ 0x1
        // = 0x100000003, which casts to 3.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + playbackData.hashCode();
        result = 31 * result + getPlaybackMetaDataRequestModel.hashCode();
        result = 31 * result + channelLogoUrl.hashCode();
        return result;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getSeriesName() {
        return this.seriesName;
    }

    @Override
    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    @Override
    public int getEpisodeNumber() {
        return this.episodeNumber;
    }

    @Override
    public boolean isNew() {
        return this.isNew;
    }

    @Override
    public String getContentProviderName() {
        return this.contentProviderName;
    }

    @Override
    public EpisodeId getId() {
        return this.id;
    }

    @Override
    public SeriesId getSeriesId() {
        return this.seriesId;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    @Override
    public GetPlaybackMetaDataRequestModel getGetPlaybackMetaDataRequestModel() {
        return getPlaybackMetaDataRequestModel;
    }

    @Override
    public int getDurationSec() {
        return durationSec;
    }

    @Override
    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    @Override
    public int getOffsetInSeconds() {
        return this.progress;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Reverses natural order, as in the other bookmark types: this at 100 against another at 200
     * returns 1, which places the newer item first.
     */
    @Override
    public int compareTo(Progress o) {
        return Long.valueOf(o.getTimestamp()).compareTo(this.timestamp);
    }


    /**
     * Holds optional values until build; each build creates a new instance, so one builder can
     * produce several.
     */
    public static final class Builder {

        private EpisodeId id;

        public final Builder setId(EpisodeId id) {
            this.id = id;
            return this;
        }

        /**
         * Public, unlike most builder fields, so it can also be assigned directly without
         * setSeriesId.
         */
        public SeriesId seriesId;

        public final Builder setSeriesId(SeriesId seriesId) {
            this.seriesId = seriesId;
            return this;
        }

        private String title;

        public final Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        private String name;

        /**
         * Setter order differs from the field order here; setSeriesName writes seriesName and
         * setName writes name.
         */
        public final Builder setSeriesName(final String seriesName) {
            this.seriesName = seriesName;
            return this;
        }

        private String seriesName;

        public final Builder setName(final String name) {
            this.name = name;
            return this;
        }

        /**
         * seasonNumber and episodeNumber default to 0 when never set, and neither affects equals
         * or hashCode.
         */
        private int seasonNumber;

        public final Builder setSeasonNumber(final int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        private int episodeNumber;

        public final Builder setEpisodeNumber(final int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        private boolean isNew;

        public final Builder setIsNew(final boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        private String contentProviderName;

        public final Builder setContentProviderName(final String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        private String imageUrl;

        public final Builder setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Returned by getOffsetInSeconds; no unit conversion happens here.
         */
        private int progress;

        public final Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        /**
         * Copied as given and, like contentProviderName, plays no part in equals or hashCode.
         */
        private int durationSec;

        public final Builder setDurationSec(int durationSec) {
            this.durationSec = durationSec;
            return this;
        }

        /**
         * Ordering key for compareTo. It is 0 when unset, which sorts after any positive
         * timestamp.
         */
        private long timestamp;

        public final Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Null is replaced by PlaybackData.EMPTY when built.
         */
        private PlaybackData playbackData;

        public final Builder setPlaybackData(final PlaybackData playbackData) {
            this.playbackData = playbackData;
            return this;
        }

        /**
         * Public like seriesId; a null here becomes GetPlaybackMetaDataRequestModel.EMPTY in the
         * constructor.
         */
        public GetPlaybackMetaDataRequestModel getPlaybackMetaDataRequestModel;

        public final Builder setGetPlaybackMetaDataRequestModel(final GetPlaybackMetaDataRequestModel getPlaybackMetaDataRequestModel) {
            this.getPlaybackMetaDataRequestModel = getPlaybackMetaDataRequestModel;
            return this;
        }

        /**
         * Null becomes an empty string through Nulls.orEmpty, like the other text fields.
         */
        private String channelLogoUrl;

        public final Builder setChannelLogoUrl(final String channelLogoUrl) {
            this.channelLogoUrl = channelLogoUrl;
            return this;
        }

        public final QPBookmarkEpisodeWithEpisodeData build() {
            return new QPBookmarkEpisodeWithEpisodeData(this);
        }
    }
}
