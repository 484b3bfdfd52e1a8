/*
 * Saves bookmarks by running the set-bookmark use case on a dedicated worker acquired at
 * construction, then visits the result on that same worker. Session expiry and session errors go
 * straight to the session-error binder. A bookmarked episode or movie is announced on the event
 * bus with its id, position and index, so listeners can update without holding this presenter.
 */
package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent;
import com.Prilano.OnDemand.common.view.binder.SessionErrorsViewBinder;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkResultVisitor;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkUseCase;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetEpisodeBookmarkedResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetMovieBookmarkedResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;

public class SetBookmarkPresenter extends SessionErrorsPresenterAbs {

	private static final String LOG_TAG = "SetBookmarkPresenter";
	private final SessionErrorsViewBinder sessionErrorsViewBinder;
	private final Logger logger = Loggers.logger;
	private final Dispatcher backgroundWorker;
	/**
	 * Identity object handed to acquireWorker together with the worker name; each presenter has
	 * its own.
	 */
	private final Object backgroundWorkerAcquireToken = new Object();
	@SuppressWarnings("PMD.FieldNamingConventions")
	private final WorkerProvider workerProvider = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider();
	private final SetBookmarkUseCase setBookmarkUseCase;

	@SuppressWarnings("PMD")
	private final SetBookmarkResultVisitor<Void> setBookmarkResponseModelVisitor = new SetBookmarkResultVisitor<Void>() {

		// An empty result means an expired session; the binder is called directly instead of
		// through the base class helpers, with the same effect.
		@Override
		public Void acceptEmpty() {
			sessionErrorsViewBinder.invalidSession();
			return null;
		}

		@Override
		public Void accept(SessionErrorResponseModel sessionErrorResponseModel) {
			sessionErrorsViewBinder.sessionErrorOccurred(sessionErrorResponseModel.message);
			return null;
		}

		@Override
		public Void visitEpisodeBookmarked(SetEpisodeBookmarkedResponseModel setEpisodeBookmarkedResponseModel) {
			CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(EpisodeBookmarkChangedEvent.class, new EpisodeBookmarkChangedEvent(
					setEpisodeBookmarkedResponseModel.episodeId,
					setEpisodeBookmarkedResponseModel.position,
					setEpisodeBookmarkedResponseModel.index));
			logger.warn(LOG_TAG, "successfully saved episode " + setEpisodeBookmarkedResponseModel.episodeId + " to bookmark.");
			return null;
		}

		@Override
		public Void visitMovieBookmarked(SetMovieBookmarkedResponseModel setMovieBookmarkedResponseModel) {
			CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(MovieBookmarkChangedEvent.class,
					new MovieBookmarkChangedEvent(
							setMovieBookmarkedResponseModel.movieId,
							setMovieBookmarkedResponseModel.position,
							setMovieBookmarkedResponseModel.index));
			logger.warn(LOG_TAG, "successfully saved Movie " + setMovieBookmarkedResponseModel.movieId + " to bookmark.");
			return null;
		}
	};

	public SetBookmarkPresenter(UseCaseLocator useCaseLocator,
	                            SessionErrorsViewBinder sessionErrorsViewBinder) {
		this.sessionErrorsViewBinder = sessionErrorsViewBinder;
		// Acquired once per presenter; every later setBookmark call queues its work onto this
		// worker.
		backgroundWorker = workerProvider.acquireWorker("SET_BOOKMARKS", backgroundWorkerAcquireToken);
		setBookmarkUseCase = useCaseLocator.locate(SetBookmarkUseCase.class);
	}

	/**
	 * Returns at once and the use case runs later on the worker; the parameter is final so that
	 * the anonymous Runnable can capture it.
	 */
	public void setBookmark(final SetBookmarkRequestModel request) {
		backgroundWorker.post(new Runnable() {

			@Override
			public void run() {
				// The use case is called synchronously on the worker, and its result is visited
				// there.
				setBookmarkUseCase.setBookmark(request).accept(setBookmarkResponseModelVisitor);
			}
		});
	}

	@Override
	protected SessionErrorsViewBinder getSessionErrorsViewBinder() {
		return sessionErrorsViewBinder;
	}
}
