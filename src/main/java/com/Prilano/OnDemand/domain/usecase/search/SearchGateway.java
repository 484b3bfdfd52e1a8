/*
 * Gateway for paged searches that returns pages of visitable items, extending the
 * pagination-support gateway. Free-text search and lookup by URI list share a heading, page size,
 * sort key and ascending flag. Program search and geo search instead take a channel id string, a
 * start value and a descending flag. Every method can fail with an I/O, API error or
 * network-unavailable exception.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.data.d.Visitable;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;

import java.io.IOException;
import java.util.List;

public interface SearchGateway  extends PaginationSupportGateway {

    Page<Visitable> search(String query, String heading, int page, int itemsPerPage, SortBy sortByKey, boolean ascending) throws IOException, APIErrorException, NetworkNotAvailableException;

    Page<Visitable> getResources(List<String> uriList, String heading, int page, int itemsPerPage, SortBy sortByKey, boolean ascending) throws IOException, APIErrorException, NetworkNotAvailableException;

    Page<Visitable> searchPrograms(String query, String channelIds, String programFilterType, int page, int start, SortBy sortBy, boolean descending) throws IOException, APIErrorException, NetworkNotAvailableException;

    Page<Visitable> geoSearch(String geoHeader, String query, String channelIds, int page, int start, SortBy sortBy, boolean descending) throws IOException, APIErrorException, NetworkNotAvailableException;
}
