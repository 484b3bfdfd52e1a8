/*
 * Abstract search result for a TV series, adding a second title, a duration, a details request and
 * an availability flag to the common result type.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public abstract class SearchVODTVSeriesResponseModel extends SearchResultResponseModel {

    public abstract String getTitle2();

    public abstract int getDuration();

    public abstract GetVODTVSeriesDetailsRequestModel getDetailsRequest();

    public abstract boolean isAvailable();

}
