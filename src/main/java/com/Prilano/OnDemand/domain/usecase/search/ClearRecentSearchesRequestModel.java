/*
 * Base type for requests that clear recent searches. EMPTY is the shared instance that carries no
 * parameters.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class ClearRecentSearchesRequestModel extends RequestModel {
    public static final ClearRecentSearchesRequestModel EMPTY = new ClearRecentSearchesEmptyRequestModel();
}
