/*
 * Fetches live program details for a fragment and routes each possible response to the view
 * binder. The presenter is itself the ResponseCallback handed to the executor, so results come
 * back through onResponse and are dispatched by one visitor that is built once and reused. Valid
 * data is bound to the view and a missing network gets its own callback. A server error and an
 * empty response both show the server-error state.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetLiveProgramDetailsUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.LiveProgramDetailsViewBinder;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ResponseCallback;

public class LiveProgramDetailsPresenter implements ResponseCallback<GetLiveProgramDetailsResponseModel> {
    protected static final String TAG = "LiveProgramDetailsPresenter";
    protected final Fragment fragment;
    protected final UseCaseLocator useCaseProvider;
    protected final LiveProgramDetailsViewBinder liveProgramDetailsViewBinder;
    /**
     * Built once per presenter and reused for every response; it holds no per-request data, only
     * the binder captured from the enclosing instance.
     */
    private final GetLiveProgramDetailsResponseVisitor<Void> getLiveProgramDetailsVisitor = new GetLiveProgramDetailsResponseVisitor<Void>() {
        @Override
        public Void visitValid(final GetLiveProgramDetailsValidResponseModel response) {
            liveProgramDetailsViewBinder.bindToView(response);
            return null;
        }

        @Override
        public Void accept(final NetworkNotAvailableResponseModel response) {
            liveProgramDetailsViewBinder.onNetworkNotAvailable();
            return null;
        }

        @Override
        public Void accept(final ServerErrorResponseModel response) {
            liveProgramDetailsViewBinder.onServerError();
            return null;
        }

        // There is no separate empty state: an empty result reaches the binder through the same
        // server-error callback as a real server error.
        @Override
        public Void visitEmpty() {
            liveProgramDetailsViewBinder.onServerError();
            return null;
        }
    };

    public LiveProgramDetailsPresenter(final Fragment fragment,
                                       final UseCaseLocator useCaseProvider,
                                       final LiveProgramDetailsViewBinder liveProgramDetailsViewBinder) {
        this.fragment = fragment;
        this.useCaseProvider = useCaseProvider;
        this.liveProgramDetailsViewBinder = liveProgramDetailsViewBinder;
    }

    /**
     * Delegates entirely to the visitor, so adding a response type means adding a visitor method
     * rather than changing this method.
     */
    @Override
    public void onResponse(GetLiveProgramDetailsResponseModel response) {
        response.accept(getLiveProgramDetailsVisitor);
    }

    /**
     * When the fragment is detached nothing is started, and the caller receives no callback at all
     * for that request.
     */
    public void getLiveProgramDetails(final GetLiveProgramDetailsRequestModel requestModel) {
        if (!this.fragment.isDetached()) {
            // Passing this presenter as the callback sends the result back through onResponse
            // above.
            CommonDependenciesProviderSupplier.PROVIDER.<GetLiveProgramDetailsRequestModel, GetLiveProgramDetailsResponseModel>getActionExecutor(fragment, "GET_LIVE_PROGRAM_DETAILS")
                    .restartLoader(new GetLiveProgramDetailsUseCaseAction(useCaseProvider.locate(GetLiveProgramDetailsUseCase.class)),
                            requestModel,
                            this);
        }
    }
}
