/*
 * Provider settings: the provider's name, a Freewheel flag, two Freewheel identifiers and a list
 * of audience-measurement SDK entries.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

import java.util.List;

public interface QPContentProviderCompoundDTO {

    String getProviderName();

    boolean isFreewheelMRM2MRMEnabled();

    String getFreewheelNetworkId();

    String getFreewheelVODSiteSectionBrandId();

    List<String> getAudienceMeasurementSDK();
}
