/*
 * Validates a login request, runs it through the gateway, and turns each outcome into a
 * LoginResponseModel subtype. The checks run in a fixed order: network first, then empty username,
 * then empty password, then the gateway call. LoginProviderFactory builds the interactor from a
 * LoginInteractorDependencies bundle. Only a gateway call that returns without throwing records
 * the username in settings.
 */
package com.Prilano.OnDemand.domain.usecase.login;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.io.IOException;

public final class LoginInteractor implements LoginUseCase {
    private final LoginInteractorDependencies dependencies;


    public LoginInteractor(LoginInteractorDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final LoginResponseModel execute(LoginRequestModel requestModel) {
        // Trimming makes whitespace-only input such as "  " count as empty below. A null username
        // or password throws NullPointerException here, before any check runs.
        String username = requestModel.username.trim();
        String password = requestModel.password.trim();
        String deviceToken = requestModel.deviceToken;
        String platform = requestModel.platform;

        // Network is checked before the fields, so an offline request with an empty username still
        // gets the no-network response.
        if (!dependencies.networkChecker.isInternetConnection()) {
            return new LoginNoNetworkConnectionFailureResponseModel();
        } else if (username.length() == 0) {
            return new LoginEmptyUserNameFailureResponseModel();
        } else if (password.length() == 0) {
            return new LoginEmptyPasswordFailureResponseModel();
        } else {
            try {
                dependencies.gateway.login(username, password, deviceToken, platform);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return new LoginServerFailureResponseModel(ioe.getMessage());
            } catch (LoginException le) {
                return new LoginServerFailureResponseModel(le.getMessage());
            }

            // This is reached only after login returned normally, and it stores the trimmed
            // username rather than the raw input.
            dependencies.settings.setLoggedInUser(username);

            return new LoginValidResponseModel();
        }
    }

    /**
     * Groups the collaborators the factory resolves. The interactor reads gateway, settings and
     * networkChecker directly through package access.
     */
    public static final class LoginInteractorDependencies {
        final LoginGateway gateway;
        final UmsSettings settings;
        private final EmailVerificationGateway emailVerificationGateway;
        final NetworkStatus2 networkChecker;
        private UseCaseLocator providerContext;

        public LoginInteractorDependencies(LoginGateway loginGateway,
                                           UmsSettings settings,
                                           EmailVerificationGateway emailVerificationGateway,
                                           NetworkStatus2 networkStatus,
                                           UseCaseLocator providerContext) {
            this.gateway = loginGateway;
            this.settings = settings;
            this.emailVerificationGateway = emailVerificationGateway;
            this.networkChecker = networkStatus;
            this.providerContext = providerContext;
        }
    }
}
