/*
 * Exposes the sponsored-data API address copied by the startup converter.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationSponsoredDataDTO {
    String getSponsoredDataApiURL();
}
