/*
 * Concrete series list entry holding the series id, title, a details request, poster and banner
 * image providers, entitlements and a favorite-series request, all set once by the constructor.
 * Identity is the series id alone.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public class VODTVSeriesResponseModelData extends VODTVSeriesResponseModel {

    private final SeriesId seriesId;
    private final String title;
    private final GetVODTVSeriesDetailsRequestModel detailsRequest;
    private final ImageURLProvider posterURLProvider;
    private final ImageURLProvider bannerURLProvider;
    /**
     * entitlements and favoriteRequest are not final, unlike the other fields, though nothing here
     * reassigns them.
     */
    private Entitlements entitlements;
    private GetFavoriteSeriesRequestModel favoriteRequest;

    public VODTVSeriesResponseModelData(
            final SeriesId seriesId,
            final String title,
            final GetVODTVSeriesDetailsRequestModel detailsRequest,
            final ImageURLProvider posterURLProvider,
            final ImageURLProvider bannerURLProvider,
            final Entitlements entitlements,
            final GetFavoriteSeriesRequestModel favoriteRequest) {

        this.seriesId = seriesId;
        this.title = title;
        this.detailsRequest = detailsRequest;
        this.posterURLProvider = posterURLProvider;
        this.bannerURLProvider = bannerURLProvider;
        this.entitlements = entitlements;
        this.favoriteRequest = favoriteRequest;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so subclass instances with the same series id are equal too; a null
        // argument returns false before any cast, while a null seriesId on the argument throws.
        return o != null && o instanceof VODTVSeriesResponseModelData && ((VODTVSeriesResponseModelData) o).seriesId.equals(seriesId);

    }

    @Override
    public int hashCode() {
        // Hashes only the series id, consistent with equals.
        return seriesId.hashCode();
    }

    /**
     * Public holder mirroring the seven constructor arguments in the same order.
     */
    public static final class Builder {
        public SeriesId seriesId;
        public String title;
        public GetVODTVSeriesDetailsRequestModel detailsRequest;
        public ImageURLProvider posterURLProvider;
        public ImageURLProvider bannerURLProvider;
        public Entitlements entitlements;
        public GetFavoriteSeriesRequestModel favoriteRequest;
    }
}
