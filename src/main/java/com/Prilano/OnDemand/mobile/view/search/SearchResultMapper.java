/*
 * Turns a paginated search response into display items by visiting the response type. Network,
 * server, empty and error responses all produce an empty list, while last and non-last pages are
 * both converted in the same way through SearchItemDataConverter. Callers therefore cannot tell a
 * failure from an empty result using the returned list alone.
 */
package com.Prilano.OnDemand.mobile.view.search;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchNonLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponse;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponseVisitor;
import com.Prilano.infras.events.EventBus;

import java.util.Collections;
import java.util.List;

public final class SearchResultMapper {

    private EventBus cache;
    android.support.v4.app.FragmentActivity activity;

    public SearchResultMapper(android.support.v4.app.FragmentActivity activity, EventBus cache) {
        this.activity = activity;
        this.cache = cache;
    }

    public final List<ItemData> mapResults(SearchResponse response) {
        // The visitor returns Object, so the result is cast. Every branch returns either an
        // immutable empty list or the converter output.
        return (List<ItemData>) response.accept(new SearchResponseVisitor() {
            @Override
            public Object accept(NetworkNotAvailableResponseModel model) {
                // Collections.emptyList is immutable, so callers must not add to a list returned
                // for these failure and empty cases.
                return Collections.<ItemData>emptyList();
            }

            @Override
            public Object accept(ServerErrorResponseModel model) {
                return Collections.<ItemData>emptyList();
            }

            @Override
            public Object onEmpty(SearchEmptyResponseModel model) {
                return Collections.<ItemData>emptyList();
            }

            @Override
            public Object onError(SearchErrorResponseModel model) {
                return Collections.<ItemData>emptyList();
            }

            @Override
            public Object onLastPage(SearchLastPaginatedResponseModel model) {
                // A new converter is created for every page, bound to the activity so that its
                // click handlers can launch screens. Both page kinds call convert with the same
                // false argument.
                SearchItemDataConverter converter = new SearchItemDataConverter(activity);
                return converter.convert(model.elements, false);
            }

            @Override
            public Object onNonLastPage(SearchNonLastPaginatedResponseModel model) {
                SearchItemDataConverter converter = new SearchItemDataConverter(activity);
                return converter.convert(model.elements, false);
            }
        });
    }
}
