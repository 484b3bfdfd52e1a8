/*
 * Has one method per login outcome, so adding an outcome forces every visitor to handle it.
 */
package com.Prilano.OnDemand.domain.usecase.login;

public interface LoginResponseVisitor<R> {
    R visitValid(LoginValidResponseModel loginValidResponseModel);
    R visitEmptyUserName(LoginEmptyUserNameFailureResponseModel loginEmptyUserNameFailureResponseModel);
    R visitEmptyPassword(LoginEmptyPasswordFailureResponseModel loginEmptyPasswordFailureResponseModel);
    /**
     * LoginInteractor does not produce this outcome; it checks only for empty fields.
     */
    R visitNotValidUserName(LoginNotValidUserNameFailureResponseModel loginNotValidUserNameFailureResponseModel);
    R visitNoNetworkConnection(LoginNoNetworkConnectionFailureResponseModel loginNoNetworkConnectionFailureResponseModel);
    R visitServerFailure(LoginServerFailureResponseModel loginServerFailureResponseModel);
}
