/*
 * Visitable search result with shared empty and error instances; callers branch on the outcome by
 * passing a visitor to accept.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public interface SearchResponse {
    public static final SearchResponse EMPTY = new SearchEmptyResponseModel();
    public static final SearchResponse ERROR = new SearchErrorResponseModel();

    <R> R accept(SearchResponseVisitor<R> visitor);
}
