/*
 * Contract for fetching entitlement channels from a request model and an access token, returning
 * an EntitlementResponse.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementChannelsAiringChannelsRequestModel;

public interface EntitlementChannelsGateway {
    EntitlementResponse fetchChannels(
            EntitlementChannelsAiringChannelsRequestModel request, String accessToken);
}
