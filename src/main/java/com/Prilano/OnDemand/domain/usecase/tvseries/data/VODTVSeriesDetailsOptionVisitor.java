/*
 * One callback per details option case, each returning R; it also extends ErrorResponseVisitor
 * with that result type.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface VODTVSeriesDetailsOptionVisitor<R> extends ErrorResponseVisitor<R> {
    R onEmpty();
    R onPresent(final PresentVODTVSeriesDetailsOption option);
}
