/*
 * Discovery settings from the startup configuration. Every value is a string, including the
 * catalog URL and the two root entries.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationDiscoveryDTO
{
    String getCatalogKey();

    String getCatalogURL();

    String getDefaultGeoCode();

    String getFreePackage();

    String getRootFree();

    String getRootSignedSubscriber();
}
