/*
 * Delays search reporting by three seconds and restarts the delay on each new search, so only the
 * last event of a burst is reported.
 */
package com.Prilano.OnDemand.mobile.search;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.presenter.SearchPresenter;
import com.Prilano.OnDemand.common.view.binder.SearchViewBinder;
import com.Prilano.OnDemand.domain.reporting.event.ReportingSearchEvent;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.concurrent.TimeUnit;

public final class DebouncedSearchPresenter extends SearchPresenter
{
	/**
	 * Static and created without a Looper argument, so it runs on the Looper of the thread that
	 * initialises the class and is shared by every instance.
	 */
	private static final Handler handler = new Handler();
	private final long delayMillis = TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS);
	private Runnable pendingSearch = null;

	public DebouncedSearchPresenter(Fragment parentFragment, UseCaseLocator useCaseLocator, SearchViewBinder binder)
	{
		super(parentFragment, useCaseLocator, binder);
	}

	@Override
	protected final void reportSearch(final ReportingSearchEvent searchEvent)
	{
		handler.removeCallbacks(pendingSearch);

		pendingSearch = new Runnable()
		{
			@Override
			public final void run()
			{
				executeSearchReportingUseCase(buildSearchReportingRequestModel(searchEvent));
			}
		};

		handler.postDelayed(pendingSearch, delayMillis);
	}

	public static void cancelPendingSearches()
	{
		// A null token removes every pending callback on the shared handler, including those of
		// other presenter instances.
		handler.removeCallbacksAndMessages(null);
	}
}
