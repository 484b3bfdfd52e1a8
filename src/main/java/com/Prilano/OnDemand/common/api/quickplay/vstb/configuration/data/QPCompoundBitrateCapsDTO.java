/*
 * Pairs the HD and SD bitrate caps. Both getters return the Gson class QPBitrateCapsGSON itself,
 * not the QPBitrateCapsDTO interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson.QPBitrateCapsGSON;

public interface QPCompoundBitrateCapsDTO
{
    QPBitrateCapsGSON getHDBitrateCaps();
    QPBitrateCapsGSON getSDBitrateCaps();
}
