/*
 * Visitor with one overload per details request kind (VOD movie, live program, VOD TV series),
 * each producing a result of type R.
 */
package com.Prilano.OnDemand.domain.usecase;

import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public interface DetailsRequestVisitor<R> {

    R accept(GetVODMovieDetailsRequestModel request);

    R accept(GetLiveProgramDetailsRequestModel visitor);

    R accept(GetVODTVSeriesDetailsRequestModel visitor);
}
