/*
 * Search screen callbacks: results, an empty result, an invalid search, the start of a search, and
 * clearing the shown results; error callbacks come from ErrorViewBinder.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.search.SearchResultsResponseModel;

public interface SearchViewBinder extends ErrorViewBinder {

    void showSearchResults(SearchResultsResponseModel result);

    void showEmptyResults();

    void invalidSearchResult();

    void onSearchStarted();

    void clearSearchResultsView();
}
