/*
 * On a submit event, drops any delayed recent-search save and saves the fragment's current input
 * text at once, so a submission does not wait for the typing delay.
 */
package com.Prilano.OnDemand.mobile.controller.search;

import com.Prilano.OnDemand.domain.usecase.search.AddToRecentSearchesRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearch;
import com.Prilano.infras.events.Listener;

final class SearchSubmitListener implements Listener {

	final SearchFragmentMobile searchFragment;

	SearchSubmitListener(final SearchFragmentMobile searchFragment) {
		this.searchFragment = searchFragment;
	}

	@Override
	public void onEvent(Object event) {
		this.searchFragment.recentSearchesPresenter.cancelPendingSearches();
		// The saved text is read from the input view rather than from the event, and it is not
		// trimmed.
		AddToRecentSearchesRequestModel recentSearch = new AddToRecentSearchesRequestModel(new RecentSearch(this.searchFragment.searchInput.getQuery().toString()));
		this.searchFragment.recentSearchesPresenter.addToRecentSearches(recentSearch);
	}
}
