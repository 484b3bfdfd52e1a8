/*
 * Runs the three recent-search operations (get, add and clear) through the shared action executor
 * of the common dependency provider, keyed to the fragment. Each operation wraps its own use case
 * action under its own executor key. Every one of them yields a GetRecentSearchesResponseModel and
 * reports back to this presenter's onResponse. There the response visits the private visitor,
 * which sends an empty result to the binder's empty view and a valid one to its results view.
 * Adding and clearing therefore redraw the list from whatever their action returns.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.AddToRecentSearchesUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.ClearRecentSearchesUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetRecentSearchesUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.RecentSearchesViewBinder;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.search.AddRecentSearchUseCase;
import com.Prilano.OnDemand.domain.usecase.search.AddToRecentSearchesRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.ClearRecentSearchesRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.ClearRecentSearchesUseCase;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesResultsResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesUseCase;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesResultVisitor;
import com.Prilano.infras.action.ResponseCallback;

public class RecentSearchesPresenter implements ResponseCallback<GetRecentSearchesResponseModel> {

	private final Fragment fragment;	
	private final UseCaseLocator useCaseProvider;
	private final RecentSearchesViewBinder recentSearchesViewBinder;	

	/**
	 * Turns each response variant into one binder call; both branches return null because the Void
	 * result is unused.
	 */
	@SuppressWarnings("PMD")
	private final RecentSearchesResultVisitor<Void> getRecentSearchesResponseModelVisitor = new RecentSearchesResultVisitor<Void>() {

		@Override
		public Void onEmpty() {
			notifyViewBinderToBindNoRecentSearchesResultsView();
			return null;
		}

		@Override
		public Void onValid(GetRecentSearchesValidResponseModel getRecentSearchesValidResponseModel) {
			notifyViewBinderToBindView(getRecentSearchesValidResponseModel.results);
			return null;
		}

	};

	public RecentSearchesPresenter(Fragment fragment,
			UseCaseLocator useCaseProvider,
			RecentSearchesViewBinder recentSearchesViewBinder) {

		this.fragment = fragment;		
		this.useCaseProvider = useCaseProvider;
		this.recentSearchesViewBinder = recentSearchesViewBinder;
	}	

	/**
	 * Uses the EMPTY request model because the fetch takes no parameters; the list arrives later
	 * through onResponse.
	 */
	public void getRecentSearches() {
		CommonDependenciesProviderSupplier.PROVIDER.<GetRecentSearchesRequestModel, GetRecentSearchesResponseModel>getActionExecutor(fragment, "GET_RECENT_SEARCHES").restartLoader(new GetRecentSearchesUseCaseAction(useCaseProvider.locate(GetRecentSearchesUseCase.class)), GetRecentSearchesRequestModel.EMPTY, this);
	}

	public void addToRecentSearches(AddToRecentSearchesRequestModel request) {
		// Typed with GetRecentSearchesResponseModel as its response, so the add hands back the
		// list state, which onResponse shows exactly like a plain fetch.
		CommonDependenciesProviderSupplier.PROVIDER.<AddToRecentSearchesRequestModel, GetRecentSearchesResponseModel>getActionExecutor(fragment, "ADD_TO_RECENT_SEARCHES").restartLoader(new AddToRecentSearchesUseCaseAction(useCaseProvider.locate(AddRecentSearchUseCase.class)), request, this);
	}

	public void clearRecentSearches() {
		// Follows the same path as the add: the clear's response goes through onResponse, which
		// picks the empty or the results view by its variant.
		CommonDependenciesProviderSupplier.PROVIDER.<ClearRecentSearchesRequestModel, GetRecentSearchesResponseModel>getActionExecutor(fragment, "CLEAR_RECENT_SEARCHES").restartLoader(new ClearRecentSearchesUseCaseAction(useCaseProvider.locate(ClearRecentSearchesUseCase.class)), ClearRecentSearchesRequestModel.EMPTY, this);
	}	

	@Override
	public void onResponse(GetRecentSearchesResponseModel getRecentSearchesResponseModel) {
		getRecentSearchesResponseModel.accept(getRecentSearchesResponseModelVisitor);

	}

	private void notifyViewBinderToBindView(GetRecentSearchesResultsResponseModel results) {
		recentSearchesViewBinder.showRecentSearchesResults(results);
	}

	private void notifyViewBinderToBindNoRecentSearchesResultsView() {
		recentSearchesViewBinder.showEmptyRecentSearchesResults();
	}

}
