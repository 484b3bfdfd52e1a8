/*
 * Runs the version check use case on an executor tied to the activity and reacts to its three
 * outcomes. A valid result posts a VersionCheckSuccessEvent on the shared event bus, and a
 * force-update result passes the server's message and url to the binder. A missing network is
 * reported to the binder. Each outcome is also written to the debug log under LOG_TAG. destroy
 * releases the activity, locator and binder references, so execute has to run before destroy.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v7.app.AppCompatActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.VersionCheckSuccessEvent;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.common.usecase.action.VersionCheckUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.VersionCheckBinder;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckForceUpdateResponseModel;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckNetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckRequestModel;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckResponseModel;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckUseCase;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class VersionCheckPresenter {
    private static final String LOG_TAG = "VersionCheckPresenter";

    private AppCompatActivity activity;
    private VersionCheckBinder versionCheckBinder;
    private UseCaseLocator useCaseProvider;
    private RetrofitChanger retrofitChanger = CommonDependenciesProviderSupplier.PROVIDER.getRetrofitChanger();
    private Dispatcher mainWorker = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider().getMainWorker();
    private final Logger logger = Loggers.logger;
    public VersionCheckPresenter(AppCompatActivity activity, UseCaseLocator useCaseProvider, VersionCheckBinder versionCheckBinder) {
        this.activity = activity;
        this.useCaseProvider = useCaseProvider;
        this.versionCheckBinder = versionCheckBinder;
    }

    public void execute(){
        // The request has no parameters, so the EMPTY model is sent; the response comes back
        // through versionCheckResponseCallback.
        CommonDependenciesProviderSupplier.PROVIDER.<VersionCheckRequestModel, VersionCheckResponseModel>getActionExecutor(activity, "VERSION_CHECK")
                .restartLoader(new VersionCheckUseCaseAction(useCaseProvider.locate(VersionCheckUseCase.class)),
                        VersionCheckRequestModel.EMPTY, versionCheckResponseCallback);
    }

    private ResponseCallback<VersionCheckResponseModel> versionCheckResponseCallback = new ResponseCallback<VersionCheckResponseModel>(){
        @Override
        public void onResponse(final VersionCheckResponseModel versionCheckResponseModel) {
            handleVersionCheckResponse(versionCheckResponseModel);
        }
    };

    private void handleVersionCheckResponse(VersionCheckResponseModel versionCheckResponseModel){
        // A new visitor is built for each response and reads versionCheckBinder when it runs, not
        // when execute was called.
        versionCheckResponseModel.accept(new VersionCheckResponseVisitor() {
            @Override
            public Object visitValid() {
                // Success is broadcast to event bus listeners rather than sent to the binder, so
                // the binder hears nothing about a passing check.
                CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(VersionCheckSuccessEvent.class, new VersionCheckSuccessEvent());
                logger.debug(LOG_TAG, "Action 17 returned status 1... do nothing");
                return null;
            }

            @Override
            public Object visitForceUpdate(VersionCheckForceUpdateResponseModel versionCheckForceUpdateResponseModel) {
                // The binder receives the message and url taken from the force-update response.
                versionCheckBinder.onUpdateRequired(versionCheckForceUpdateResponseModel.message, versionCheckForceUpdateResponseModel.url);
                logger.debug(LOG_TAG, "Action 17 returned status 500 ... Force update");
                return null;
            }

            @Override
            public Object visitNetworkNotAvailable(
                    VersionCheckNetworkNotAvailableResponseModel versionCheckNetworkNotAvailableResponseModel) {
                // The binder is notified without the failure message, which goes only to the debug
                // log.
                versionCheckBinder.onNetworkNotAvailable();
                logger.debug(LOG_TAG, "Action 17 failed... no network connection due to: " + versionCheckNetworkNotAvailableResponseModel.message);
                return null;
            }
        });
    }

    /**
     * Nulls the three references so the presenter no longer holds the activity; execute reads
     * activity and useCaseProvider, so it needs to run before this.
     */
    public void destroy() {
        activity = null;
        useCaseProvider = null;
        versionCheckBinder = null;
    }
}
