/*
 * Immutable value holding one episode bookmark's display and playback data, set wholly through the
 * constructor and read through getters. It identifies itself to bookmark visitors as an episode
 * and orders itself against other progress entries by timestamp, newest first. Equality depends on
 * episode id, offset, subtitle and timestamp. The nested Builder is a set of public mutable fields
 * with no build step of its own.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks.data;

import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.progress.ProgressVisitor;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public class BookmarkEpisodeResponseModelData extends BookmarkEpisodeResponseModel {

    private final EpisodeId episodeId;
    private final String title, subtitle, description;
    private final int seasonNumber, episodeNumber, offsetInSeconds, durationInSeconds;
    private final boolean watched;
    private final String imageUrl;
    private final long timestamp;
    private final SeriesId seriesId;
    private final ImageURLProvider imageUrlProvider, backupImageProvider;
    private final GetVODTVSeriesDetailsRequestModel seriesDetailsRequest;
    private final PlaybackRequestModel playbackRequest;

    @Override
    public final <R> R accept(BookmarkResponseVisitor<R> visitor) {
        // Sends bookmark visitors to their episode branch, so callers handle movies and episodes
        // without casting.
        return visitor.visitEpisode(this);
    }

    @Override
    public final EpisodeId getEpisodeId() {
        return episodeId;
    }

    @Override
    public final boolean isWatched() {
        return watched;
    }

    @Override
    public final int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public final int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public final SeriesId getSeriesId() {
        return seriesId;
    }

    @Override
    public final GetVODTVSeriesDetailsRequestModel getSeriesDetailsRequest() {
        return seriesDetailsRequest;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        return imageUrlProvider;
    }

    @Override
    public final PlaybackRequestModel getPlaybackRequest() {
        return playbackRequest;
    }

    @Override
    public final int getDurationInSeconds() {
        return durationInSeconds;
    }

    @Override
    public final ImageURLProvider getBackupImageProvider() {
        return backupImageProvider;
    }

    @Override
    public int getOffsetInSeconds() {
        return offsetInSeconds;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public <R> R accept(ProgressVisitor<R> visitor) {
        return null;
    }

    @Override
    public int compareTo(Progress another) {
        // Compares the other timestamp against this one, which reverses natural order: with
        // timestamps 100 and 200, sorting puts 200 first.
        return Long.valueOf(another.getTimestamp()).compareTo(timestamp);
    }

    /**
     * Parameter order differs from field order: description and backupImageProvider come last,
     * after playbackRequest, so positional calls must follow this signature.
     */
    public BookmarkEpisodeResponseModelData(EpisodeId episodeId, String title, String subtitle, int seasonNumber, int episodeNumber, boolean watched, String imageUrl, int offsetInSeconds, int durationInSeconds, long timestamp, SeriesId seriesId, ImageURLProvider imageUrlProvider, GetVODTVSeriesDetailsRequestModel seriesDetailsRequest, PlaybackRequestModel playbackRequest, String description, ImageURLProvider backupImageProvider) {
        this.episodeId = episodeId;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.watched = watched;
        this.imageUrl = imageUrl;
        this.offsetInSeconds = offsetInSeconds;
        this.durationInSeconds = durationInSeconds;
        this.timestamp = timestamp;
        this.seriesId = seriesId;
        this.imageUrlProvider = imageUrlProvider;
        this.seriesDetailsRequest = seriesDetailsRequest;
        this.playbackRequest = playbackRequest;
        this.backupImageProvider = backupImageProvider;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getMessage() {
        // The message for an episode bookmark is its subtitle, while the movie variant reports its
        // title.
        return subtitle;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null && object instanceof BookmarkEpisodeResponseModelData) {
            BookmarkEpisodeResponseModelData another = (BookmarkEpisodeResponseModelData) object;
            // Title, season and episode numbers, duration, watched flag and providers are ignored,
            // so bookmarks that differ only in those fields are equal. Null subtitles match each
            // other.
            result = another.episodeId.equals(this.episodeId) && another.getOffsetInSeconds() == this.offsetInSeconds && (another.subtitle == null ? this.subtitle == null : another.subtitle.equals(this.subtitle)) && another.getTimestamp() == this.timestamp;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Sums exactly the fields that equals checks, so equal objects hash alike. The timestamp
        // is cast to int, which keeps its low 32 bits.
        return this.episodeId.hashCode() + (this.subtitle == null ? 0 : this.subtitle.hashCode()) + this.getOffsetInSeconds() + (int) this.getTimestamp();
    }

    /**
     * Plain carrier of mutable public fields with no build method. Its names differ from the
     * constructor's, such as id for episodeId and durationSec for durationInSeconds.
     */
    public final static class Builder {
        public EpisodeId id;
        public String title, name, seriesDescription;
        public int seasonNumber, episodeNumber;
        public boolean isNew;
        public String onDemandName;
        public ImageURLProvider imageURLProviderImageEndpoint;
        public ImageURLProvider imageURLProviderChannelEndpoint;
        public GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel;
        public VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel playbackRequestModel;
        public int offsetInSeconds, durationSec;
        public long timestamp;
        public SeriesId seriesId;
    }
}
