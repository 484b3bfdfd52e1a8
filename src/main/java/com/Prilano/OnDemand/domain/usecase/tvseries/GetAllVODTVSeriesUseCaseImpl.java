/*
 * Loads every series from the gateway and maps the list to response models, using a mapper built
 * once from the image URL provider. A gateway exception, a null list or an empty list each give
 * the shared empty response, so callers never see a gateway failure directly.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.Series;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

import java.util.List;

public final class GetAllVODTVSeriesUseCaseImpl implements GetAllVODTVSeriesUseCase {
    public static final class Dependencies {
        final VODTVSeriesGateway vodTvSeriesGateway;
        final ImageURLProviderFactory imageUrlProviderGateway;

        public Dependencies(VODTVSeriesGateway vodTvSeriesGateway, ImageURLProviderFactory imageUrlProviderGateway) {
            this.vodTvSeriesGateway = vodTvSeriesGateway;
            this.imageUrlProviderGateway = imageUrlProviderGateway;
        }
    }

    private final Dependencies dependencies;
    private final VODTVSeriesResponseMapper mapper;

    public GetAllVODTVSeriesUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
        // Built once here and reused by every execute call.
        mapper = new VODTVSeriesResponseMapper(dependencies.imageUrlProviderGateway);
    }

    @Override
    public final GetAllVODTVSeriesResponseModel execute() {

        List<Series> series;
        try {
            series = dependencies.vodTvSeriesGateway.getAllVODTVSeries();
        } catch (Exception e) {
            return GetAllVODTVSeriesResponseModel.empty;
        }

        if (series == null || series.isEmpty()) {
            return GetAllVODTVSeriesResponseModel.empty;
        }

        // Reached only with a non-empty series list; the mapper's output goes into the valid
        // response unchanged.
        List<VODTVSeriesResponseModel> responseModels = mapper.mapList(series);
        return new GetAllVODTVSeriesValidResponseModel(responseModels);
    }
}
