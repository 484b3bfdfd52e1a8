/*
 * Creates an executor that asks the login gateway for the live channel list and turns the outcome
 * of that call into one of three results: a failure when it throws, empty when it returns null or
 * no channels, and valid otherwise.
 */
package com.Prilano.OnDemand.domain.usecase.entitlementrefresh;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementChannelsAiringChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

import java.util.List;

/**
 * Builds the entitlement refresh on the user-management gateway.
 */
public final class EntitlementRefreshUseCaseProvider extends UseCaseProvider<EntitlementRefreshExecutor> {

    @Override
    protected final EntitlementRefreshExecutor create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        final LoginGateway gateway = appDependencies.getUMSGateway();
        requireImplementation(LoginGateway.class, gateway);
        return new EntitlementRefreshExecutor() {
            @Override
            public EntitlementRefreshResponse refresh(EntitlementChannelsAiringChannelsRequestModel request, String token,
                                                      boolean forceRefresh, boolean clearCache) {
                final List<LinearChannel> channels;
                try {
                    // The token and both flags go to the gateway unchanged.
                    channels = gateway.getLiveChannellistFromEntitlementRefresh(token, forceRefresh, clearCache);
                } catch (Exception e) {
                    // Any exception, checked or unchecked, becomes a failure result carrying its
                    // message, which may be null; nothing is rethrown.
                    return new EntitlementRefreshFailureResponseModel(e.getMessage());
                }
                // A null list and an empty list are treated the same, so the valid result below
                // always gets at least one channel.
                if (channels == null || channels.isEmpty()) {
                    return new EntitlementRefreshEmptyResponseModel();
                }
                return new EntitlementRefreshValidResponseModel(channels);
            }
        };
    }
}
