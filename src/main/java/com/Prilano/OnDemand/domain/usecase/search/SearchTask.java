/*
 * Runs one search as a Callable. The constructor builds the request once. call gets a
 * SearchRepository from the locator, runs the search, stores a count in resultCount and returns
 * the raw response.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.concurrent.Callable;

final class SearchTask implements Callable {
    private SearchRequestModel request;
    private final UseCaseLocator useCaseProvider;
    /**
     * Holds 0 until call finishes. It is a plain field written on whichever thread runs call, so
     * read it only after call has returned, for example after the Future's get.
     */
    int resultCount;

    @Override
    public final Object call() throws Exception {
        SearchResponse response = useCaseProvider.locate(SearchRepository.class).search(request);
        // The network, server, empty and error outcomes count as 0. Both paginated outcomes report
        // their position field.
        resultCount = response.accept(new SearchResponseVisitor<Integer>() {
            @Override public final Integer accept(NetworkNotAvailableResponseModel result) {
                return 0;
            }

            @Override public final Integer accept(ServerErrorResponseModel result) {
                return 0;
            }

            @Override public final Integer onEmpty(SearchEmptyResponseModel result) {
                return 0;
            }

            @Override public final Integer onError(SearchErrorResponseModel result) {
                return 0;
            }

            @Override public final Integer onLastPage(SearchLastPaginatedResponseModel result) {
                return result.position;
            }

            @Override public final Integer onNonLastPage(SearchNonLastPaginatedResponseModel result) {
                return result.position;
            }
        }).intValue();

        // The caller gets the response itself, not the count.
        return response;
    }

    SearchTask(String query, ContainerResourceType resourceData, UseCaseLocator useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
        this.request = new SearchRequestModel(query, resourceData, 1, 6);
    }
}
