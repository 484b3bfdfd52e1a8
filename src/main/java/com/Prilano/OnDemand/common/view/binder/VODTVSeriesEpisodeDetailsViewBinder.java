/*
 * Narrows the generic ViewBinder to one episode model with a Void error model, so error binding
 * carries no payload.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

public interface VODTVSeriesEpisodeDetailsViewBinder extends ViewBinder<VODTVSeriesEpisodeResponseModel, Void> {
    void bindToView(VODTVSeriesEpisodeResponseModel vodTVSeriesEpisodeResponseModel);

    void bindToErrorView(Void errorModel);
}
