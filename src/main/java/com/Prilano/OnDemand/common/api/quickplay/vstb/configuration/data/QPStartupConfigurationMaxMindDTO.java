/*
 * MaxMind credentials and API URL, all returned as strings.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationMaxMindDTO
{
    String  getMaxMindUsername();

    String getMaxMindPasswordENCRYPTED();

    String  getMaxMindApiURL();
}
