/*
 * Runs four kinds of content lookup against a remote discovery service (free-text search,
 * geo-scoped search, program search, and fetch by resource ids) and turns each response into a
 * page of Visitable domain items. Each public method returns an EmptyPage without contacting the
 * service when its input is blank. It also returns one when the response has no elements;
 * otherwise it hands the response to the inherited pagination base, whose element-conversion hook
 * this class overrides. That hook dispatches on each element's resource type to a per-type
 * converter and drops every item that comes back as Visitable.NULL. Those are unknown types,
 * channels hidden for a particular subscription set, and ended schedules that can no longer be
 * replayed. umsSettings supplies the billing zip code, the subscription set and the subscribed
 * flag used both in requests and in filtering.
 */
package com.Prilano.OnDemand.common.usecase.search.dependency;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDetailsDTOToLiveChannelDetailsConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsDTOToVODMovieDetailsConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.QPSearchableProgramDTOToProgramConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchPaginatedResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchableSeries;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit.QPGeoSearchRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit.QPGetResourcesRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit.QPSearchProgramsRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit.QPSearchRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodeDTOToVODTVSeriesEpisodeConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.usecase.QPPaginationSupportGatewayAbs;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.common.utils.NewBadgeAssetChecker;
import com.Prilano.OnDemand.common.utils.ProgramUtils;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.channel.ChannelDetails;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.d.ContentVisitor;
import com.Prilano.OnDemand.domain.data.d.SeriesSummary;
import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.data.program.LiveEpisodeProgram;
import com.Prilano.OnDemand.domain.data.program.LiveEventProgram;
import com.Prilano.OnDemand.domain.data.program.LiveMovieProgram;
import com.Prilano.OnDemand.domain.data.program.LiveProgram;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.EmptyPage;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class QPSearchGateway extends QPPaginationSupportGatewayAbs<Visitable, QPSearchPaginatedResourceDTO> implements SearchGateway {

    private static final String LOG_TAG = "QPSearchGateway";
    private final Logger logger = Loggers.logger;
    /**
     * Handed unchanged to every request object built by the execute helpers below.
     */
    private final RetrofitHolder retrofitHolder;
    /**
     * Read on each call rather than cached, so changes to the zip code or subscriptions apply to
     * the next request or conversion.
     */
    private final UmsSettings umsSettings;
    /**
     * The four converters are built once in the constructor and reused for every element of every
     * response.
     */
    private final QPVODMovieDetailsDTOToVODMovieDetailsConverter movieDetailsDTOToVODMovieDetailsConverter;
    private final QPLiveChannelDetailsDTOToLiveChannelDetailsConverter channelDetailsDTOToLiveChannelDetailsConverter;
    private final QPSearchableProgramDTOToProgramConverter searchableProgramDTOToProgramConverter;
    private final QPVODTVSeriesEpisodeDTOToVODTVSeriesEpisodeConverter tvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter;

    public QPSearchGateway(RetrofitHolder retrofitHolder, UmsSettings umsSettings) {
        this.retrofitHolder = retrofitHolder;
        this.umsSettings = umsSettings;
        movieDetailsDTOToVODMovieDetailsConverter = new QPVODMovieDetailsDTOToVODMovieDetailsConverter();
        channelDetailsDTOToLiveChannelDetailsConverter = new QPLiveChannelDetailsDTOToLiveChannelDetailsConverter();
        searchableProgramDTOToProgramConverter = new QPSearchableProgramDTOToProgramConverter();
        tvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter = new QPVODTVSeriesEpisodeDTOToVODTVSeriesEpisodeConverter();
    }

    /**
     * A null or empty term never reaches the network. Otherwise the sort option is mapped to the
     * service's sort attribute by the inherited getSortAttributeForSortBy, and a response whose
     * element list is null or empty also yields an EmptyPage rather than a page with zero items.
     */
    @Override
    public Page<Visitable> search(String term, String entitlementId, int pageNum, int itemsPerPage, PaginationSupportGateway.SortBy sortBy, boolean isAscending) throws IOException, APIErrorException, NetworkNotAvailableException {
        Page<Visitable> response;

        if (TextsUtils.isEmpty(term)) {
            logger.debug(LOG_TAG, "got empty search term");
            response = new EmptyPage<>();
        } else {
            QPSearchResponseDTO searchResponseDTO = executeRequest(term, entitlementId, pageNum, itemsPerPage, getSortAttributeForSortBy(sortBy), isAscending);
            List elements = searchResponseDTO.getElements();
            // The null check is needed because getElements may return null; calling size() on it
            // would throw.
            if (elements != null && !elements.isEmpty()) {
                logger.debug(LOG_TAG, "got " + elements.size() + " search results for " + term);
                response = createPaginatedResponse(searchResponseDTO);
            } else {
                logger.debug(LOG_TAG, "got 0 search results for " + term);
                response = new EmptyPage<>();
            }
        }

        return response;
    }

    /**
     * Builds a one-off request object per call and executes it synchronously. An APIErrorException
     * is rethrown as a new exception carrying only the original message, while IOException and
     * NetworkNotAvailableException pass through untouched.
     */
    private QPSearchResponseDTO executeRequest(String term, String entitlementId, int pageNum, int itemsPerPage, String sortAttribute, boolean isAscending) throws IOException, APIErrorException, NetworkNotAvailableException {
        QPSearchRetrofitAPI qpSearchRetrofitAPI = new QPSearchRetrofitAPI(retrofitHolder, term, entitlementId, pageNum, itemsPerPage, sortAttribute, isAscending);
        try {
            return qpSearchRetrofitAPI.execute();
        } catch (APIErrorException ex) {
            throw new APIErrorException(ex.getMessage());
        }
    }

    /**
     * A null or empty id list short-circuits to an EmptyPage. Otherwise the ids are sent as one
     * bracketed string, so three ids a, b, c go out as "[a,b,c]", and the response is paged
     * exactly like a text search.
     */
    @Override
    public Page<Visitable> getResources(List<String> resourceIds, String entitlementId, int pageNum, int itemsPerPage, PaginationSupportGateway.SortBy sortBy, boolean isAscending) throws IOException, APIErrorException, NetworkNotAvailableException {
        Page<Visitable> response;

        if (resourceIds != null && !resourceIds.isEmpty()) {
            String resourcesIdsListString = buildResourceIds(resourceIds);
            QPSearchResponseDTO searchResponseDTO = executeGetResources(resourcesIdsListString, entitlementId, pageNum, itemsPerPage, getSortAttributeForSortBy(sortBy), isAscending);
            List elements = searchResponseDTO.getElements();
            if (elements != null && !elements.isEmpty()) {
                logger.debug(LOG_TAG, "got " + elements.size() + " search results for " + resourcesIdsListString.toString());
                response = createPaginatedResponse(searchResponseDTO);
            } else {
                logger.debug(LOG_TAG, "got 0 search results for " + resourcesIdsListString.toString());
                response = new EmptyPage<>();
            }
        } else {
            logger.debug(LOG_TAG, "got empty resourceIds list");
            response = new EmptyPage<>();
        }

        return response;
    }

    /**
     * Same flow as search, with an added language and the user's billing zip code sent so results
     * can be scoped to location.
     */
    @Override
    public Page<Visitable> geoSearch(String term, String entitlementId, String language, int pageNum, int itemsPerPage, PaginationSupportGateway.SortBy sortBy, boolean isAscending) throws IOException, APIErrorException, NetworkNotAvailableException {
        Page<Visitable> response;

        if (TextsUtils.isEmpty(term)) {
            logger.debug(LOG_TAG, "got empty search term");
            response = new EmptyPage<>();
        } else {
            QPSearchResponseDTO searchResponseDTO = executeGeoSearchRequest(term, entitlementId, language, pageNum, itemsPerPage, getSortAttributeForSortBy(sortBy), isAscending);
            List elements = searchResponseDTO.getElements();
            if (elements != null && !elements.isEmpty()) {
                logger.debug(LOG_TAG, "got " + elements.size() + " search results for " + term);
                response = createPaginatedResponse(searchResponseDTO);
            } else {
                logger.debug(LOG_TAG, "got 0 search results for " + term);
                response = new EmptyPage<>();
            }
        }

        return response;
    }

    /**
     * The zip code is read from umsSettings at request time; callers cannot override it.
     */
    private QPSearchResponseDTO executeGeoSearchRequest(String term, String entitlementId, String language, int pageNum, int itemsPerPage, String sortAttribute, boolean isAscending) throws IOException, APIErrorException, NetworkNotAvailableException {
        QPGeoSearchRetrofitAPI qpGeoSearchRetrofitAPI = new QPGeoSearchRetrofitAPI(retrofitHolder, term, entitlementId, umsSettings.getBillingZipCode(),
                language, pageNum, itemsPerPage, sortAttribute, isAscending);
        try {
            return qpGeoSearchRetrofitAPI.execute();
        } catch (APIErrorException ex) {
            throw new APIErrorException(ex.getMessage());
        }
    }

    /**
     * Same flow as geoSearch but against the program search endpoint. Its results are mostly
     * schedules, which later pass through the time-based filter in filterOutSchedules.
     */
    @Override
    public Page<Visitable> searchPrograms(String term, String entitlementId, String language, int pageNum, int itemsPerPage, PaginationSupportGateway.SortBy sortBy, boolean isAscending) throws IOException, APIErrorException, NetworkNotAvailableException {
        Page<Visitable> response;

        if (TextsUtils.isEmpty(term)) {
            logger.debug(LOG_TAG, "got empty search term");
            response = new EmptyPage<>();
        } else {
            QPSearchResponseDTO searchResponseDTO = executeSearchProgramsRequest(term, entitlementId, language, pageNum, itemsPerPage, getSortAttributeForSortBy(sortBy), isAscending);
            List elements = searchResponseDTO.getElements();
            if (elements != null && !elements.isEmpty()) {
                logger.debug(LOG_TAG, "got " + elements.size() + " search results for " + term);
                response = createPaginatedResponse(searchResponseDTO);
            } else {
                logger.debug(LOG_TAG, "got 0 search results for " + term);
                response = new EmptyPage<>();
            }
        }

        return response;
    }

    private QPSearchResponseDTO executeSearchProgramsRequest(String term, String entitlementId, String language, int pageNum, int itemsPerPage, String sortAttribute, boolean isAscending) throws IOException, APIErrorException, NetworkNotAvailableException {
        QPSearchProgramsRetrofitAPI qpSearchProgramsRetrofitAPI = new QPSearchProgramsRetrofitAPI(retrofitHolder, term, entitlementId,
                umsSettings.getBillingZipCode(), language, pageNum, itemsPerPage,
                sortAttribute, isAscending);
        try {
            return qpSearchProgramsRetrofitAPI.execute();
        } catch (APIErrorException ex) {
            throw new APIErrorException(ex.getMessage());
        }
    }

    /**
     * Joins ids with commas inside square brackets without quoting or escaping, so an id that
     * itself contains a comma would split. One id "x" becomes "[x]"; the caller guarantees the
     * list is non-empty.
     */
    private String buildResourceIds(List<String> resourceIds) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0, size = resourceIds.size(); i < size; i++) {
            sb.append(resourceIds.get(i));
            // The comma is appended only between items, which leaves no trailing separator before
            // the closing bracket.
            if (i < size - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    private QPSearchResponseDTO executeGetResources(String resourceIds, String entitlementId, int pageNum, int itemsPerPage, String sortAttribute, boolean isAscending) throws IOException, APIErrorException, NetworkNotAvailableException {
        // Unlike the other request types, this one also sends the user's subscription set taken
        // from umsSettings.
        QPGetResourcesRetrofitAPI getResourcesRetrofitAPI = new QPGetResourcesRetrofitAPI(retrofitHolder, resourceIds, entitlementId,
                pageNum, itemsPerPage, sortAttribute, isAscending, umsSettings.getSubscriptionsFromEntitlement());
        try {
            return getResourcesRetrofitAPI.execute();
        } catch (APIErrorException ex) {
            throw new APIErrorException(ex.getMessage());
        }
    }

    /**
     * Hook called by the pagination base to turn raw response elements into domain items; the page
     * can therefore hold fewer items than the service returned.
     */
    @Override
    protected List<Visitable> convertResponseElementsToGatewayElements(List<QPSearchPaginatedResourceDTO> elements) {
        return convertResultsToSearchables(elements);
    }

    /**
     * Keeps the service's result order and skips each item the per-type conversion rejected.
     */
    private List<Visitable> convertResultsToSearchables(List<QPSearchPaginatedResourceDTO> searchResults) {
        List<Visitable> searchables = new ArrayList<>();
        for (QPSearchPaginatedResourceDTO searchResult : searchResults) {
            Visitable searchable = convertToSearchable(searchResult);

            // add if converter returned non-null response
            if (searchable != Visitable.NULL) {
                searchables.add(searchable);
            }
        }
        return searchables;
    }

    /**
     * Matching is exact and case-sensitive on the resource type string. A null resource type
     * throws NullPointerException here, and any unlisted type is dropped as Visitable.NULL.
     */
    private Visitable convertToSearchable(QPSearchPaginatedResourceDTO searchResult) {
        String resourceType = searchResult.getResourceType();

        // Channels and schedules are converted first and then passed through a filter. Movies,
        // series and episodes are returned exactly as their converter produces them.
        if (resourceType.equals("channels")) {
            // filter out channels based on subscriptions
            return filterOutChannels(channelDetailsDTOToLiveChannelDetailsConverter.convert(searchResult));
        } else if (resourceType.equals("movies")) {
            return movieDetailsDTOToVODMovieDetailsConverter.convert(searchResult);
        } else if (resourceType.equals("tvseries")) {
            return convertToSearchableSeries(searchResult);
        } else if (resourceType.equals("tvepisodes")) {
            return tvSeriesEpisodeDTOToVODTVSeriesEpisodeConverter.convert(searchResult);
        } else if (resourceType.equals("schedules")) {
            // filter out programs based on time
            return filterOutSchedules(searchableProgramDTOToProgramConverter.convert(searchResult));
        } else {
            return Visitable.NULL;
        }
    }

    /**
     * Series are built here rather than by a shared converter. Only the first channel logo is
     * used, and the logo URL stays an empty string when the list is null or empty, so the builder
     * never receives null for it.
     */
    private Visitable convertToSearchableSeries(QPSearchPaginatedResourceDTO searchableProgramDTO) {
        List<QPChannelLogoDTO> channelLogos = searchableProgramDTO.getChannelLogo();
        String channelLogoUrl = "";
        if (channelLogos != null && channelLogos.size() > 0) {
            channelLogoUrl = ItemImagesUtils.getChannelLogoUrl(channelLogos.get(0));
        }

        // The raw id is wrapped as a series id; the new badge is derived from the creation time,
        // and the episode count comes from the number of sub-resources.
        return new QPSearchableSeries.QPSearchableSeriesBuilder()
                .setId(new QPVODTVSeriesId(searchableProgramDTO.getId()))
                .setTitle(searchableProgramDTO.getTitle())
                .setName(searchableProgramDTO.getName())
                .setIsNew(NewBadgeAssetChecker.isNewAsset(searchableProgramDTO.getCreationDateTime()))
                .setImageUrl(ItemImagesUtils.getBannerImageUrl(searchableProgramDTO.getImages()))
                .setNumOfEpisodes(searchableProgramDTO.getNumOfSubResources())
                .setEntitlements(getEntitlements(searchableProgramDTO))
                .setContentProviderName(searchableProgramDTO.getProviderName())
                .setChannelLogoUrl(channelLogoUrl)
                .build();
    }

    /**
     * Substitutes an empty list for a missing entitlements field so the static converter always
     * receives a non-null list.
     */
    private Entitlements getEntitlements(QPSearchPaginatedResourceDTO searchableProgramDTO) {
        List<QPEntitlementsCompoundAttributeDTO> entitlements = searchableProgramDTO.getEntitlements();
        if (entitlements == null) {
            entitlements = Collections.emptyList();
        }
        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(entitlements);
    }

    /**
     * Hides a channel only for a subscribed user whose subscription set holds exactly one entry
     * equal to the literal compared below. For example, a set with just that value drops the
     * channel, while the same value plus any other entry keeps it, as does any non-subscribed
     * user.
     */
    private Visitable filterOutChannels(ChannelDetails channelDetails) {
        if (umsSettings.isSubscribedUser()) {
            Set<String> entitlementId = umsSettings.getSubscriptionsFromEntitlement();
            // Reading toArray()[0] is only done after the size-one check, so it cannot run on an
            // empty set; a null set would throw here.
            if (entitlementId.size() == 1 && entitlementId.toArray()[0].equals("ROGERS")) {
                return Visitable.NULL;
            } else {
                return channelDetails;
            }
        } else {
            return channelDetails;
        }
    }

    /**
     * Uses the visitor to learn the concrete kind of the converted program. Only the three live
     * program kinds go on to the time check, and every other kind, including the null item, is
     * dropped.
     */
    private Visitable filterOutSchedules(LiveProgram liveProgram) {
        return liveProgram.accept(new ContentVisitor<Visitable>() {
            @Override
            public Visitable visitNull() {
                return Visitable.NULL;
            }

            @Override
            public Visitable visitChannel(LiveChannel item) {
                return Visitable.NULL;
            }

            @Override
            public Visitable visitChannelGuide(ChannelDetails item) {
                return Visitable.NULL;
            }

            @Override
            public Visitable visitSeriesSummary(SeriesSummary item) {
                return Visitable.NULL;
            }

            @Override
            public Visitable visitMovieSummary(MovieSummary item) {
                return Visitable.NULL;
            }

            @Override
            public Visitable visitMovieDetails(MovieDetails item) {
                return Visitable.NULL;
            }

            // The episode, event and movie program kinds all share the same rewind-and-past
            // criteria.
            @Override
            public Visitable visitProgramSummary(LiveEpisodeProgram item) {
                return filterOutSchedulesByCriteria(item);
            }

            @Override
            public Visitable visitProgramGroup(LiveEventProgram item) {
                return filterOutSchedulesByCriteria(item);
            }

            @Override
            public Visitable visitProgramSchedule(LiveMovieProgram item) {
                return filterOutSchedulesByCriteria(item);
            }

            @Override
            public Visitable visitEpisode(Episode item) {
                return Visitable.NULL;
            }
        });
    }

    /**
     * An item is dropped only when both checks hold: ProgramUtils reports it is not rewindable
     * given its start, end, lookback expiry and replay flag, and its end time is in the past. An
     * ended program stays visible as long as it is rewindable.
     */
    private Visitable filterOutSchedulesByCriteria(LiveProgram program) {
        if (!ProgramUtils.isProgramRewindable(program.getStartTime(), program.getEndTime(), program.getLookbackExpireTime(), program.isReplay())
                && ProgramUtils.isProgramInThePast(program.getEndTime())) {
            // replay is not rewindable && past program = filter out
            return Visitable.NULL;
        } else {
            // replay is rewindable || future program = show in search
            return program;
        }
    }
}
