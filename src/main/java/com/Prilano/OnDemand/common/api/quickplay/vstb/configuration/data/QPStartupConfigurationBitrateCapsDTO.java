/*
 * Live and VOD bitrate caps. Each one splits into HD and SD sets of good, better and best values.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationBitrateCapsDTO
{
    QPCompoundBitrateCapsDTO getLiveBitrateCapsDTO();

    QPCompoundBitrateCapsDTO getVodBitrateCapsDTO();
}
