/*
 * Signs a user in, optionally behind a reCAPTCHA check, and reports the outcome to a
 * LoginViewBinder. login reads the stored startup configuration. With captcha enabled it first
 * checks connectivity, then asks SafetyNet for a token, and runs the login use case with that
 * token only if SafetyNet succeeds. With captcha disabled it runs the use case straight away with
 * a null token. Every outcome, including failures built locally before the use case runs, goes
 * through onResponse and the single visitor built in the constructor. Each failure branch also
 * reports a failed login; the valid branch reports nothing.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.LoginUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.LoginViewBinder;
import com.Prilano.OnDemand.domain.usecase.login.LoginEmptyPasswordFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginEmptyUserNameFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginNoNetworkConnectionFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginNotValidUserNameFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginRequestModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.login.LoginServerFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginUseCase;
import com.Prilano.OnDemand.domain.usecase.login.LoginValidResponseModel;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class LoginPresenter implements ResponseCallback<LoginResponseModel> {

  private static final String TAG = "LoginPresenter";

  private final Fragment fragment;
  private final Logger logger = Loggers.logger;

  /**
   * Created in the constructor because it closes over the loginViewBinder argument, which is not
   * kept as a field.
   */
  private final LoginResponseVisitor<Void> loginResponseModelVisitor;

  public LoginPresenter(final Fragment fragment, final LoginViewBinder loginViewBinder) {
    this.fragment = fragment;
    loginResponseModelVisitor = new LoginResponseVisitor<Void>() {
      @Override
      public Void visitValid(final LoginValidResponseModel response) {
        loginViewBinder.onLoginSuccess(response);
        return null;
      }

      @Override
      public Void visitEmptyUserName(final LoginEmptyUserNameFailureResponseModel response) {
        loginViewBinder.onLoginEmptyUserNameError(response);
        LoginPresenter.this.reportLogin(false);
        return null;
      }

      @Override
      public Void visitEmptyPassword(final LoginEmptyPasswordFailureResponseModel response) {
        loginViewBinder.onLoginEmptyPasswordError(response);
        LoginPresenter.this.reportLogin(false);
        return null;
      }

      @Override
      public Void visitNotValidUserName(final LoginNotValidUserNameFailureResponseModel response) {
        loginViewBinder.onLoginNotValidUserNameError(response);
        LoginPresenter.this.reportLogin(false);
        return null;
      }

      @Override
      public Void visitNoNetworkConnection(final LoginNoNetworkConnectionFailureResponseModel response) {
        loginViewBinder.onLoginNoNetworkError(response);
        LoginPresenter.this.reportLogin(false);
        return null;
      }

      @Override
      public Void visitServerFailure(final LoginServerFailureResponseModel response) {
        loginViewBinder.onLoginServerError(response);
        LoginPresenter.this.reportLogin(false);
        return null;
      }
    };
  }

  /**
   * The second reporting argument is always false. In this class only failure branches call this
   * method, so loginSuccess is always false as well.
   */
  private void reportLogin(final boolean loginSuccess) {
    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportLogin(loginSuccess,
            false);
  }

  /**
   * Also called directly from login and the SafetyNet listeners with locally built failure models,
   * so the view handles those exactly like use-case results.
   */
  @Override
  public void onResponse(LoginResponseModel response) {
    response.accept(loginResponseModelVisitor);
  }

  public void login(final String username, final String password) {
    // when reCAPTCHA is enabled, a token is obtained first and passed along with the credentials
    if (CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load()
        .isCaptchaEnabled()) {
      // Without a connection no reCAPTCHA request is made, and the no-network failure is delivered
      // immediately.
      if (!isNetworkConnection()) {
        onResponse(new LoginNoNetworkConnectionFailureResponseModel());
      } else {
        SafetyNetClient safetyNetClient = SafetyNet.getClient(fragment.getActivity());
        safetyNetClient.verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
            .addOnSuccessListener(new OnSuccessListener() {
              @Override
              public final void onSuccess(Object response) {
                // The cast assumes SafetyNet passes a RecaptchaTokenResponse to this raw listener;
                // the token then becomes the third field of the login request.
                String userResponseToken = ((SafetyNetApi.RecaptchaTokenResponse) response).getTokenResult();
                loginAfterRecaptcha(username, password, userResponseToken);
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public final void onFailure(Exception e) {
                // Resolved up front because every failure path except the two network status codes
                // ends with this generic user-facing message.
                String genericErrorMessage =
                        CommonApplication.getApplication().getResources().getString(R.string.qp_login_error_message_30405);
                String errorMessage;
                if (e instanceof ApiException) {
                  ApiException apiException = (ApiException) e;
                  // The detailed text, such as "Error: <status name>: <status message>", goes only
                  // to the debug log; the user sees the generic message instead.
                  errorMessage = "Error: " + CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()) + ": " + apiException.getStatusMessage();
                  logger.debug(TAG, errorMessage);
                  // these status codes are reported as a missing network connection
                  if (7 == apiException.getStatusCode() ||
                          15 == apiException.getStatusCode()) {
                    onResponse(new LoginNoNetworkConnectionFailureResponseModel());
                    return;
                  }
                } else {
                  // Other exceptions are logged with their message and fall through to the same
                  // generic server failure.
                  errorMessage = "ERROR! " + e.getMessage();
                  logger.debug(TAG, errorMessage);
                }
                // Reached for every failure except the two network status codes, which return
                // early above.
                onResponse(new LoginServerFailureResponseModel(genericErrorMessage));
              }
            });
      }
    } else {
      loginAfterRecaptcha(username, password, null);
    }
  }

  /**
   * nano carries the reCAPTCHA token, or null when captcha is disabled. The use-case result
   * returns through this presenter's onResponse.
   */
  private void loginAfterRecaptcha(final String username, final String password, String nano) {
    CommonDependenciesProviderSupplier.PROVIDER
        .<LoginRequestModel, LoginResponseModel>getActionExecutor(fragment, "LOGIN")
        .restartLoader(new LoginUseCaseAction(
                        CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider()
                                .locate(LoginUseCase.class)),
                new LoginRequestModel(username, password, nano), this);
  }

  /**
   * Consulted only on the captcha path, before any SafetyNet call is made.
   */
  private boolean isNetworkConnection() {
    return CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway().isInternetConnection();
  }
}
