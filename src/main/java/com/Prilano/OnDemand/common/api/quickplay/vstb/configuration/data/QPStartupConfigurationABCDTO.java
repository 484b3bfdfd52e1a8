/*
 * String settings for the ABC entry of network playback in the startup configuration.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationABCDTO
{
    String getApiUrl();

    String getApiKeyENCRYPTED();

    String getDevice();

    String getTokenType();
}
