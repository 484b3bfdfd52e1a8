/*
 * Recent searches callbacks: show the results response, or show that there are none.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesResultsResponseModel;

public interface RecentSearchesViewBinder {

    void showRecentSearchesResults(GetRecentSearchesResultsResponseModel result);

    void showEmptyRecentSearchesResults();
}
