/*
 * Visitor over search outcomes: empty, error, last page and earlier page, plus the network and
 * server error cases inherited from the error visitor.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface SearchResponseVisitor<R> extends ErrorResponseVisitor<R> {
    R onEmpty(SearchEmptyResponseModel empty);

    R onError(SearchErrorResponseModel error);

    R onLastPage(SearchLastPaginatedResponseModel last);

    R onNonLastPage(SearchNonLastPaginatedResponseModel nonLast);
}
