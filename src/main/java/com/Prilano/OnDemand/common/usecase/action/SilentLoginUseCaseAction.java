/*
 * Adapts a silent login use case to the Action interface, with logging supplied by the base class.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginRequestModel;
import com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginResponse;
import com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginUseCase;

public class SilentLoginUseCaseAction extends UseCaseAction<SilentLoginUseCase, SilentLoginRequestModel, SilentLoginResponse> {

    public SilentLoginUseCaseAction(SilentLoginUseCase useCase) {
        super(useCase);
    }

    @Override
    protected SilentLoginResponse executeUseCase(SilentLoginRequestModel request) {
        // execute takes no arguments, so the SilentLoginRequestModel is ignored and the use case
        // works only from its own state.
        return getUseCase().execute();
    }
}
