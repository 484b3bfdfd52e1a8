/*
 * Loads all episodes of a series and maps them to response models. execute lets the request model
 * choose the branch through a SeriesIdRequestVisitor. The empty request yields the shared empty
 * response without touching the gateway. A real request goes to fetchEpisodesForSeries with its
 * own filter. One mapper, built once from the image URL provider, serves every call.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

import java.util.List;

public final class GetAllVODTVSeriesEpisodesBySeriesIdUseCaseImpl implements GetAllVODTVSeriesEpisodesBySeriesIdUseCase {
    public static final class Dependencies {
        final VODTVSeriesGateway vodTvSeriesGateway;
        final ImageURLProviderFactory imageUrlProviderGateway;

        public Dependencies(VODTVSeriesGateway vodTvSeriesGateway, ImageURLProviderFactory imageUrlProviderGateway) {
            this.vodTvSeriesGateway = vodTvSeriesGateway;
            this.imageUrlProviderGateway = imageUrlProviderGateway;
        }
    }

    private final Dependencies dependencies;
    /**
     * Final and created once in the constructor, so all calls on this instance share it.
     */
    private final VODTVSeriesEpisodeMapper mapper;

    public GetAllVODTVSeriesEpisodesBySeriesIdUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
        mapper = new VODTVSeriesEpisodeMapper(dependencies.imageUrlProviderGateway);
    }

    @Override
    public final GetAllVODTVSeriesEpisodesBySeriesIdResponseModel execute(GetAllVODTVSeriesEpisodesBySeriesIdRequestModel requestModel) {
        return requestModel.accept(new SeriesIdRequestVisitor<GetAllVODTVSeriesEpisodesBySeriesIdResponseModel>() {
            @Override
            public final GetAllVODTVSeriesEpisodesBySeriesIdResponseModel visitEmpty() {
                return GetAllVODTVSeriesEpisodesBySeriesIdResponseModel.empty;
            }

            @Override
            public final GetAllVODTVSeriesEpisodesBySeriesIdResponseModel visitRequest(GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl request) {
                return fetchEpisodesForSeries(request, request.filter);
            }
        });
    }

    private GetAllVODTVSeriesEpisodesBySeriesIdResponseModel fetchEpisodesForSeries(GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl request, String filter) {
        List<Episode> episodes;
        try {
            // Any exception from the gateway, checked or unchecked, becomes the empty response
            // instead of propagating.
            episodes = dependencies.vodTvSeriesGateway.getAllVODTVSeriesEpisodesBySeriesId(request.seriesId);
        } catch (Exception e) {
            return GetAllVODTVSeriesEpisodesBySeriesIdResponseModel.empty;
        }
        // The third mapping argument is an empty string, in the slot where
        // GetAllVODTVSeriesEpisodesUseCaseImpl passes a series image URL.
        List<VODTVSeriesEpisodeResponseModel> responseModels = mapper.toEpisodeResponseModels(episodes, filter, "");
        return new GetAllVODTVSeriesEpisodesBySeriesIdValidResponseModel(responseModels);
    }
}
