/*
 * Serves one page of a series' episodes, limited to chosen seasons, by filling in the
 * PaginatedUseCase hooks. fetchPage loads a Page from the series gateway and convertElements maps
 * its episodes. The result hooks wrap them in an empty, last or non-last response, and
 * buildNextRequest clones the request for a later page. getEpisodesBySeasons drives these hooks
 * through the inherited execute and turns thrown failures into error responses. fetchEpisodes
 * stores a new mapper in a field that convertElements reads afterwards, so the instance carries
 * state from each fetch to its conversion.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.PaginatedUseCase;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.EmptyPage;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

import java.io.IOException;
import java.util.List;

/**
 * Pages through one series' episodes, limited to the requested seasons, using the PaginatedUseCase
 * hooks below. Network and server failures of the gateway call are reported as errors; any other
 * failure becomes an empty page.
 */
final class GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsUseCaseImpl
        extends PaginatedUseCase
        implements EpisodesBySeasonsResponseProvider {

    /**
     * Holder for the two collaborators, which the factory in this package fills with the series
     * gateway and the image URL provider.
     */
    static final class Dependencies {
        final VODTVSeriesGateway vodTvSeriesGateway;
        final ImageURLProviderFactory imageUrlProviderGateway;

        Dependencies(VODTVSeriesGateway vodTvSeriesGateway,
                     ImageURLProviderFactory imageUrlProviderGateway) {
            this.vodTvSeriesGateway = vodTvSeriesGateway;
            this.imageUrlProviderGateway = imageUrlProviderGateway;
        }
    }

    private final Dependencies dependencies;
    /**
     * Not final: each fetchEpisodes call replaces it with a mapper built for that request's
     * filter, and it stays null until the first fetch.
     */
    private VODTVSeriesEpisodeMapper mapper;

    @Override
    protected final GetPaginatedElementsRequestModel buildNextRequest(
            GetPaginatedElementsRequestModel request,
            int pageToRequest,
            List _unused_) {
        // The cast requires the seasons request model; any other GetPaginatedElementsRequestModel
        // throws ClassCastException.
        GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel r = (GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel) request;

        GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder nextPageRequest = new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder();
        nextPageRequest.seriesId = r.seriesId;
        nextPageRequest.seasonIds = r.seasonIds;
        nextPageRequest.filter = r.filter;
        // Only the page number changes, and series, seasons, filter and page size carry over. For
        // example, page 1 with page size 20 and pageToRequest 2 gives the same query for page 2,
        // still with 20 per page.
        nextPageRequest.page = pageToRequest;
        nextPageRequest.pageSize = r.pageSize;

        return nextPageRequest.build();
    }

    @Override
    protected final Object emptyResult() {
        return EpisodesBySeasonsResponse.empty;
    }

    @Override
    protected final Object buildResult(List convertedElements, int _unused_) {
        // The int argument is ignored; this response is for the final page and has no next request
        // attached.
        return new GetLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel(convertedElements);
    }

    @Override
    protected final Object buildResultWithNext(
            List convertedElements,
            GetPaginatedElementsRequestModel nextPageRequest,
            int _unused_) {
        // The non-last response carries the request for the next page along with the converted
        // elements.
        return new GetNonLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel(convertedElements, (GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel) nextPageRequest);
    }

    @Override
    protected final Page fetchPage(GetPaginatedElementsRequestModel request)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel r = (GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel) request;
        return fetchEpisodes(r);
    }

    private Page<Episode> fetchEpisodes(GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel request)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        // Built before the gateway call, so a fetch that falls back to an empty page still leaves
        // a mapper with this request's filter for convertElements.
        mapper = new VODTVSeriesEpisodeMapper(dependencies.imageUrlProviderGateway, request.filter);
        Page<Episode> pagination;

        try {
            // No sorting and a false flag are sent on every call; only series, seasons, page and
            // page size come from the request.
            pagination = dependencies.
                    vodTvSeriesGateway.
                    getAllVODTVSeriesEpisodesBySeriesIdAndSeasons(request.seriesId,
                            request.seasonIds,
                            request.page,
                            request.pageSize,
                            PaginationSupportGateway.SortBy.NONE,
                            false);
        } catch (Exception e) {
            // Catching Exception lets unchecked failures also reach the empty-page fallback, while
            // the three declared types are rethrown as the same objects.
            if (e instanceof NetworkNotAvailableException) {
                throw (NetworkNotAvailableException) e;
            }
            if (e instanceof APIErrorException) {
                throw (APIErrorException) e;
            }
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            // Any other failure is reported as an empty page
            pagination = new EmptyPage<>();
        }

        return pagination;
    }

    @Override
    protected final List convertElements(List eps) {
        // Reads the mapper set by the latest fetchEpisodes, so it must run after a fetch. It
        // passes the mapper's seriesName field and an empty string as the second and third mapping
        // arguments.
        return mapper.toEpisodeResponseModels(eps, mapper.seriesName, "");
    }

    @Override
    public final EpisodesBySeasonsResponse getEpisodesBySeasons(
            GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel request) {
        EpisodesBySeasonsResponse response;

        // fetchEpisodes passes on network and server failures, which these handlers turn into
        // error responses.
        try {
            // The cast requires the value produced by the result hooks to be an
            // EpisodesBySeasonsResponse.
            response = (EpisodesBySeasonsResponse) execute(request);
        } catch (NetworkNotAvailableException e) {
            response = new NetworkNotAvailableResponseModel();
        } catch (APIErrorException | IOException e) {
            response = new ServerErrorResponseModel();
        }

        return response;
    }

    GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
    }
}
