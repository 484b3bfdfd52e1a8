/*
 * Entitlement token service settings: the API URL and the shared secret, both strings.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationEntitlementTokenServiceDTO
{
    String getSharedSecretENCRYPTED();

    String getApiURL();
}
