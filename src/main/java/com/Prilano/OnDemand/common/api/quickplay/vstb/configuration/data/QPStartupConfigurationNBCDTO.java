/*
 * Settings for the NBC entry of network playback. They cover an API URL, a plain anvrqt value, and
 * five getters whose names end in Encrypted, all returned as strings.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationNBCDTO
{
    String getSharedSecretsEncrypted();

    String getApiUrl();

    String getApiKeyEncrypted();

    String getSecretKeyEncrypted();

    String getAnvackKeyEncrypted();

    String getAnvrqt();

    String getAnvdkyEncrypted();
}
