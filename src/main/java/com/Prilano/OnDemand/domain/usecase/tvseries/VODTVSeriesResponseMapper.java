/*
 * Maps a Series summary into a list-item response model. The model carries poster and banner image
 * providers plus the requests needed to open the series' details and to treat it as a favorite.
 * Both requests carry watchlist reporting parameters built from the series name and content
 * provider, with 0 as the last argument.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.tvseries.Series;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesResponseModelData;
import com.Prilano.util.Nulls;

public final class VODTVSeriesResponseMapper
        extends Mapper {

    private final ImageURLProviderFactory service;

    public VODTVSeriesResponseMapper(
            final ImageURLProviderFactory service
    ) {
        this.service = service;
    }

    @Override
    protected final Object map(final Object o) {
        final Series series = (Series) o;
        final SeriesId seriesId = series.getId();
        final VODTVSeriesResponseModelData.Builder builder = new VODTVSeriesResponseModelData.Builder();
        builder.seriesId = seriesId;
        builder.title = series.getName();
        builder.posterURLProvider = this.service.getImageURLProvider(seriesId, series.getArtworkImageUrl());
        builder.bannerURLProvider = this.service.getImageURLProvider(seriesId, series.getBgImageUrl());
        // Embeds its own favorite request, so the details request carries favorite data for the
        // series; a second favorite request is built next from the same values.
        builder.detailsRequest = new GetVODTVSeriesDetailsRequestModel(
                        seriesId,
                        new GetFavoriteSeriesRequestModel(
                                seriesId
                                , new WatchlistContentReportingParamsImpl(series.getName(), series.getContentProviderName(), 0)));
        builder.favoriteRequest = new GetFavoriteSeriesRequestModel(
                        seriesId
                        , new WatchlistContentReportingParamsImpl(series.getName(), series.getContentProviderName(), 0));
        builder.entitlements = series.getEntitlements();
        // detailsRequest is passed without a fallback because it is always constructed above; the
        // other null fields get the NULL, DEFAULT or EMPTY sentinels, and the title goes through
        // Nulls.orEmpty.
        return new VODTVSeriesResponseModelData(
                builder.seriesId != null ? builder.seriesId : SeriesId.NULL,
                Nulls.orEmpty(builder.title),
                builder.detailsRequest,
                builder.posterURLProvider != null ? builder.posterURLProvider : ImageURLProvider.DEFAULT,
                builder.bannerURLProvider != null ? builder.bannerURLProvider : ImageURLProvider.DEFAULT,
                builder.entitlements != null ? builder.entitlements : Entitlements.EMPTY,
                builder.favoriteRequest != null ? builder.favoriteRequest : GetFavoriteSeriesRequestModel.EMPTY);
    }
}
