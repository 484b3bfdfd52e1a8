/*
 * Builds the where-am-I use case as an anonymous class over the user-management LoginGateway;
 * executing it makes the gateway's where-am-I call and then returns the shared DONE response.
 */
package com.Prilano.OnDemand.domain.usecase.whereami;

import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

/**
 * Builds the where-am-I use case on the user-management gateway.
 */
public final class WhereAMIProvider extends UseCaseProvider<WhereAMIUseCase> {

    @Override
    protected final WhereAMIUseCase create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        final LoginGateway gateway = appDependencies.getUMSGateway();
        requireImplementation(LoginGateway.class, gateway);
        return new WhereAMIUseCase() {
            @Override
            public WhereAMIResponseModel execute() {
                // Nothing from the call is passed back here; DONE only signals that the call
                // returned.
                gateway.makeWhereAMICall();
                return WhereAMIResponseModel.DONE;
            }
        };
    }
}
