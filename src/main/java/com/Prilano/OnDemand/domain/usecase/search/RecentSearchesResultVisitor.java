/*
 * Visitor that splits recent-search results into an empty case and a valid case.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public interface RecentSearchesResultVisitor<R> {

    R onEmpty();

    R onValid(GetRecentSearchesValidResponseModel model);
}
