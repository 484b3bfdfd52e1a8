/*
 * Login outcomes delivered to a view, with one method per response model type: one success and
 * five distinct failures (server, no network, invalid user name, empty user name, empty password).
 * Each failure has its own model class. A view can therefore react to each case through its own
 * method rather than inspecting a shared error value.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.login.LoginEmptyPasswordFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginEmptyUserNameFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginNoNetworkConnectionFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginNotValidUserNameFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginServerFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginValidResponseModel;

public interface LoginViewBinder {

    void onLoginSuccess(LoginValidResponseModel response);

    void onLoginServerError(LoginServerFailureResponseModel response);

    void onLoginNoNetworkError(LoginNoNetworkConnectionFailureResponseModel response);

    void onLoginNotValidUserNameError(LoginNotValidUserNameFailureResponseModel response);

    void onLoginEmptyUserNameError(LoginEmptyUserNameFailureResponseModel response);

    void onLoginEmptyPasswordError(LoginEmptyPasswordFailureResponseModel response);
}
