/*
 * Builds a SaveToHistoryInteractor on the app's history gateway after checking it with
 * requireImplementation. Each create call returns a new interactor typed as Object, so callers
 * must cast it.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class SaveToHistoryProvider extends UseCaseProvider
{
    @Override
    protected final Object create(final AppDependencies dependencies, final UseCaseLocator useCases)
    {
        final HistoryGateway gateway;
        gateway = dependencies.getHistoryGateway();
        requireImplementation(HistoryGateway.class, gateway);

        return new SaveToHistoryInteractor(new SaveToHistoryInteractor.SaveHistoryDependencies(gateway));
    }
}
