/*
 * Concrete episode built from its full constructor and read through final getters, with the
 * bookmark position as its only value changed later. Equality is loose, matching either the
 * episode id or the season and episode numbers, which forces a constant hash code. Ordering uses
 * only season and episode numbers, newest first, and reads the other side through getters, so it
 * also works against the empty placeholder.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.util.List;

public class VODTVSeriesEpisodeResponseModelData extends VODTVSeriesEpisodeResponseModel {

    private final EpisodeId episodeId;
    private final String title;
    private final String summary;
    private final boolean premium;
    private final String description;
    private final String genre;
    /**
     * Also gates the equals fallback: only a positive value lets season and episode numbers stand
     * in for the id.
     */
    private final int seasonNumber;
    private final int episodeNumber;
    private String subtitle;
    private final int durationSeconds;
    private final PlaybackRequestModel playbackRequest;
    private final List<CastMemberResponseModel> cast;
    private final ImageURLProvider thumbnailURLProvider;
    private final ImageURLProvider backgroundURLProvider;
    private SeasonId seasonId;
    private final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder;
    private final String contentUrl;
    private Entitlements entitlements;
    private final String assetId;
    /**
     * Set by the constructor and replaced by setBookmarkPosition; no other field here has a
     * setter.
     */
    private long bookmarkPosition;
    private long releaseTime;

    /**
     * Title, genre, description, summary and subtitle are all Strings, so passing them out of
     * order compiles silently; genre comes before premium and description before summary, unlike
     * the field and Builder order.
     */
    public VODTVSeriesEpisodeResponseModelData(
            final EpisodeId episodeId,
            final String title,
            final String genre,
            final boolean premium,
            final String description,
            final String summary,
            int seasonNumber,
            final int episodeNumber,
            final String subtitle,
            final int durationSeconds,
            final long bookmarkPosition,
            final PlaybackRequestModel playbackRequest,
            final List<CastMemberResponseModel> cast, final ImageURLProvider thumbnailURLProvider,
            final ImageURLProvider backgroundURLProvider,
            final SeasonId seasonId,
            final long releaseTime,
            final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder,
            final String assetId,
            final String contentUrl,
            final Entitlements entitlements) {

        this.episodeId = episodeId;
        this.title = title;
        this.summary = summary;
        this.premium = premium;
        this.description = description;
        this.genre = genre;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.subtitle = subtitle;
        this.durationSeconds = durationSeconds;
        this.bookmarkPosition = bookmarkPosition;
        this.playbackRequest = playbackRequest;
        this.cast = cast;
        this.thumbnailURLProvider = thumbnailURLProvider;
        this.backgroundURLProvider = backgroundURLProvider;
        this.seasonId = seasonId;
        this.releaseTime = releaseTime;
        this.bookmarkRequestBuilder = bookmarkRequestBuilder;
        this.assetId = assetId;
        this.contentUrl = contentUrl;
        this.entitlements = entitlements;
    }

    public final EpisodeId getEpisodeId() {
        return episodeId;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isPremium() {
        return premium;
    }

    public final String getDescription() {
        return description;
    }

    public final int getSeasonNumber() {
        return seasonNumber;
    }

    public final int getEpisodeNumber() {
        return episodeNumber;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final int getDurationSeconds() {
        return durationSeconds;
    }

    @Override
    public final PlaybackRequestModel getPlaybackRequest() {
        return playbackRequest;
    }

    @Override
    public final ImageURLProvider getThumbnailURLProvider() {
        return thumbnailURLProvider;
    }

    @Override
    public final ImageURLProvider getBackgroundURLProvider() {
        return backgroundURLProvider;
    }

    /**
     * Returns the stored list itself, unlike the empty model, which hands out a fresh list per
     * call.
     */
    public final List<CastMemberResponseModel> getCast() {
        return cast;
    }

    @Override
    public final long getReleaseTime() {
        return releaseTime;
    }

    @Override
    public final String getContentUrl() {
        return contentUrl;
    }

    @Override
    public final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder getBookmarkRequestBuilder() {
        return bookmarkRequestBuilder;
    }

    public final long getBookmarkPosition() {
        return bookmarkPosition;
    }

    @Override
    public final Entitlements getEntitlements() {
        return entitlements;
    }

    /**
     * Overwrites the stored position in place, so every holder of this instance sees the new value
     * through getBookmarkPosition.
     */
    public final void setBookmarkPosition(long bookmarkPosition) {
        this.bookmarkPosition = bookmarkPosition;
    }

    // Episodes match by id, or by season and episode number when the season number is positive.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VODTVSeriesEpisodeResponseModelData that = (VODTVSeriesEpisodeResponseModelData) o;

        // && binds tighter than ||, so this reads id-equal OR (season > 0 AND same season AND same
        // episode). Example: different ids, both season 2 episode 5, are equal; different ids,
        // both season 0 episode 5, are not, since season 0 falls back to the id alone.
        return this.episodeId.equals(that.episodeId) || seasonNumber > 0 && this.seasonNumber == that.seasonNumber && this.episodeNumber == that.episodeNumber;
    }

    /**
     * With one shared hash value, every episode in a HashMap or HashSet lands in the same bucket,
     * so lookups degrade toward scanning all entries.
     */
    @Override
    public int hashCode() {
        // Constant, because equals can match on either episodeId or season and episode number,
        // and no single key is shared by every pair of equal episodes.
        return 0;
    }

    // Orders episodes from the latest season and episode to the earliest.
    @Override
    public int compareTo(VODTVSeriesEpisodeResponseModel episode) {
        // Returns 1, placing this after the other, when its season is lower or, in the same
        // season, its episode is lower. Example: S1E3 against S2E1 gives 1; S2E1 against S2E4
        // gives 1.
        if (seasonNumber < episode.getSeasonNumber() || (seasonNumber == episode.getSeasonNumber() && episodeNumber < episode.getEpisodeNumber()) ) {
            return 1;
        }
        // Same season and episode ties, even when the episode ids differ.
        if (seasonNumber == episode.getSeasonNumber() && episodeNumber == episode.getEpisodeNumber()) {
            return 0;
        }
        // Every remaining case means this episode is later. Example: S1E1 against the empty
        // placeholder (season 0, episode 0) reaches here and returns -1, so real episodes sort
        // before it.
        return -1;
    }

    /**
     * Public holder for constructor arguments; bookmarkRequestBuilder is declared with the
     * episode-specific builder type, not the general type the constructor takes.
     */
    public static final class Builder {
        public EpisodeId episodeId;
        public String title;
        public boolean premium;
        public String description;
        public String summary;
        public int seasonNumber;
        public String subtitle;
        public int episodeNumber;
        public List<CastMemberResponseModel> cast;
        public PlaybackRequestModel playbackRequest;
        public ImageURLProvider thumbnailURLProvider;
        public ImageURLProvider backgroundURLProvider;
        public SeasonId seasonId;
        public long releaseTime;
        public SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkRequestBuilder;
        public long bookmarkPosition;
        public String genre;
        public int durationSeconds;
        public String contentUrl;
        public Entitlements entitlements;
        public String assetId;
    }
}
