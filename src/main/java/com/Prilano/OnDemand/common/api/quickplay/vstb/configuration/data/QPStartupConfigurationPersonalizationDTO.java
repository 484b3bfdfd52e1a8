/*
 * Personalization settings, holding only the personalization API URL.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationPersonalizationDTO
{
    String getPersonalizationApiURL();
}
