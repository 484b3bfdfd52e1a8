/*
 * Base type for requests that fetch recent searches. EMPTY is the shared instance with no
 * parameters.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetRecentSearchesRequestModel extends RequestModel {
    public static final GetRecentSearchesRequestModel EMPTY = new GetRecentSearchesEmptyRequestModel();
}
