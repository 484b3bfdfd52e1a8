package com.Prilano.OnDemand.domain.usecase.networks;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

/**
 * One method per outcome of a networks page fetch; the error models arrive through the
 * ErrorResponseVisitor methods.
 */
public interface Visitor<T> extends ErrorResponseVisitor<T> {
    T onEmpty();

    T onLast(GetLastPaginatedNetworkResponseModel response);

    T onNonLast(GetNonLastPaginatedNetworkValidResponseModel response);
}
