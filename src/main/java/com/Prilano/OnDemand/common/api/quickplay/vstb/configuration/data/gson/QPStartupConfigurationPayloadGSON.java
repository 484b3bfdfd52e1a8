/*
 * Root of the startup configuration parse: Gson maps each top-level key such as UMS, Discovery or
 * System to a list of entry objects, one per element of that key's JSON array. Every list starts
 * empty through its initializer, so a key missing from the JSON yields an empty list rather than
 * null. Each getter copies its list into a fresh ArrayList typed by the DTO interface, keeping the
 * entries and their JSON order but not the list itself, so callers can change the returned list
 * without touching this object.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationBitrateCapsDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationDiscoveryDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationEntitlementTokenServiceDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationFreeWheelDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationHeartbeatDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationMaxMindDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationNetworkPlaybackDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationPayloadDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationPersonalizationDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationSponsoredDataDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationSystemDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationUmsDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationWebConfigurationDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPStartupConfigurationPayloadGSON implements QPStartupConfigurationPayloadDTO{
    /**
     * The = new ArrayList<>() initializers take effect because Gson builds this class through its
     * implicit no-arg constructor before filling fields; adding a constructor with parameters and
     * no no-arg one would let Gson allocate it without running them, leaving absent lists null.
     */
    @Expose
    @SerializedName("UMS")
    public List<QPStartupConfigurationUmsGSON> umsGSONs = new ArrayList<>();

    /**
     * Fields are public and mutable, so any holder of this object can replace or edit a list; the
     * getters' copies detach only the returned list.
     */
    @Expose
    @SerializedName("Discovery")
    public List<QPStartupConfigurationDiscoveryGSON> discoveryGSONs = new ArrayList<>();

    @Expose
    @SerializedName("Personalization")
    public List<QPStartupConfigurationPersonalizationGSON> personalizationGSONs = new ArrayList<>();

    @Expose
    @SerializedName("System")
    public List<QPStartupConfigurationSystemGSON> systemGSONs = new ArrayList<>();

    @Expose
    @SerializedName("FreeWheel")
    public List<QPStartupConfigurationFreeWheelGSON> freeWheelGSONs = new ArrayList<>();

    @Expose
    @SerializedName("NetworkPlayback")
    public List<QPStartupConfigurationNetworkPlaybackGSON> networkPlaybackGSONs = new ArrayList<>();

    @Expose
    @SerializedName("WebConfiguration")
    public List<QPStartupConfigurationWebConfigurationGSON> webConfigurationGSONs = new ArrayList<>();

    @Expose
    @SerializedName("Heartbeat")
    public List<QPStartupConfigurationHeartbeatGSON> heartbeatGSONs = new ArrayList<>();

    @Expose
    @SerializedName("MaxMind")
    public List<QPStartupConfigurationMaxMindGSON> maxMindGSONs = new ArrayList<>();

    @Expose
    @SerializedName("SponsoredData")
    public List<QPStartupConfigurationSponsoredDataGSON> sponsoredDataGSONs = new ArrayList<>();

    @Expose
    @SerializedName("Blackout")
    public List<QPStartupConfigurationBlackoutGSON> blackoutGSONs = new ArrayList<>();

    @Expose
    @SerializedName("EntitlementTokenService")
    public List<QPStartupConfigurationEntitlementTokenServiceGSON> entitlementTokenServiceGSONs = new ArrayList<>();

    @Expose
    @SerializedName("BitrateCaps")
    public List<QPStartupConfigurationBitrateCapsGSON> bitrateCapsGSONs = new ArrayList<>();

    /**
     * A List<QPStartupConfigurationUmsGSON> is not a List<QPStartupConfigurationUmsDTO> in Java
     * generics even though each element implements the interface, so the entries are copied into a
     * new list of the interface type. The copy is shallow: the entries are the same objects held
     * here.
     */
    @Override
    public List<QPStartupConfigurationUmsDTO> getUmsList() {
        List<QPStartupConfigurationUmsDTO> retList = new ArrayList<>();
        // addAll throws NullPointerException when umsGSONs is null, as it becomes if the JSON
        // holds a null under UMS or code assigns null to the public field; the same holds for
        // every getter below.
        retList.addAll(umsGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationDiscoveryDTO> getDiscoveryList() {
        // For a Discovery array of two objects, discoveryGSONs holds two entries in array order
        // and this returns a new two-element list of the same objects.
        List<QPStartupConfigurationDiscoveryDTO> retList = new ArrayList<>();
        retList.addAll(discoveryGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationPersonalizationDTO> getPersonalizationList() {
        List<QPStartupConfigurationPersonalizationDTO> retList = new ArrayList<>();
        retList.addAll(personalizationGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationSystemDTO> getSystemList() {
        List<QPStartupConfigurationSystemDTO> retList = new ArrayList<>();
        retList.addAll(systemGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationFreeWheelDTO> getFreewheelList() {
        List<QPStartupConfigurationFreeWheelDTO> retList = new ArrayList<>();
        retList.addAll(freeWheelGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationNetworkPlaybackDTO> getNetworkPlaybackList() {
        List<QPStartupConfigurationNetworkPlaybackDTO> retList = new ArrayList<>();
        retList.addAll(networkPlaybackGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationWebConfigurationDTO> getWebConfigurationList() {
        List<QPStartupConfigurationWebConfigurationDTO> retList = new ArrayList<>();
        retList.addAll(webConfigurationGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationHeartbeatDTO> getHeartbeatList() {
        List<QPStartupConfigurationHeartbeatDTO> retList = new ArrayList<>();
        retList.addAll(heartbeatGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationMaxMindDTO> getMaxMindList() {
        List<QPStartupConfigurationMaxMindDTO> retList = new ArrayList<>();
        retList.addAll(maxMindGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationSponsoredDataDTO> getSponsoredDataList() {
        List<QPStartupConfigurationSponsoredDataDTO> retList = new ArrayList<>();
        retList.addAll(sponsoredDataGSONs);
        return retList;
    }

    /**
     * Unlike its neighbours, this override returns the concrete Gson element type, so callers
     * receive QPStartupConfigurationBlackoutGSON entries rather than a DTO view; the copy still
     * detaches the list from blackoutGSONs.
     */
    @Override
    public List<QPStartupConfigurationBlackoutGSON> getBlackoutList() {
        List<QPStartupConfigurationBlackoutGSON> retList = new ArrayList<>();
        retList.addAll(blackoutGSONs);
        return retList;
    }

    @Override
    public List<QPStartupConfigurationEntitlementTokenServiceDTO> getEntitlementTokenServiceList() {
        List<QPStartupConfigurationEntitlementTokenServiceDTO> retList = new ArrayList<>();
        retList.addAll(entitlementTokenServiceGSONs);
        return retList;
    }

    /**
     * Named without the List suffix the other getters use, but it follows the same copy pattern;
     * an empty BitrateCaps array or an absent key gives an empty list.
     */
    @Override
    public List<QPStartupConfigurationBitrateCapsDTO> getBitrateCaps() {
        List<QPStartupConfigurationBitrateCapsDTO> retList = new ArrayList<>();
        retList.addAll(bitrateCapsGSONs);
        return retList;
    }
}
