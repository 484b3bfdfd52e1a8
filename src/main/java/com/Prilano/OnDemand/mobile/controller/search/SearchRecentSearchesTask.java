/*
 * A delayed Runnable that saves one query as a recent search through the presenter.
 * SearchQueryListener posts it, and later events or submissions can remove it before it runs.
 */
package com.Prilano.OnDemand.mobile.controller.search;

import com.Prilano.OnDemand.domain.usecase.search.AddToRecentSearchesRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearch;

final class SearchRecentSearchesTask implements Runnable {

	final SearchRecentSearchesPresenter presenter;

	final String query;

	SearchRecentSearchesTask(final SearchRecentSearchesPresenter presenter, final String query) {
		this.presenter = presenter;
		this.query = query;
	}

	@Override
	public void run() {
		this.presenter.addToRecentSearches(new AddToRecentSearchesRequestModel(new RecentSearch(this.query)));
	}

}
