/*
 * The series kind of favorite. Beyond the shared base it adds the series id, entitlements,
 * availability, the VOD series details request, and a title kept apart from the base message.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public abstract class FavoriteSeriesResponseModel extends FavoriteableResponseModel {
    public abstract Entitlements getEntitlements();

    public abstract SeriesId getSeriesId();

    public abstract GetVODTVSeriesDetailsRequestModel getVodDetailsRequest();

    public abstract boolean isAvailable();

    public abstract String getTitle();
}
