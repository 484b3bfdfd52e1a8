/*
 * Reacts to each SearchQueryEvent by replacing the fragment's request model. For a submitted
 * query, or one of three or more trimmed characters, it resets the results adapter's paging and
 * runs a new search. It shows the recent searches panel only when the query is blank. For
 * non-blank text in that branch, it schedules the query to be saved as a recent search after the
 * presenter's delay; blank text instead cancels any pending save.
 */
package com.Prilano.OnDemand.mobile.controller.search;

import android.view.View;

import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.OnDemand.mobile.view.search.RecentSearchesView;
import com.Prilano.OnDemand.mobile.view.search.SearchViewBinderImpl;
import com.Prilano.infras.events.Listener;

final class SearchQueryListener implements Listener {
	final SearchFragmentMobile searchFragment;

	SearchQueryListener(final SearchFragmentMobile searchFragment) {
		this.searchFragment = searchFragment;
	}

	@Override
	public void onEvent(Object event) {
		final SearchQueryEvent searchQuery = (SearchQueryEvent) event;
		// The request model is replaced on every event, even when no search starts.
		this.searchFragment.searchRequestModel = new SearchRequestModel(searchQuery.query.trim(), ContainerResourceType.NO_FILTER);
		// Example: typed "ab" has length 2 and is not submitted, so only the blank check below can
		// run and it does not match. "abc", or a submitted "ab", starts a search. A submitted
		// blank query also searches and shows the recent searches panel.
		if (searchQuery.submitted || searchQuery.query.trim().length() >= 3) {
			// Re-submit the query when it is long enough or committed by the user
			SearchViewBinderImpl searchViewBinder = this.searchFragment.searchViewBinder;
			searchViewBinder.adapter.query = this.searchFragment.searchRequestModel.query;
			searchViewBinder.adapter.paging.reset();
			this.searchFragment.searchPresenter.search(this.searchFragment.searchRequestModel);
			SearchRecentSearchesPresenter recentSearchesPresenter = this.searchFragment.recentSearchesPresenter;
			String query = searchQuery.query.trim();
			boolean empty = query.isEmpty();
			RecentSearchesView recentSearchesView = recentSearchesPresenter.view;
			if (empty) {
				recentSearchesView.itemView.setVisibility(View.VISIBLE);
			} else if (View.GONE != recentSearchesView.itemView.getVisibility()) {
				recentSearchesView.itemView.setVisibility(View.GONE);
			}
			// Save the query as a recent search once typing has paused
			if (!empty) {
				recentSearchesPresenter.handler.removeCallbacksAndMessages(null);
				recentSearchesPresenter.handler.postDelayed(new SearchRecentSearchesTask(recentSearchesPresenter, query), recentSearchesPresenter.debounceMillis);
			} else {
				recentSearchesPresenter.cancelPendingSearches();
			}
		} else if (searchQuery.query.trim().isEmpty()) {
			SearchRecentSearchesPresenter recentSearchesPresenter = this.searchFragment.recentSearchesPresenter;
			recentSearchesPresenter.view.itemView.setVisibility(View.VISIBLE);
			recentSearchesPresenter.cancelPendingSearches();
		}
	}
}
