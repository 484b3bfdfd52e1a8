/*
 * Converts a list of recent searches into a response model. A null or empty list becomes the
 * shared empty response; otherwise each entry is wrapped in a payload holder and placed inside a
 * valid response.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.search.data.SearchPayloadHolder;

import java.util.ArrayList;
import java.util.List;

public final class RecentSearchesMapper {

    public static GetRecentSearchesResponseModel toResponseModel(List<RecentSearch> results) {

        if (results != null && !results.isEmpty()) {
            // Sized to the input so that each search gets one holder. For example, three searches
            // give three items, kept in input order.
            List<SearchPayloadHolder> items = new ArrayList<>(results.size());
            for (RecentSearch result : results) {
                items.add(new SearchPayloadHolder(result));
            }

            GetRecentSearchesResultsResponseModelData.ResultsHolder holder = new GetRecentSearchesResultsResponseModelData.ResultsHolder();
            holder.items = items;
            GetRecentSearchesResultsResponseModelData data = new GetRecentSearchesResultsResponseModelData(holder.items, (byte) 0);

            return new GetRecentSearchesValidResponseModel(data);
        } else {
            return GetRecentSearchesResponseModel.EMPTY;
        }
    }
}
