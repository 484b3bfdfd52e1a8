/*
 * Wraps one chosen search result so it can be sent on the event bus and matched by its class.
 */
package com.Prilano.OnDemand.mobile.controller.search;

import com.Prilano.OnDemand.domain.usecase.search.data.SearchResultResponseModel;

public class SearchResultHolder {
    final SearchResultResponseModel result;
    public SearchResultHolder(final SearchResultResponseModel result) {
        this.result = result;
    }
}
