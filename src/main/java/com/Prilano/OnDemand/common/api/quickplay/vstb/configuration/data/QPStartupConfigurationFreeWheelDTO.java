package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

/**
 * FreeWheel ad settings: a boolean SDK switch, an int network ID, and the other six values as
 * strings.
 */
public interface QPStartupConfigurationFreeWheelDTO
{
    boolean getSdkEnabled();

    String  getDirectAdCallTemplate();

    String  getAdRespFormat();

    String  getMrmServerUrl();

    int     getNetworkId();

    String  getSiteSectionPrefix();

    String  getFlags();

    String  getEnvProfile();
}
