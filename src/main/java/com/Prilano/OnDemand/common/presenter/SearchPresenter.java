/*
 * Runs a search through the fragment-keyed action executor, maps each response variant onto the
 * search view binder and reports successful searches through a subclass hook. search records the
 * query, tells the binder a search started and starts the action. The response returns to
 * onResponse, which hands it to the private visitor. Network, server, error and empty responses
 * clear the result view before showing their message or empty state. Page responses show either
 * results or the empty view, and only non-empty results build a ReportingSearchEvent passed to the
 * abstract reportSearch. Subclasses can send such events through executeSearchReportingUseCase,
 * whose reply is ignored.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.ReportingUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.SearchUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.SearchViewBinder;
import com.Prilano.OnDemand.domain.reporting.event.ReportingSearchEvent;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingResponseModel;
import com.Prilano.OnDemand.domain.usecase.reporting.SearchReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchNonLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchRepository;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponse;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultsResponseModel;
import com.Prilano.infras.action.ResponseCallback;

public abstract class SearchPresenter implements ResponseCallback<SearchResponse> {

	private final Fragment fragment;
	private final UseCaseLocator useCaseProvider;
	private final SearchViewBinder searchViewBinder;
	/**
	 * Query of the most recently started search, read when a response arrives. If a second search
	 * starts before the first responds, results of the first are reported with the second query.
	 */
	private String searchReportQueryText;

	@SuppressWarnings("PMD")
	private final SearchResponseVisitor<Void> searchResponseModelVisitor = new SearchResponseVisitor<Void>() {

		// Each failure or empty variant clears the result view first and then shows its own state,
		// so earlier results are not left beside the message.
		@Override
		public Void accept(NetworkNotAvailableResponseModel networkNotAvailableSearchResponseNodel) {
			clearSearchResultsView();
			showNetworkErrorMessge();
			return null;
		}

		@Override
		public Void accept(ServerErrorResponseModel responseModel) {
			clearSearchResultsView();
			showServerErrorMessge();
			return null;
		}

		@Override
		public Void onError(SearchErrorResponseModel searchErrorResponseModel) {
			clearSearchResultsView();
			showInvalidSearchResultsView();
			return null;
		}

		@Override
		public Void onEmpty(SearchEmptyResponseModel emptySearchResponseModel) {
			clearSearchResultsView();
			showEmptySearchResultsView();
			return null;
		}

		// Last and non-last pages are handled the same way, so paging changes neither what is
		// shown nor what is reported.
		@Override
		public Void onLastPage(SearchLastPaginatedResponseModel searchLastPaginatedResponseModel) {

			SearchResultsResponseModel searchResults = searchLastPaginatedResponseModel.results;
			// A page whose four groups are all empty shows the empty view, unlike onEmpty without
			// clearing first, and sends no report.
			if (hasNoResults(searchResults))
				showEmptySearchResultsView();
			else showResultsAndReport(searchResults);

			return null;
		}

		@Override
		public Void onNonLastPage(SearchNonLastPaginatedResponseModel searchNonLastPaginatedResponseModel) {

			SearchResultsResponseModel searchResults = searchNonLastPaginatedResponseModel.results;
			if (hasNoResults(searchResults))
				showEmptySearchResultsView();
			else showResultsAndReport(searchResults);

			return null;
		}

		// True only when streamable channels, movies, series and sorted programs are all empty; a
		// single program is enough to count as a result.
		private boolean hasNoResults(SearchResultsResponseModel searchResults) {
			return searchResults.getChannels().getStreamableChannels().isEmpty() && searchResults.getMovies().movies.isEmpty() && searchResults.getTvSeries().series.isEmpty() && searchResults.getPrograms().getSortedPrograms().isEmpty();
		}

		// Results are shown first, then reported. The count is the number of results of the four
		// groups. Example: 3 channels, 2 movies, 0 series and 5 programs give 10.
		private void showResultsAndReport(SearchResultsResponseModel searchResults) {
			showSearchResults(searchResults);
			Integer count = searchResults.getChannels().getStreamableChannels().size() + searchResults.getMovies().movies.size() + searchResults.getTvSeries().series.size() + searchResults.getPrograms().getSortedPrograms().size();
			reportSearch(buildSearchEvent(searchReportQueryText, count));
		}
	};

	public SearchPresenter(Fragment fragment,
	                       UseCaseLocator useCaseProvider,
	                       SearchViewBinder searchViewBinder) {
		this.fragment = fragment;
		this.useCaseProvider = useCaseProvider;
		this.searchViewBinder = searchViewBinder;
	}

	public void search(SearchRequestModel request) {
		// The binder is told first, before the query is stored and the action starts, so
		// onSearchStarted precedes any response to this request.
		searchViewBinder.onSearchStarted();
		searchReportQueryText = request.query;

		CommonDependenciesProviderSupplier.PROVIDER.<SearchRequestModel, SearchResponse>getActionExecutor(fragment, "SEARCH").restartLoader(new SearchUseCaseAction(useCaseProvider.locate(SearchRepository.class)), request, this);
	}

	@Override
	public void onResponse(SearchResponse searchResponseModel) {
		searchResponseModel.accept(searchResponseModelVisitor);
	}

	private void showSearchResults(SearchResultsResponseModel results) {
		searchViewBinder.showSearchResults(results);
	}

	private void showEmptySearchResultsView() {
		searchViewBinder.showEmptyResults();
	}

	private void showInvalidSearchResultsView() {
		searchViewBinder.invalidSearchResult();
	}

	private void clearSearchResultsView() {
		searchViewBinder.clearSearchResultsView();
	}

	private void showServerErrorMessge() {
		searchViewBinder.onServerError();
	}

	private void showNetworkErrorMessge() {
		searchViewBinder.onNetworkNotAvailable();
	}

	/**
	 * Reporting replies need no handling, so the callback does nothing with them.
	 */
	protected final ResponseCallback<ReportingResponseModel> onUIThreadReportingResponseModelCallback = new ResponseCallback<ReportingResponseModel>() {

		@Override
		public void onResponse(ReportingResponseModel reportingResponseModel) {

		}
	};

	/**
	 * Sends a reporting request under the "REPORTING" executor key; nothing in this class calls
	 * it, so subclasses decide when to send one.
	 */
	public void executeSearchReportingUseCase(ReportingRequestModel request
	                                         ) {
		CommonDependenciesProviderSupplier.PROVIDER.<ReportingRequestModel, ReportingResponseModel>getActionExecutor(fragment, "REPORTING").restartLoader(new ReportingUseCaseAction(useCaseProvider.locate(ReportingRequestHandler.class)), request, onUIThreadReportingResponseModelCallback);
	}

	/**
	 * Called only for pages with at least one result, from the response callback, with the stored
	 * query and the total count.
	 */
	protected abstract void reportSearch(ReportingSearchEvent reportingSearchEvent);

	/**
	 * Fills the SearchEventFields holder and passes its two fields to the event constructor; the
	 * holder itself is not kept.
	 */
	private ReportingSearchEvent buildSearchEvent(String query, Integer count) {
		ReportingSearchEvent.SearchEventFields builder = new ReportingSearchEvent.SearchEventFields();
		builder.query = query;
		builder.resultCount = count;
		return new ReportingSearchEvent(builder.query, builder.resultCount);
	}

	/**
	 * Wraps the given event in a SearchReportingRequestModel and reads no other state.
	 */
	public SearchReportingRequestModel buildSearchReportingRequestModel(ReportingSearchEvent reportingSearchEvent) {
		return new SearchReportingRequestModel(reportingSearchEvent);
	}
}
