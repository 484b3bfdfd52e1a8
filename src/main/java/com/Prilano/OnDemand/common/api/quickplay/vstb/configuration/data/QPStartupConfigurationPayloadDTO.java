/*
 * Top-level payload of the startup configuration, with one list for each settings section, from
 * bitrate caps through UMS and web configuration. Every section comes back as a List even where a
 * single entry may be expected. Callers therefore pick entries from the list, and nothing in the
 * interface rules out an empty or null list.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson.QPStartupConfigurationBlackoutGSON;

import java.util.List;

public interface QPStartupConfigurationPayloadDTO
{

    List<QPStartupConfigurationBitrateCapsDTO> getBitrateCaps();

    /**
     * This is the only section typed by its Gson class rather than by its DTO interface,
     * QPStartupConfigurationBlackoutDTO.
     */
    List<QPStartupConfigurationBlackoutGSON> getBlackoutList();

    List<QPStartupConfigurationDiscoveryDTO> getDiscoveryList();

    List<QPStartupConfigurationEntitlementTokenServiceDTO> getEntitlementTokenServiceList();

    List<QPStartupConfigurationFreeWheelDTO> getFreewheelList();

    List<QPStartupConfigurationHeartbeatDTO> getHeartbeatList();

    List<QPStartupConfigurationMaxMindDTO> getMaxMindList();

    List<QPStartupConfigurationNetworkPlaybackDTO> getNetworkPlaybackList();

    List<QPStartupConfigurationPersonalizationDTO> getPersonalizationList();

    List<QPStartupConfigurationSponsoredDataDTO> getSponsoredDataList();

    List<QPStartupConfigurationSystemDTO> getSystemList();

    List<QPStartupConfigurationUmsDTO> getUmsList();

    List<QPStartupConfigurationWebConfigurationDTO> getWebConfigurationList();
}
