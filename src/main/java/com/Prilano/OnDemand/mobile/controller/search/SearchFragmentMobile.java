/*
 * Wires the search screen's presenters to event bus traffic. onCreateView builds the results
 * binder around the shared searchRequestModel, the debounced presenter on that binder, and the
 * recent-searches view and presenter. onViewCreated then loads recent searches.
 * onPrepareOptionsMenu picks up the activity's SearchView and gives it to the recent-searches
 * view. The query and result listeners are registered only between onResume and onPause, and
 * pausing also cancels the recent-searches presenter's pending work.
 */
package com.Prilano.OnDemand.mobile.controller.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.OnDemand.mobile.search.DebouncedSearchPresenter;
import com.Prilano.OnDemand.mobile.view.search.RecentSearchesView;
import com.Prilano.OnDemand.mobile.view.search.SearchViewBinderImpl;
import com.Prilano.infras.events.EventBus;

/**
 * Body of SearchActivityMobile (declared in its layout). Queries typed in the activity's search
 * field arrive as SearchQueryEvents and run through the debounced presenter; recent searches show
 * until a query runs, and opening a result saves the query as a recent search.
 */
public final class SearchFragmentMobile extends Fragment {
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();

    SearchRecentSearchesPresenter recentSearchesPresenter;
    /**
     * Starts as an empty query with no resource-type filter; this same instance is handed to the
     * results binder.
     */
    SearchRequestModel searchRequestModel = new SearchRequestModel("", ContainerResourceType.NO_FILTER);
    SearchView searchInput;
    SearchViewBinderImpl searchViewBinder;
    DebouncedSearchPresenter searchPresenter;
    private RecentSearchesView recentSearchesView;

    /**
     * Created once per fragment so that the exact instances added in onResume can be removed in
     * onPause.
     */
    private final SearchQueryListener queryListener = new SearchQueryListener(this);
    private final SearchSubmitListener submitListener = new SearchSubmitListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only to reach the activity's search field in onPrepareOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment_mobile, container, false);
        // Rebuilt on every view creation, so each new view gets fresh binders and presenters that
        // replace the previous fields.
        searchViewBinder = new SearchViewBinderImpl(view, CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader(),
                eventBus, searchRequestModel, CommonDependenciesProviderSupplier.PROVIDER.getFormatTime());
        searchPresenter = new DebouncedSearchPresenter(this, useCaseProvider, searchViewBinder);
        recentSearchesView = new RecentSearchesView(view.findViewById(R.id.recentSearches_layout));
        recentSearchesPresenter = new SearchRecentSearchesPresenter(this, useCaseProvider, recentSearchesView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recentSearchesPresenter.getRecentSearches();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu may lack the search item; then searchInput and the recent-searches view's field
        // keep their previous values, which are null at first.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchInput = (SearchView) searchItem.getActionView();
            recentSearchesView.search = searchInput;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so these two listeners receive no query
        // or result events while the fragment is paused.
        eventBus.addListener(SearchQueryEvent.class, queryListener);
        eventBus.addListener(SearchResultHolder.class, submitListener);
    }

    @Override
    public void onPause() {
        eventBus.removeListener(SearchQueryEvent.class, queryListener);
        eventBus.removeListener(SearchResultHolder.class, submitListener);
        // The listeners are removed first, then pending recent-search work is cancelled, all
        // before the base pause.
        recentSearchesPresenter.cancelPendingSearches();
        super.onPause();
    }
}
