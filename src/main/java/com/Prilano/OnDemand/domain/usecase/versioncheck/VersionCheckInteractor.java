package com.Prilano.OnDemand.domain.usecase.versioncheck;

import com.Prilano.OnDemand.domain.data.configuration.SessionToken;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;

/**
 * Asks the gateway for the version status. Status FORCE_UPDATE_STATUS means this version must be
 * updated; any other status lets it run. Without a network, or when the service cannot be reached,
 * the answer says the network is not available.
 */
final class VersionCheckInteractor implements VersionCheckUseCase {
    static final long FORCE_UPDATE_STATUS = 500;

    private final VersionCheckGateway gateway;
    private final NetworkStatus2 networkStatus;

    VersionCheckInteractor(VersionCheckGateway gateway, NetworkStatus2 networkStatus) {
        this.gateway = gateway;
        this.networkStatus = networkStatus;
    }

    @Override
    public VersionCheckResponseModel execute() {
        if (!networkStatus.isInternetConnection()) {
            return new VersionCheckNetworkNotAvailableResponseModel("No network connection");
        }
        final SessionToken answer;
        try {
            answer = gateway.getVersionCheckConfiguration();
        } catch (Exception e) {
            return new VersionCheckNetworkNotAvailableResponseModel(e.getMessage());
        }
        if (answer.getExpiresAt() == FORCE_UPDATE_STATUS) {
            return new VersionCheckForceUpdateResponseModel(answer.getRefreshToken(), answer.getToken());
        }
        return VersionCheckResponseModel.VALID;
    }
}
