/*
 * Builds the live-program-details use case. It takes the channels gateway from the app
 * dependencies and checks it with requireImplementation. It then bundles the gateway with the
 * use-case locator into the package-private dependencies holder and hands that to the
 * implementation.
 */
package com.Prilano.OnDemand.domain.usecase.program;

import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetLiveProgramDetailsUseCaseProvider extends UseCaseProvider<GetLiveProgramDetailsUseCase> {
    @Override
    protected final GetLiveProgramDetailsUseCase create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        ChannelsGateway gateway = appDependencies.getChannelsGateway();
        requireImplementation(ChannelsGateway.class, gateway);
        GetLiveProgramDetailsUseCaseImpl.GetLiveProgramDetailsDependencies dependencies =
                new GetLiveProgramDetailsUseCaseImpl.GetLiveProgramDetailsDependencies(gateway, useCaseLocator);
        GetLiveProgramDetailsUseCaseImpl useCase = new GetLiveProgramDetailsUseCaseImpl(dependencies);
        return useCase;
    }
}
