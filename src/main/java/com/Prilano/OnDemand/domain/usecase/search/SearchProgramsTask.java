/*
 * Callable that runs one program search through a repository located when call runs, with the
 * request fixed at page 1 and 100 items. It counts the programs that survive getSortedPrograms,
 * which filters by channel settings, so the count can be smaller than the number returned.
 * resultCount is written only after the search succeeds. It is 0 for empty, error and unavailable
 * responses, and the response itself is returned unchanged.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.concurrent.Callable;

final class SearchProgramsTask implements Callable<SearchResponse> {
    private final UseCaseLocator serviceLocator;
    /**
     * Read by the caller after call; it keeps its previous value if the search throws.
     */
    int resultCount;
    private SearchRequestModel request;

    SearchProgramsTask(String query, ContainerResourceType resourceType, UseCaseLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
        this.request = new SearchRequestModel(query, resourceType, 1, 100);
    }

    @Override
    public final SearchResponse call() throws Exception {
        SearchRepository searchRepository = this.serviceLocator.locate(SearchRepository.class);
        SearchRequestModel searchRequestModel = this.request;
        SearchResponse response = searchRepository.searchPrograms(searchRequestModel);
        // counts the programs found, zero for every error or empty response
        int result = response.accept(new SearchResponseVisitor<Integer>() {
            @Override
            public final Integer onEmpty(SearchEmptyResponseModel empty) {
                return 0;
            }

            @Override
            public final Integer onError(SearchErrorResponseModel error) {
                return 0;
            }

            @Override
            public final Integer onLastPage(SearchLastPaginatedResponseModel last) {
                // Each count builds, filters and sorts a fresh list, so this costs a full
                // getSortedPrograms pass.
                return last.results.getPrograms().getSortedPrograms().size();
            }

            @Override
            public final Integer onNonLastPage(SearchNonLastPaginatedResponseModel nonLast) {
                return nonLast.results.getPrograms().getSortedPrograms().size();
            }

            @Override
            public final Integer accept(NetworkNotAvailableResponseModel notAvailable) {
                return 0;
            }

            @Override
            public final Integer accept(ServerErrorResponseModel error) {
                return 0;
            }
        }).intValue();
        this.resultCount = result;
        return response;
    }
}
