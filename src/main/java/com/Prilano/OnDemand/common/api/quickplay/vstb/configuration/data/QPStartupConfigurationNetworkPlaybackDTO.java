/*
 * Groups the ABC and NBC settings of one network playback entry.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationNetworkPlaybackDTO
{
    QPStartupConfigurationABCDTO getABC();

    QPStartupConfigurationNBCDTO getNBC();
}
