/*
 * Turns a SeriesDetails into the details response model shown for a series. The featured episode
 * already stored on the details object is mapped through VODTVSeriesEpisodeMapper. Each season
 * becomes a season model carrying a ready-made request for its episodes. The series' artwork and
 * background URLs become poster and banner providers from the shared ImageURLProviderFactory.
 * Every field goes into a builder first and is replaced by a default when null as the final model
 * is constructed.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.Season;
import com.Prilano.OnDemand.domain.data.tvseries.SeriesDetails;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModelData;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModelData;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.util.Nulls;

import java.util.ArrayList;
import java.util.List;

public final class VODTVSeriesDetailsMapper  extends Mapper<SeriesDetails, VODTVSeriesDetailsResponseModel> {
    /**
     * Shared with the episode mapper created in map, so series and featured-episode images come
     * from the same factory.
     */
    private final ImageURLProviderFactory service;

    public VODTVSeriesDetailsMapper(
            final ImageURLProviderFactory service
    ) {
        this.service = service;
    }

    @Override
    public final VODTVSeriesDetailsResponseModel map(final SeriesDetails item) {
        final SeriesId id = item.getId();
        final VODTVSeriesEpisodeEmptyResponseModel featuredEpisodeDetailsResponseModel =
                VODTVSeriesEpisodeResponseModel.EMPTY;
        final Episode featuredEpisode = item.getFeaturedEpisodeDetails();

        VODTVSeriesEpisodeResponseModel actualFeaturedEpisode = null;
        // The featured episode is mapped with the series name as its subtitle and the series
        // background as its parent image, so its artwork follows the series whenever that
        // background URL is non-empty; without an episode the empty episode model is used.
        if (featuredEpisode != null) {
            actualFeaturedEpisode = new VODTVSeriesEpisodeMapper(this.service)
                    .toEpisodeResponseModel(
                            featuredEpisode, item.getName(), item.getBgImageUrl()
                    );
        }
        else {
            actualFeaturedEpisode = featuredEpisodeDetailsResponseModel;
        }



        final VODTVSeriesDetailsResponseModelData.Builder builder = new VODTVSeriesDetailsResponseModelData.Builder();

        builder.seriesId = id;
        builder.title = item.getName();
        builder.subtitle = item.getAttrTag();
        builder.tags = item.getNetwork();
        builder.categories = item.getContentGenre();
        builder.genre = item.getResourceType();
        builder.description = item.getLongDescription();
        builder.shortDescription = item.getLongDescription();
        final List<Season> seasons = item.getSeasons();
        final String seriesName = item.getName();
        final List<TVSeriesSeasonResponseModel> seasonResponseModels = new ArrayList<>();
        // Seasons keep the order returned by getSeasons; an empty list gives an empty seasons
        // list.
        for (final Season season : seasons) {
            final TVSeriesSeasonResponseModelData.Builder seasonBuilder = new TVSeriesSeasonResponseModelData.Builder();
            seasonBuilder.seasonId = season.getId();
            seasonBuilder.title = season.getName();
            seasonBuilder.seasonNumber = season.getSeasonNumber();
            seasonBuilder.episodeCount = season.getNumOfEpisodes();
            seasonBuilder.seriesId = season.getSeriesId();
            // The request carries the season id, series id and series name, so the season's
            // episodes can be fetched later without the details object.
            seasonBuilder.episodesRequest = new GetAllVODTVSeriesEpisodesRequestModel(season.getId(),season.getSeriesId(), seriesName);
            // Null ids become the SeasonId.NULL and SeriesId.NULL sentinels and the title passes
            // through Nulls.orEmpty, so season models hold no null ids.
            seasonResponseModels.add(new TVSeriesSeasonResponseModelData(
                    seasonBuilder.seasonId != null ? seasonBuilder.seasonId : SeasonId.NULL,
                    Nulls.orEmpty(seasonBuilder.title),
                    seasonBuilder.seriesId != null ? seasonBuilder.seriesId : SeriesId.NULL,
                    seasonBuilder.seasonNumber,
                    seasonBuilder.episodeCount,
                    seasonBuilder.episodesRequest));
        }
        builder.seasons = seasonResponseModels;
        // Both providers are keyed on the series id; the poster uses the artwork URL and the
        // banner the background URL.
        builder.posterURLProvider = this.service.getImageURLProvider(id, item.getArtworkImageUrl());
        builder.bannerURLProvider = this.service.getImageURLProvider(id, item.getBgImageUrl());
        builder.entitlements = item.getEntitlements();
        builder.firstEpisode = actualFeaturedEpisode;
        builder.copyright = item.getContentProviderName();

        // Each null builder field is swapped for its default here: SeriesId.NULL,
        // ImageURLProvider.DEFAULT, Entitlements.EMPTY or the empty episode model, with strings
        // and lists passed through Nulls.
        return new VODTVSeriesDetailsResponseModelData(
                builder.seriesId != null ? builder.seriesId : SeriesId.NULL,
                Nulls.orEmpty(builder.title),
                Nulls.orEmpty(builder.subtitle),
                Nulls.orEmpty(builder.genre),
                Nulls.orEmpty(builder.description),
                Nulls.orEmpty(builder.shortDescription),
                Nulls.orEmptyList(builder.categories),
                Nulls.orEmptyList(builder.tags),
                Nulls.orEmptyList(builder.seasons),
                builder.posterURLProvider != null ? builder.posterURLProvider : ImageURLProvider.DEFAULT,
                builder.bannerURLProvider != null ? builder.bannerURLProvider : ImageURLProvider.DEFAULT,
                builder.entitlements != null ? builder.entitlements : Entitlements.EMPTY,
                builder.firstEpisode != null
                        ? builder.firstEpisode
                        : VODTVSeriesEpisodeResponseModel.EMPTY,
                Nulls.orEmpty(builder.copyright));
    }
}
