/*
 * Builds a GetAllHistoryInteractor wired to the app's history gateway, checking the gateway with
 * requireImplementation first. Each create call returns a new interactor typed as Object, so
 * callers must cast it.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetAllHistoryProvider  extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        final HistoryGateway gateway;

        gateway = appDependencies.getHistoryGateway();
        requireImplementation(HistoryGateway.class, gateway);

        return new GetAllHistoryInteractor(new GetAllHistoryInteractor.HistoryDependencies(gateway));
    }
}
