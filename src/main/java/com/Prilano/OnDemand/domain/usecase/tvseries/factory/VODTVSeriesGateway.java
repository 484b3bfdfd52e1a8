/*
 * Data access contract for series: listing all series, fetching episodes by series, by season or
 * as additional episodes, loading series details, paging episodes across chosen seasons, and
 * fetching one episode's details. It extends PaginationSupportGateway, whose SortBy the paged
 * query takes.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.factory;

import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.Series;
import com.Prilano.OnDemand.domain.data.tvseries.SeriesDetails;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface VODTVSeriesGateway extends PaginationSupportGateway {

    List<Series> getAllVODTVSeries() throws Exception;

    List<Episode> getAllVODTVSeriesEpisodesBySeriesId(final SeriesId seriesId) throws Exception;

    /**
     * The caller supplies progress keyed by episode id alongside the season id; the
     * additional-episodes query takes the same map shape.
     */
    List<Episode> getAllVODTVSeriesEpisodesBySeasonId(
            final SeasonId seasonId,
            final Map<EpisodeId, Progress> progressByEpisodeId) throws Exception;

    List<Episode> getAllVODTVSeriesAdditionalEpisodesBySeriesId(final SeriesId seriesId, final Map<EpisodeId, Progress> progressByEpisodeId) throws Exception;

    /**
     * The only method declaring specific checked exceptions; the rest declare plain Exception.
     */
    SeriesDetails getVODTVSeriesDetailsBySeriesId(
            final SeriesId seriesId,
            final GetFavoriteSeriesRequestModel requestModel) throws IOException, APIErrorException, NetworkNotAvailableException;

    /**
     * seasons picks which seasons to include, page and pageSize select the slice, and sortBy with
     * ascending set the order of the returned Page.
     */
    Page<Episode> getAllVODTVSeriesEpisodesBySeriesIdAndSeasons(
            final SeriesId seriesId,
            final int[] seasons, int page, int pageSize,
            final PaginationSupportGateway.SortBy sortBy,
            boolean ascending) throws Exception;

    Episode getVODTVSeriesEpisodeDetailsByEpisodesId(final EpisodeId episodeId, final int resumePosition) throws Exception;
}
