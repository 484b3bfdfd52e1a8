/*
 * Wraps a single RecentSearch in a final public field so it can be passed around as one value.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.usecase.search.RecentSearch;

public final class SearchPayloadHolder {

    public final RecentSearch searchPayload;

    public SearchPayloadHolder(RecentSearch searchPayload) {
        this.searchPayload = searchPayload;
    }
}
