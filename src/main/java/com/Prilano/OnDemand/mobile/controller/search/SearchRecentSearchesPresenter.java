/*
 * Extends the shared recent searches presenter with a handler that delays saving a typed query. It
 * also wires the clear title in the view to clearRecentSearches.
 */
package com.Prilano.OnDemand.mobile.controller.search;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.presenter.RecentSearchesPresenter;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.view.search.RecentSearchesView;

import java.util.concurrent.TimeUnit;

public final class SearchRecentSearchesPresenter extends RecentSearchesPresenter {

	/**
	 * 3 seconds converted to milliseconds gives 3000, the delay that SearchQueryListener waits
	 * before saving a query.
	 */
	final long debounceMillis = TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS);
	/**
	 * The handler is created on the thread that builds the presenter, so queued save tasks run on
	 * that thread's looper.
	 */
	final Handler handler = new Handler();
    RecentSearchesView view;
	public SearchRecentSearchesPresenter(final Fragment fragment,
			final UseCaseLocator useCaseProvider, final RecentSearchesView view) {
		super(fragment, useCaseProvider, view);
        this.view = view;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRecentSearches();
            }
        };
        view.itemView.findViewById(R.id.recentSearches_clearTitle).setOnClickListener(onClickListener);
	}

	public void cancelPendingSearches() {
		// Passing null removes every pending callback and message on this handler, which drops any
		// delayed save.
		this.handler.removeCallbacksAndMessages(null);
	}

}
