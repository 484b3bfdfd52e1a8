/*
 * Entry point for credential login; LoginInteractor implements it.
 */
package com.Prilano.OnDemand.domain.usecase.login;

public interface LoginUseCase {
    LoginResponseModel execute(LoginRequestModel requestModel);
}
