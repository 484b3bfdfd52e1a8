/*
 * Abstract carrier of a list of SearchPayloadHolder entries that make up a recent-searches result.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchPayloadHolder;

import java.util.List;

public abstract class GetRecentSearchesResultsResponseModel extends ResponseModel {
    public abstract List<SearchPayloadHolder> getResults();
}
