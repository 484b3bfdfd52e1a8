/*
 * Builds the response model for one TV episode, including what later playback and bookmark actions
 * need. toEpisodeResponseModel assembles episode metadata, wraps it in VOD playback metadata and a
 * playback-metadata request, and combines that with the episode's playback data into a playback
 * request. Alongside it, it builds a bookmark request builder that points back at the episode's
 * series. toEpisodeResponseModels applies the same mapping to a list in order. Images come from
 * the injected ImageURLProviderFactory, and cast members go through a
 * CastMemberResponseModelMapper created from that same factory.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModelMapper;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModelData;
import com.Prilano.util.Nulls;

import java.util.ArrayList;
import java.util.List;

/* package */ final class VODTVSeriesEpisodeMapper {

    /**
     * Source of every image provider built here, and of the cast mapper's images.
     */
    private final ImageURLProviderFactory imageService;

    String seriesName;

    /**
     * Created in the constructor after imageService is assigned, because it is built from that
     * field.
     */
    private final CastMemberResponseModelMapper castMapper;

    /* package */ VODTVSeriesEpisodeMapper(
            final ImageURLProviderFactory imageService
    ) {
        // Delegates to the main constructor with an empty series name.
        this(imageService, "");
    }

    /**
     * seasonName becomes the subtitle of both the metadata and the response model, and also the
     * playback request's assetType. When parentImage is non-null and non-empty, it takes
     * precedence over the episode's own image for the metadata and background images.
     */
    protected final VODTVSeriesEpisodeResponseModel toEpisodeResponseModel(
            final Episode item,
            final String seasonName,
            final String parentImage
    ) {

        final EpisodeMetaData.EpisodeMetaDataBuilder episodeMetaDataBuilder = new EpisodeMetaData.EpisodeMetaDataBuilder();
        episodeMetaDataBuilder.episodeId = item.getId();
        episodeMetaDataBuilder.seriesId = item.getSeriesId();
        episodeMetaDataBuilder.timestamp = item.getOriginalAirDate();
        episodeMetaDataBuilder.seasonNumber = item.getSeasonNumber();
        episodeMetaDataBuilder.number = item.getEpisodeNumber();
        episodeMetaDataBuilder.title = item.getEpisodeName();
        episodeMetaDataBuilder.description = item.getAnyDescription();
        episodeMetaDataBuilder.network = item.getNetwork();
        episodeMetaDataBuilder.duration = item.getRunningTimeSeconds();
        // The metadata stores whole seconds, truncating: 95500 ms becomes 95. The response model's
        // bookmarkPosition below keeps the raw milliseconds.
        episodeMetaDataBuilder.offsetInSeconds = (int) (item.getOffsetInMillis() / 1000);
        episodeMetaDataBuilder.subtitle = seasonName;
        // Example: a null or empty parentImage falls back to item.getImageUrl(), while a non-empty
        // one is used as is; the provider is keyed on the episode id.
        episodeMetaDataBuilder.imageProvider = imageService.getImageURLProvider(item.getId(),(parentImage != null && parentImage.length() > 0)?parentImage:item.getImageUrl());
        episodeMetaDataBuilder.contentProviderName = item.getContentProviderName();
        episodeMetaDataBuilder.tags = item.getContentGenre();

        final EpisodeMetaData episodeMetaData = episodeMetaDataBuilder.build();

        final VODPlaybackMetaData.Builder vodPlaybackMetaDataBuilder = new VODPlaybackMetaData.Builder();
        vodPlaybackMetaDataBuilder.content = episodeMetaData;
        // Same image choice as the metadata, built as a separate provider for the playback
        // metadata.
        vodPlaybackMetaDataBuilder.imageProvider = imageService.getImageURLProvider(item.getId(),(parentImage != null && parentImage.length() > 0)?parentImage:item.getImageUrl());
        vodPlaybackMetaDataBuilder.asset = item.getId();
        final VODPlaybackMetaData vodPlaybackMetaData = vodPlaybackMetaDataBuilder.build();

        final EpisodeId episodeId = item.getId();
        // Kept separately because the thumbnail always uses the episode's own image, unlike the
        // providers that prefer parentImage.
        final String imageURL = item.getImageUrl();

        final GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder playbackMetaDataRequestBuilder = new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
        playbackMetaDataRequestBuilder.playbackMetaData = vodPlaybackMetaData;
        final GetPlaybackMetaDataByPlaybackMetaDataRequestModel getPlaybackMetaDataByPlaybackMetaDataRequestModel = playbackMetaDataRequestBuilder.build();
        final VODTVSeriesEpisodeResponseModelData.Builder episodeBuilder = new VODTVSeriesEpisodeResponseModelData.Builder();
        episodeBuilder.episodeId = episodeId;
        episodeBuilder.title = item.getEpisodeName();
        episodeBuilder.genre = item.getTitle();
        episodeBuilder.premium = item.isNew();
        episodeBuilder.description = item.getAnyDescription();
        episodeBuilder.summary = item.getShortDescription();
        episodeBuilder.episodeNumber = item.getEpisodeNumber();
        episodeBuilder.seasonNumber = item.getSeasonNumber();
        episodeBuilder.subtitle = seasonName;
        episodeBuilder.durationSeconds = item.getRunningTimeSeconds();
        episodeBuilder.bookmarkPosition = item.getOffsetInMillis();
        // Cast images come from the same factory through castMapper.
        episodeBuilder.cast = this.castMapper.mapList(item.getCast());
        episodeBuilder.seasonId = item.getSeason();
        // The bookmark request is kept as a builder rather than built; it holds the episode id and
        // a request for the episodes of the episode's series.
        final SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkBuilder = new SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder();
        bookmarkBuilder.episodeId = item.getId();
        final GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl.Builder seriesRequestBuilder = new GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl.Builder();
        seriesRequestBuilder.seriesId = item.getSeriesId();
        bookmarkBuilder.seriesRequest = seriesRequestBuilder.build();
        episodeBuilder.bookmarkRequestBuilder = bookmarkBuilder;
        // The playback request ties the playback-metadata request to the episode and series ids
        // and the episode's raw playback data.
        final VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel.VodTVSeriesEpisodePlaybackBuilder playbackBuilder = new VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel.VodTVSeriesEpisodePlaybackBuilder();
        playbackBuilder.metaData = getPlaybackMetaDataByPlaybackMetaDataRequestModel;
        playbackBuilder.episodeId = episodeId;
        playbackBuilder.seriesId = item.getSeriesId();
        playbackBuilder.playbackData = item.getPlaybackData();
        playbackBuilder.assetType = seasonName;
        episodeBuilder.playbackRequest = playbackBuilder.build();
        episodeBuilder.releaseTime = item.getOriginalAirDate();
        episodeBuilder.assetId = item.getRating();
        // Takes the first entry of getDtvRatings, or null when that list is empty, which
        // Nulls.orEmpty then handles in the constructor call below.
        episodeBuilder.contentUrl = item.getDtvRatings().isEmpty() ? null : item.getDtvRatings().get(0);
        episodeBuilder.thumbnailURLProvider = imageService.getImageURLProvider(episodeId,imageURL);
        // Keyed on the series id rather than the episode id, with the same parentImage preference
        // as the metadata image.
        episodeBuilder.backgroundURLProvider = imageService.getImageURLProvider(item.getSeriesId(),(parentImage != null && parentImage.length() > 0)?parentImage:item.getImageUrl());
        episodeBuilder.entitlements = item.getEntitlements();
        // Null builder fields are swapped for defaults: EpisodeId.NULL, an empty subtitle,
        // PlaybackRequestModel.EMPTY, ImageURLProvider.DEFAULT, an empty bookmark builder and
        // Entitlements.EMPTY, with strings and lists going through Nulls; seasonId and releaseTime
        // pass through unchanged.
        final VODTVSeriesEpisodeResponseModel episodeResponseModel = new VODTVSeriesEpisodeResponseModelData(
                episodeBuilder.episodeId != null ? episodeBuilder.episodeId : EpisodeId.NULL,
                Nulls.orEmpty(episodeBuilder.title),
                Nulls.orEmpty(episodeBuilder.genre),
                episodeBuilder.premium,
                Nulls.orEmpty(episodeBuilder.description),
                Nulls.orEmpty(episodeBuilder.summary),
                episodeBuilder.seasonNumber,
                episodeBuilder.episodeNumber,
                episodeBuilder.subtitle != null ? episodeBuilder.subtitle : "",
                episodeBuilder.durationSeconds,
                episodeBuilder.bookmarkPosition,
                episodeBuilder.playbackRequest != null ? episodeBuilder.playbackRequest : PlaybackRequestModel.EMPTY,
                Nulls.orEmptyList(episodeBuilder.cast),
                episodeBuilder.thumbnailURLProvider != null ? episodeBuilder.thumbnailURLProvider : ImageURLProvider.DEFAULT,
                episodeBuilder.backgroundURLProvider != null ? episodeBuilder.backgroundURLProvider : ImageURLProvider.DEFAULT,
                episodeBuilder.seasonId,
                episodeBuilder.releaseTime,
                episodeBuilder.bookmarkRequestBuilder != null
                        ? episodeBuilder.bookmarkRequestBuilder
                        : SetBookmarkRequestModel.SetBookmarkRequestModelBuilder.EMPTY,
                Nulls.orEmpty(episodeBuilder.assetId),
                Nulls.orEmpty(episodeBuilder.contentUrl),
                episodeBuilder.entitlements != null ? episodeBuilder.entitlements : Entitlements.EMPTY);
        return episodeResponseModel;
    }

    /**
     * Maps each episode with the same season label and parent image, keeping input order; the
     * result list is sized to the input, so an empty list gives an empty result.
     */
    public final List<VODTVSeriesEpisodeResponseModel> toEpisodeResponseModels(
            final List<Episode> items,
            final String seasonNumber,
            final String imageURL
    ) {
         final List<VODTVSeriesEpisodeResponseModel> episodeResponseModels = new ArrayList<>(items.size());
         for (final Episode item : items) {
             episodeResponseModels.add(toEpisodeResponseModel(item, seasonNumber, imageURL));
         }
        return episodeResponseModels;
    }
    /**
     * Main constructor; seriesName is stored exactly as given.
     */
    VODTVSeriesEpisodeMapper(
            final ImageURLProviderFactory imageService,
            final String seriesName
    ) {
        this.imageService = imageService;
        this.seriesName = seriesName;
        this.castMapper = new CastMemberResponseModelMapper(this.imageService);
    }
}
