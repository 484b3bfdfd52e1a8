/*
 * Request to start on-demand playback of one series episode. It holds episode and series ids, an
 * optional episodes-by-season request, an extra key and a playback type number taken from the
 * playback data. Only the nested builder can create it, since the constructor is private. build
 * fills missing ids and strings with NULL constants or empty strings, and handlers receive the
 * model through loadVodTvSeriesEpisode. Equality and hashing come from the parent, so the
 * episode-specific fields do not affect them.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel;
import com.Prilano.util.Nulls;

public class VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel extends PlaybackByPlaybackDataRequestModel {
    public final EpisodeId episodeId;

    public final SeriesId seriesId;

    public final int playbackType;

    /**
     * May be null, because build passes seasonsRequest through without a fallback.
     */
    private GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel episodesRequest;

    /**
     * Package-private. build guarantees it is never null, since an unset key arrives as an empty
     * string.
     */
    String extraKey;

    private VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel(PlaybackData playbackData,
                                                                 GetPlaybackMetaDataRequestModel metaDataRequest,
                                                                 EpisodeId episodeId,
                                                                 SeriesId seriesId,
                                                                 GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel episodesRequest,
                                                                 String accountId,
                                                                 String deviceId,
                                                                 String extraKey) {
        super(playbackData, metaDataRequest, accountId, deviceId);
        this.episodeId = episodeId;
        this.seriesId = seriesId;
        // Reading getNumber here requires a non-null playbackData; build supplies
        // PlaybackData.EMPTY when none is set.
        playbackType = playbackData.getNumber();
        this.episodesRequest = episodesRequest;
        this.extraKey = extraKey;
    }

    @Override
    public final <T> T accept(PlaybackRequestHandler<T> handler) {
        return handler.loadVodTvSeriesEpisode(this);
    }

    @Override
    public boolean equals(Object o) {
        // Adds only a type check to the parent's comparison.
        return o == this || (o instanceof VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel && super.equals(o));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static final class VodTVSeriesEpisodePlaybackBuilder {
        /**
         * The builder has public fields and no setter methods, so callers assign the fields
         * directly before calling build.
         */
        public PlaybackData playbackData;
        public GetPlaybackMetaDataRequestModel metaData;
        public EpisodeId episodeId;
        public SeriesId seriesId;
        public GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel seasonsRequest;
        public String extraKey;

        /** The content provider's name, reported with the playback. */
        public String assetId;
        /** The series' name, reported with the playback. */
        public String assetType;

        public final VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel build() {
            PlaybackData data = playbackData != null ? playbackData : PlaybackData.EMPTY;

            GetPlaybackMetaDataRequestModel metaDataRequest = metaData != null ? metaData : GetPlaybackMetaDataRequestModel.EMPTY;

            EpisodeId episode = episodeId != null ? episodeId : EpisodeId.NULL;

            SeriesId series = seriesId != null ? seriesId : SeriesId.NULL;

            // Unlike the other parts, no placeholder is substituted here.
            GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel seasons = seasonsRequest;

            // assetId becomes the accountId argument and assetType becomes the deviceId argument;
            // a null value becomes an empty string.
            String accountIDorEmpty = Nulls.orEmpty(assetId);

            String deviceIdOrEmpty = Nulls.orEmpty(assetType);

            String extraKeyOrEmpty = Nulls.orEmpty(extraKey);

            return new VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel(data, metaDataRequest, episode, series,
                                                                            seasons, accountIDorEmpty, deviceIdOrEmpty,
                                                                            extraKeyOrEmpty);
        }
    }
}
