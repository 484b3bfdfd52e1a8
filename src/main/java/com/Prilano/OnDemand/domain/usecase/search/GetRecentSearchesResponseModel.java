/*
 * Result of fetching recent searches, split into an empty case and a valid case that callers tell
 * apart through a RecentSearchesResultVisitor instead of type checks.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetRecentSearchesResponseModel extends ResponseModel {
    public static final GetRecentSearchesResponseModel EMPTY = new GetRecentSearchesEmptyResponseModel();

    /**
     * Each subclass calls exactly one visitor method and returns that method's value.
     */
    public abstract <R> R accept(RecentSearchesResultVisitor<R> recentSearchesResultVisitor);
}
