package com.Prilano.OnDemand.domain.usecase.entitlementrefresh;

import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementChannelsAiringChannelsRequestModel;

/**
 * Reloads the channels the account (token) is entitled to. forceRefresh asks the server to
 * refresh the channel list, clearCache to refresh the entitlements behind it.
 */
public interface EntitlementRefreshExecutor {
    EntitlementRefreshResponse refresh(EntitlementChannelsAiringChannelsRequestModel request, String token,
                                       boolean forceRefresh, boolean clearCache);
}
