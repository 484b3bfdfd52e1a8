/*
 * Adapts a login use case to the Action interface. The inherited execute logs the use case class,
 * then this class forwards the request model to the use case's execute.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.login.LoginRequestModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginUseCase;

public class LoginUseCaseAction extends UseCaseAction<LoginUseCase, LoginRequestModel, LoginResponseModel> {

    public LoginUseCaseAction(LoginUseCase useCase) {
        super(useCase);
    }

    @Override
    protected LoginResponseModel executeUseCase(LoginRequestModel request) {
        // The response must be non-null for the base class logging to succeed.
        return getUseCase().execute(request);
    }
}
