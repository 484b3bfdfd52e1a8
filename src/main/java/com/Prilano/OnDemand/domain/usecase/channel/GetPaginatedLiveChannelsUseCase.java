/*
 * Fetches live channels page by page by filling in the hooks of PaginatedUseCase. fetchPage asks
 * the channels gateway for one page, using the request's page number, page size, sort key and
 * direction. convertElements maps the raw items through a LiveChannelResponseMapper built from the
 * image URL provider factory. The result hooks wrap the gathered channels either as a last-page
 * response or as a non-last response that carries the request for the next page. emptyResult
 * returns the default error constant, and request models are cast to
 * GetPaginatedLiveChannelsRequestModel, so they must be of that subtype.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.PaginatedUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseMapper;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.io.IOException;
import java.util.List;

public final class GetPaginatedLiveChannelsUseCase extends PaginatedUseCase implements LiveChannelsUseCaseMarker {
    private final TypeToken<LiveChannelsErrorResponses> errorTypeToken = new TypeToken<LiveChannelsErrorResponses>() {
    };
    private final GetPaginatedLiveChannelsUseCase.GetPaginatedLiveChannelsDependencies dependencies;
    private final LiveChannelResponseMapper dataMapper;

    public GetPaginatedLiveChannelsUseCase(GetPaginatedLiveChannelsUseCase.GetPaginatedLiveChannelsDependencies dependencies) {
        this.dependencies = dependencies;
        // The mapper is built once per use case from the factory, so every page is converted by
        // the same mapper.
        this.dataMapper = new LiveChannelResponseMapper(dependencies.imageUrlProviderGateway);
    }

    /**
     * Only the page number and the size are given to the new request; for a page-size-20 request
     * and nextPage 3, the result asks for page 3 with 20 items.
     */
    @Override
    protected final GetPaginatedElementsRequestModel buildNextRequest(GetPaginatedElementsRequestModel requestModel, int nextPage, List currentResults) {
        // The page size of the current request is passed on to the next request.
        return new GetPaginatedLiveChannelsRequestModel(nextPage, requestModel.pageSize);
    }

    @Override
    protected final Object emptyResult() {
        // An empty outcome is reported as the shared default error object, not as an empty list.
        LiveChannelsErrorResponses errorType = LiveChannelsErrorResponses.defaultError;
        return errorType;
    }

    @Override
    protected final Object buildResult(List currentResults, int total) {
        // The response carries only the accumulated channels, not the total.
        return new GetLastPaginatedLiveChannelsResponseModel(currentResults);
    }

    @Override
    protected final Object buildResultWithNext(List currentResults, GetPaginatedElementsRequestModel requestModel, int total) {
        // The cast holds for requests made by buildNextRequest, which creates this subtype.
        GetPaginatedLiveChannelsRequestModel liveChannelRequestModel = (GetPaginatedLiveChannelsRequestModel)requestModel;
        return new GetNonLastPaginatedLiveChannelsResponseModel(currentResults, liveChannelRequestModel);
    }

    @Override
    protected final Page fetchPage(GetPaginatedElementsRequestModel msg) throws IOException, APIErrorException, NetworkNotAvailableException {
        // Any other request type makes this cast throw ClassCastException; toSortBy converts the
        // request's sort field into the form the gateway takes.
        GetPaginatedElementsRequestModel liveChannelsRequest = (GetPaginatedLiveChannelsRequestModel)msg;
        return this.dependencies.channelsGateway.getLiveChannels(liveChannelsRequest.page, liveChannelsRequest.pageSize, this.toSortBy(liveChannelsRequest.sortBy), liveChannelsRequest.ascending);
    }

    @Override
    protected final List convertElements(List data) {
        return this.dataMapper.mapList(data);
    }

    /**
     * Holder for the gateway, the image URL factory and the locator; the first two are read by the
     * use case.
     */
    public static final class GetPaginatedLiveChannelsDependencies {
        final ChannelsGateway channelsGateway;
        final ImageURLProviderFactory imageUrlProviderGateway;
        private final UseCaseLocator providerContext;

        public GetPaginatedLiveChannelsDependencies(ChannelsGateway channelsGateway, ImageURLProviderFactory imageUrlProviderGateway, UseCaseLocator providerContext) {
            this.channelsGateway = channelsGateway;
            this.imageUrlProviderGateway = imageUrlProviderGateway;
            this.providerContext = providerContext;
        }
    }
}
