/*
 * Single logout entry point, returning EMPTY or a server failure model.
 */
package com.Prilano.OnDemand.domain.usecase.logout;

public interface LogOutUseCase {

    LogOutResponseModel execute(final LogOutRequestModel a_requestModel);

}
