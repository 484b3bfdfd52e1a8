/*
 * Callable that runs one channel search through a repository located at call time, then records
 * how many streamable channels came back. The request is fixed at construction to page 1 with 50
 * items. resultCount holds the visitor's count only after call has returned, so it must be read
 * afterwards. Error, unavailable and empty responses set it to zero, and the response is returned
 * unchanged in every case.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.concurrent.Callable;

final class SearchChannelsTask implements Callable<SearchResponse> {
    private final UseCaseLocator serviceLocator;
    /**
     * Package-visible so the caller can read the count; it stays 0 until call completes.
     */
    int resultCount;
    private SearchRequestModel request;

    SearchChannelsTask(String query, ContainerResourceType resourceType, UseCaseLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
        this.request = new SearchRequestModel(query, resourceType, 1, 50);
    }

    @Override
    public final SearchResponse call() throws Exception {
        // Looked up on each call rather than held. Any exception thrown by the lookup or the
        // search leaves resultCount untouched.
        SearchRepository searchRepository = this.serviceLocator.locate(SearchRepository.class);
        SearchRequestModel searchRequestModel = this.request;
        SearchResponse response = searchRepository.searchChannels(searchRequestModel);
        // counts the channels found, zero for every error or empty response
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
                return last.results.getChannels().getStreamableChannels().size();
            }

            @Override
            public final Integer onNonLastPage(SearchNonLastPaginatedResponseModel nonLast) {
                return nonLast.results.getChannels().getStreamableChannels().size();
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
