/*
 * Loads TV series, episodes and series details from a Retrofit backend and converts the DTOs into
 * domain Series, Episode and SeriesDetails objects. Each public method resolves a domain id into
 * its string form through a visitor and returns early with an empty value when nothing resolves.
 * It then builds a one-shot API object on the shared RetrofitHolder, executes it and hands the
 * elements to one of three converters created in the constructor. The paginated season query uses
 * the base class's createPaginatedResponse. That base class reaches episode conversion through the
 * convertResponseElementsToGatewayElements hook at the end.
 */
package com.Prilano.OnDemand.common.usecase.tvseries.dependency;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDTOToVODTVSeriesConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResponseDTOToVODTVSeriesDetailsConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodeDTOToVODTVSeriesEpisodeConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeasonId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit.QPGetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit.QPGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit.QPGetVODTVSeriesAdditionalEpisodesRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit.QPGetVODTVSeriesDetailsRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit.QPGetVODTVSeriesEpisodesByEpisodesIdsRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit.QPGetVODTVSeriesEpisodesRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit.QPGetVODTVSeriesRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.tvseries.identity.EpisodeIdResolver;
import com.Prilano.OnDemand.common.tvseries.identity.SeasonIdResolver;
import com.Prilano.OnDemand.common.tvseries.identity.SeriesIdResolver;
import com.Prilano.OnDemand.common.usecase.QPPaginationSupportGatewayAbs;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.Series;
import com.Prilano.OnDemand.domain.data.tvseries.SeriesDetails;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.EmptyPage;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParams;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The type arguments mean the paginated base class produces Episode pages from
 * QPVODTVSeriesEpisodeDTO elements.
 */
public class QPVODTVSeriesGateway extends QPPaginationSupportGatewayAbs<Episode, QPVODTVSeriesEpisodeDTO> implements VODTVSeriesGateway {

    private static final String LOG_TAG = "QPVODTVSeriesGateway";
    private final Logger logger = Loggers.logger;

    /**
     * Every request in this class shares this holder. The converters are created once in the
     * constructor and reused.
     */
    private final RetrofitHolder retrofitHolder;
    private final QPVODTVSeriesDTOToVODTVSeriesConverter vodtvSeriesDTOToVODTVSeriesConverter;
    private final QPVODTVSeriesEpisodeDTOToVODTVSeriesEpisodeConverter vodtvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter;
    private final QPVODTVSeriesDetailsResponseDTOToVODTVSeriesDetailsConverter vodtvSeriesDetailsResponseDTOToVODTVSeriesDetailsConverter;

    public QPVODTVSeriesGateway(RetrofitHolder retrofitHolder) {
        this.retrofitHolder = retrofitHolder;
        this.vodtvSeriesDTOToVODTVSeriesConverter = new QPVODTVSeriesDTOToVODTVSeriesConverter();
        this.vodtvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter = new QPVODTVSeriesEpisodeDTOToVODTVSeriesEpisodeConverter();
        this.vodtvSeriesDetailsResponseDTOToVODTVSeriesDetailsConverter = new QPVODTVSeriesDetailsResponseDTOToVODTVSeriesDetailsConverter();
    }

    @Override
    public List<Series> getAllVODTVSeries() throws Exception {
        QPVODTVSeriesResponseDTO vodtvSeriesResponseDTO =
                new QPGetVODTVSeriesRetrofitAPI(retrofitHolder).execute();
        // This logging line calls getElements() on the DTO, so a null DTO or null element list
        // throws here before conversion.
        logger.debug(LOG_TAG, "got " + vodtvSeriesResponseDTO.getElements().size() + " VOD TV Series from QP");
        return vodtvSeriesDTOToVODTVSeriesConverter.convert(vodtvSeriesResponseDTO.getElements());
    }

    /**
     * Each id is resolved to its string form, and the results are joined into a bracketed list
     * sent in one request. For example, ids "a" and "b" give "[a,b]".
     */
    public List<Episode> getVODTVSeriesEpisodesDetailsByEpisodesId(List<EpisodeId> episodeIds) throws Exception {
        List<String> episodesIdsParams = new ArrayList<>();
        for (EpisodeId episodeId : episodeIds) {
            String espisodeIdParam = extractFromEpisodeID(episodeId);
            episodesIdsParams.add(espisodeIdParam);
        }
        // An empty input list returns an empty list without sending a request.
        if (episodesIdsParams.size() == 0) {
            return Collections.emptyList();
        }

        final String episodesIdsString = "[" + TextsUtils.joinIgnoringEmpty(",", episodesIdsParams) + "]";
        QPVODTVSeriesEpisodesResponseDTO vodtvEpisodesResponseDTO =
                new QPGetVODTVSeriesEpisodesByEpisodesIdsRetrofitAPI(retrofitHolder, episodesIdsString).execute();
        logger.debug(LOG_TAG, "got " + vodtvEpisodesResponseDTO.getElements().size() + " VOD TV Series Episodes from QP");

        return vodtvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter.convert(vodtvEpisodesResponseDTO.getElements());
    }

    /**
     * Wraps a single id in brackets, for example "e1" becomes "[e1]", and reuses the multi-id
     * endpoint. Only the first returned element is converted.
     */
    @Override
    public Episode getVODTVSeriesEpisodeDetailsByEpisodesId(EpisodeId episodeId, int resumePosition) throws Exception {
        String episodesIdsParam = extractFromEpisodeID(episodeId);
        // An id that the visitor does not resolve yields null here, and the method returns null
        // without a request.
        if (episodesIdsParam == null) {
            return null;
        }

        final String episodesIdsString = "[" + episodesIdsParam + "]";
        QPVODTVSeriesEpisodesResponseDTO vodtvEpisodesResponseDTO =
                new QPGetVODTVSeriesEpisodesByEpisodesIdsRetrofitAPI(retrofitHolder, episodesIdsString).execute();
        List<QPVODTVSeriesEpisodeDTO> vodtvEpisodesResponseDTOElements = vodtvEpisodesResponseDTO.getElements();
        logger.debug(LOG_TAG, "got " + vodtvEpisodesResponseDTOElements.size() + " VOD TV Series Episodes from QP");
        // resumePosition is multiplied by 1000 before it reaches the converter, so 90 becomes
        // 90000. An empty element list gives null instead of an Episode.
        return vodtvEpisodesResponseDTOElements.isEmpty() ? null : vodtvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter.convert(
                vodtvEpisodesResponseDTOElements.get(0), resumePosition * 1000);
    }

    /**
     * Only APIErrorException is caught and turned into an empty list. Other exceptions from
     * execute propagate.
     */
    @Override
    public List<Episode> getAllVODTVSeriesEpisodesBySeriesId(SeriesId seriesId) throws Exception {
        String seriesIdParam = extractFromSeriesId(seriesId);
        if (TextsUtils.isEmpty(seriesIdParam)) {
            return Collections.emptyList();
        }

        QPVODTVSeriesEpisodesResponseDTO vodtvSeriesEpisodesResponseDTO;
        try {

            QPGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI qpGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI = new QPGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI(retrofitHolder, seriesIdParam);
            vodtvSeriesEpisodesResponseDTO = qpGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI.execute();
            logger.debug(LOG_TAG, "got " + vodtvSeriesEpisodesResponseDTO.getElements().size() + " VOD TV Series Episodes from QP");
        } catch (APIErrorException e) {
            logger.debug(LOG_TAG, "fail to get VOD TV Series Episodes from QP");
            return Collections.emptyList();
        }

        return vodtvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter.convert(vodtvSeriesEpisodesResponseDTO.getElements());
    }

    /*
     * get one page of episodes for multiple seasons of a series
     */
    @Override
    public Page<Episode> getAllVODTVSeriesEpisodesBySeriesIdAndSeasons(SeriesId seriesId, int[] seasons, int pageNum, int pageSize,
                                                                       PaginationSupportGateway.SortBy sortBy,
                                                                       boolean ascending)
            throws Exception {
        // A series id that resolves to null or empty gives an EmptyPage, and no request is made.
        String seriesIdParam = extractFromSeriesId(seriesId);
        if (TextsUtils.isEmpty(seriesIdParam)) {
            return new EmptyPage<>();
        }

        QPVODTVSeriesEpisodesResponseDTO vodtvSeriesEpisodesResponseDTO;
        try {
            // Each season is followed by a space, so seasons {1, 2} become "1 2 " with a trailing
            // space. Null or empty seasons give "", which is still passed to the API.
            StringBuilder seasonsBuilder = new StringBuilder();
            if (seasons != null) {
                for (int season : seasons) {
                    seasonsBuilder.append(season).append(" ");
                }
            }
            QPGetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRetrofitAPI qpGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI
                    = new QPGetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRetrofitAPI(
                    retrofitHolder, seriesIdParam, seasonsBuilder.toString(), pageNum, pageSize, getSortAttributeForSortBy(sortBy), ascending);
            vodtvSeriesEpisodesResponseDTO = qpGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI.execute();
            logger.debug(LOG_TAG, "got " + vodtvSeriesEpisodesResponseDTO.getElements().size() + " VOD TV Series Episodes from QP");
        } catch (APIErrorException e) {
            logger.debug(LOG_TAG, "fail to get VOD TV Series Episodes from QP");
            return new EmptyPage<>();
        }

        // The base class builds the Page from the response DTO. The elements are converted through
        // convertResponseElementsToGatewayElements below, without progress data.
        return createPaginatedResponse(vodtvSeriesEpisodesResponseDTO);
    }

    /**
     * Unlike the series-id list method, this one catches nothing, so an APIErrorException reaches
     * the caller.
     */
    @Override
    public List<Episode> getAllVODTVSeriesEpisodesBySeasonId(SeasonId seasonId, Map<EpisodeId,Progress> progressesForEpisodes)
            throws Exception {

        String seasonIdParam = extractFromSeasonID(seasonId);
        if (TextsUtils.isEmpty(seasonIdParam)) {
            return Collections.emptyList();
        }

        QPVODTVSeriesEpisodesResponseDTO vodtvSeriesEpisodesResponseDTO;
        vodtvSeriesEpisodesResponseDTO = new QPGetVODTVSeriesEpisodesRetrofitAPI(retrofitHolder, seasonIdParam).execute();
        logger.debug(LOG_TAG, "got " + vodtvSeriesEpisodesResponseDTO.getElements().size() + " VOD TV Series Episodes from QP");

        // This converter overload also takes the progress map, so stored progress can be attached
        // per EpisodeId.
        return vodtvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter.convert(vodtvSeriesEpisodesResponseDTO.getElements(), progressesForEpisodes);
    }

    @Override
    public List<Episode> getAllVODTVSeriesAdditionalEpisodesBySeriesId(SeriesId seriesId, Map<EpisodeId,Progress> progressesForEpisodes) throws Exception {

        String seriesIdParam = extractFromSeriesId(seriesId);
        if (TextsUtils.isEmpty(seriesIdParam)) {
            return Collections.emptyList();
        }

        // The device class name comes from the LibraryManager singleton. Its core must therefore
        // be available before this method runs.
        String videoDeviceClassName = LibraryManager.getInstance().getCore().getDeviceInfo().getDeviceClassName();
        QPVODTVSeriesEpisodesResponseDTO vodtvSeriesEpisodesResponseDTO;
        // The fixed string and the two numeric strings are passed to the API unchanged. This call,
        // like the one in the season-id method, has no catch.
        vodtvSeriesEpisodesResponseDTO = new QPGetVODTVSeriesAdditionalEpisodesRetrofitAPI(
                retrofitHolder, seriesIdParam,
                "qwerty", videoDeviceClassName, "50","1"
        ).execute();
        logger.debug(LOG_TAG, "got " + vodtvSeriesEpisodesResponseDTO.getElements().size() + " VOD TV Series Episodes from QP");

        return vodtvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter.convert(vodtvSeriesEpisodesResponseDTO.getElements(), progressesForEpisodes);
    }

    /**
     * Anonymous classes can only capture effectively final locals, so the visitor writes into a
     * one-element array. The result stays null unless the visitor's visit runs.
     */
    private String extractFromSeasonID(SeasonId seasonId) {
        final String[] seasonIdValue = new String[1];
        SeasonIdResolver<Void> resolver = new SeasonIdResolver<Void>() {
            @Override
            public Void visit(QPVODSeasonId seasonId) {
                seasonIdValue[0] = seasonId.getId();
                return null;
            }
        };
        seasonId.accept(resolver);
        return seasonIdValue[0];
    }

    /**
     * Throws only IOException, APIErrorException and NetworkNotAvailableException, unlike the
     * other methods, which declare Exception.
     */
    @Override
    public SeriesDetails getVODTVSeriesDetailsBySeriesId(SeriesId seriesId, GetFavoriteSeriesRequestModel
            favoriteSeriesRequestModel
            ) throws IOException, APIErrorException, NetworkNotAvailableException {
        String seriesIdParam = extractFromSeriesId(seriesId);
        if (TextsUtils.isEmpty(seriesIdParam)) {
            return null;
        }

        QPVODTVSeriesDetailsResponseDTO vodtvSeriesDetailsResponseDTO = new QPGetVODTVSeriesDetailsRetrofitAPI(retrofitHolder, seriesIdParam).execute();
        QPVODTVSeriesDetailsResourceDTO vodTVSeriesDetails = vodtvSeriesDetailsResponseDTO.getVODTVSeriesDetailsMainResource().getVodTVSeriesDetails();

        // Writes the series name and provider name into the caller's reportingParams as a side
        // effect. Both favoriteSeriesRequestModel and its reportingParams must be non-null.
        WatchlistContentReportingParams reportingParams = favoriteSeriesRequestModel.reportingParams;
        reportingParams.setContentName(vodTVSeriesDetails.getName());
        reportingParams.setContentProviderName(vodTVSeriesDetails.getProviderName());

        return vodtvSeriesDetailsResponseDTOToVODTVSeriesDetailsConverter.convert(vodtvSeriesDetailsResponseDTO);
    }

    /**
     * Uses the same one-element-array visitor pattern as the season resolver, and returns null
     * when visit does not run. This resolver also implements getValue, which here always returns
     * null.
     */
    private String extractFromSeriesId(SeriesId seriesId) {
        final String[] seriesIdValue = new String[1];
        final SeriesIdResolver<Void> resolver = new SeriesIdResolver<Void>() {
            @Override
            public Void visit(QPVODTVSeriesId seriesId) {
                seriesIdValue[0] = seriesId.getId();
                return null;
            }

            @Override
            public Void getValue() {
                return null;
            }
        };
        seriesId.accept(resolver);
        return seriesIdValue[0];
    }

    /**
     * Uses the same visitor pattern. A null result makes the single-episode method return null
     * early. In the list method, the null is added to the parameter list as is.
     */
    private String extractFromEpisodeID(EpisodeId episodeId) {
        final String[] extractedValue = new String[1];
        EpisodeIdResolver<Void> resolver = new EpisodeIdResolver<Void>() {
            @Override
            public Void visit(QPVODSeriesEpisodeId episodeId) {
                extractedValue[0] = episodeId.getId();
                return null;
            }
        };
        episodeId.accept(resolver);
        return extractedValue[0];
    }

    /**
     * Pagination hook from QPPaginationSupportGatewayAbs. It uses the overload with no progress
     * map and no resume position.
     */
    @Override
    protected List<Episode> convertResponseElementsToGatewayElements(List<QPVODTVSeriesEpisodeDTO> elements) {
        return vodtvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter.convert(elements);
    }
}
