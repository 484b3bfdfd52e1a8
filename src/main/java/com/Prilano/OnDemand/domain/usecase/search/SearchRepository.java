/*
 * Repository that runs a search request and returns a visitable response. The channel and program
 * variants declare network, I/O and API error exceptions, while the general search declares none.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;

import java.io.IOException;

public interface SearchRepository {
    SearchResponse search(SearchRequestModel request);

    SearchResponse searchChannels(SearchRequestModel request) throws NetworkNotAvailableException, IOException, APIErrorException;

    SearchResponse searchPrograms(SearchRequestModel request) throws NetworkNotAvailableException, IOException, APIErrorException;
}
