/*
 * Saves a history entry by running the save-to-history use case through the fragment-keyed action
 * executor and handles the result in one callback. saveToHistory builds the action and hands it,
 * with the request, to the executor under the "SAVE_TO_HISTORY" key. The result comes back to
 * onUIThreadSetFavoriteResponseModelCallback, which visits it. Session failures go to the
 * session-error binder through the base class helpers, and a plain error is only logged. Success
 * is announced by posting a HistoryChangedEvent on the event bus, so listeners learn of it without
 * a reference to this presenter.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.HistoryChangedEvent;
import com.Prilano.OnDemand.common.usecase.action.SaveToHistoryUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.SessionErrorsViewBinder;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryRequestModel;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryResult;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryResultVisitor;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryUseCase;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class SaveToHistoryPresenter extends SessionErrorsPresenterAbs {

	private static final String LOG_TAG = "SaveToHistoryPresenter";
	/**
	 * Protected so subclasses can reach the fragment; here it keys the executor and gates saving
	 * on its attached state.
	 */
	protected final Fragment fragment;
	final Logger logger = Loggers.logger;
	private final SessionErrorsViewBinder sessionErrorsViewBinder;
	private final UseCaseLocator useCaseProvider;

	/**
	 * Held as a field, so the same callback object goes to the executor on every save.
	 */
	protected final ResponseCallback<SaveToHistoryResult> onUIThreadSetFavoriteResponseModelCallback = new ResponseCallback<SaveToHistoryResult>() {

		                                                                                   @Override
		                                                                                   public void onResponse(SaveToHistoryResult saveToHistoryResponseModel) {
			                                                                                   saveToHistoryResponseModel.accept(new SaveToHistoryResultVisitor() {

				                                                                                   // This empty case stands for an expired session, so
				                                                                                   // the binder's invalidSession is called.
				                                                                                   @Override
				                                                                                   public Object acceptEmpty() {
					                                                                                   notifyViewBinderSessionExpired();
					                                                                                   return null;
				                                                                                   }

				                                                                                   @Override
				                                                                                   public Object accept(SessionErrorResponseModel sessionErrorResponseModel) {
					                                                                                   notifyViewBinderSessionErrorOccurred(sessionErrorResponseModel.message);
					                                                                                   return null;
				                                                                                   }

				                                                                                   // Failure of the save itself: only a warning with
				                                                                                   // the message and the cause is logged, and the view
				                                                                                   // is left unchanged.
				                                                                                   @Override
				                                                                                   public Object visitError(SaveToHistoryErrorResponseModel saveToHistoryErrorResponseModel) {
					                                                                                   logger.warn(LOG_TAG, "got an error response from save to history request. msg:" + saveToHistoryErrorResponseModel.message, saveToHistoryErrorResponseModel.cause);
					                                                                                   return null;
				                                                                                   }

				                                                                                   // A second empty case, separate from acceptEmpty,
				                                                                                   // meaning the save succeeded: listeners of
				                                                                                   // HistoryChangedEvent are notified before the
				                                                                                   // success log.
				                                                                                   @Override
				                                                                                   public Object visitEmpty() {
					                                                                                   CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(HistoryChangedEvent.class, new HistoryChangedEvent());
					                                                                                   logger.warn(LOG_TAG, "successfully saved to history.");
					                                                                                   return null;
				                                                                                   }
			                                                                                   });

		                                                                                   }
	                                                                                   };

	public SaveToHistoryPresenter(Fragment fragment,
	                              UseCaseLocator useCaseProvider,
	                              SessionErrorsViewBinder sessionErrorsViewBinder) {
		this.fragment = fragment;
		this.sessionErrorsViewBinder = sessionErrorsViewBinder;
		this.useCaseProvider = useCaseProvider;
	}

	/**
	 * Precondition: the fragment must not be detached. If it is, the request is dropped with only
	 * an error log and no retry. A caller such as the subclass's delayed save, which runs five
	 * minutes after posting, can therefore lose the entry without any sign in the view.
	 */
	public void saveToHistory(SaveToHistoryRequestModel saveToHistoryRequestModel) {
		SaveToHistoryUseCaseAction saveToHistoryUseCaseAction;
		if (fragment.isDetached()) {
			logger.error(LOG_TAG, "can't save to history when playback fragment is not displayed (and attached).");
		} else {
			// The use case is looked up on every call, and each save wraps it in a new action.
			saveToHistoryUseCaseAction = new SaveToHistoryUseCaseAction(useCaseProvider.locate(SaveToHistoryUseCase.class));
			CommonDependenciesProviderSupplier.PROVIDER.<SaveToHistoryRequestModel, SaveToHistoryResult>getActionExecutor(fragment, "SAVE_TO_HISTORY").restartLoader(saveToHistoryUseCaseAction, saveToHistoryRequestModel, onUIThreadSetFavoriteResponseModelCallback);
		}
	}

	@Override
	protected SessionErrorsViewBinder getSessionErrorsViewBinder() {
		return sessionErrorsViewBinder;
	}
}
