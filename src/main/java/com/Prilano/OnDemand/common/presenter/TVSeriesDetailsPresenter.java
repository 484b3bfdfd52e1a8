/*
 * Loads the details of a VOD TV series for a fragment and routes the outcome into a view binder. A
 * request restarts the details use case through an action executor tagged
 * GET_VOD_TV_SERIES_DETAILS, with the presenter itself as the callback. The response is an option
 * type, and a visitor picks one of four outcomes: no network, server error, empty, or present
 * details. An empty response is shown as a server error after a warning is logged, and present
 * details are logged by name and handed to the binder.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetVODTVSeriesDetailsUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.VODTVSeriesDetailsViewBinder;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.PresentVODTVSeriesDetailsOption;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsOption;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsOptionVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class TVSeriesDetailsPresenter implements ResponseCallback<VODTVSeriesDetailsOption> {

    private static final String LOG_TAG = "TVSeriesDetailsPresenter";
    private final Logger logger = Loggers.logger;

    private final Fragment fragment;
    private final UseCaseLocator useCaseProvider;
    private final VODTVSeriesDetailsViewBinder vodtvSeriesDetailsViewBinder;
    /**
     * Void visitor whose branches all return null. Two of its branches share the name accept and
     * differ only by parameter type.
     */
    private final VODTVSeriesDetailsOptionVisitor<Void> getVODTVSeriesDetailsResponseModelVisitor =
            new VODTVSeriesDetailsOptionVisitor<Void>() {

                @Override
                public Void accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                    vodtvSeriesDetailsViewBinder.onNetworkNotAvailable();
                    return null;
                }

                // An empty response has no view state of its own, so it reuses the server-error
                // view. Within this class, only the warning log tells the two apart.
                @Override
                public Void onEmpty() {
                    logger.warn(LOG_TAG, "Got an empty VOD TV series details response. ");
                    vodtvSeriesDetailsViewBinder.onServerError();
                    return null;
                }

                @Override
                public Void accept(ServerErrorResponseModel serverErrorResponseModel) {
                    vodtvSeriesDetailsViewBinder.onServerError();
                    return null;
                }

                @Override
                public Void onPresent(PresentVODTVSeriesDetailsOption option) {
                    // The details object is read once and used for both the log message and the
                    // binder.
                    VODTVSeriesDetailsResponseModel details = option.getDetails();
                    logger.warn(LOG_TAG, "Got a valid VOD TV Series details response. name="+details.getName());
                    vodtvSeriesDetailsViewBinder.showSeriesDetails(details);
                    return null;
                }
            };


    public TVSeriesDetailsPresenter(Fragment fragment, UseCaseLocator useCaseProvider, VODTVSeriesDetailsViewBinder vodtvSeriesDetailsViewBinder) {
        this.fragment = fragment;
        this.useCaseProvider = useCaseProvider;
        this.vodtvSeriesDetailsViewBinder = vodtvSeriesDetailsViewBinder;

    }

    /**
     * The tag is fixed, so every call from the same fragment goes through one executor tag. The
     * use case is located and wrapped in a new action on each call.
     */
    public void getVODTVSeriesDetails(GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel) {
        final ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(fragment, "GET_VOD_TV_SERIES_DETAILS");
        actionExecutor.restartLoader(
                new GetVODTVSeriesDetailsUseCaseAction(useCaseProvider.locate(GetVODTVSeriesDetailsUseCase.class)),
                getVODTVSeriesDetailsRequestModel,
                this);
    }

    /**
     * Entry point for the executor's result; all branching lives in the visitor field.
     */
    @Override
    public void onResponse(VODTVSeriesDetailsOption response) {
        response.accept(getVODTVSeriesDetailsResponseModelVisitor);
    }
}
