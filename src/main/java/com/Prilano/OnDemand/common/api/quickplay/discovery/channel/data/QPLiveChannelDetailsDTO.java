package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;

import java.util.List;

/**
 * Detailed live-channel record from discovery. Its images are compound image entries rather than
 * the plain image list of QPLiveChannelDTO.
 */
public interface QPLiveChannelDetailsDTO {
    /**
     * @return a unique Id of the live channel
     */
    String getId();

    /**
     * @return the name of channel
     */
    String getName();

    /**
     * @return the locale code
     */
    String getLocale();

    /**
     * @return the list of available images
     */
    List<QPImageCompoundDTO> getImages();

    String getAttrTag();

    /**
     * @return flag signaling whether manual blackout is enabled
     */
    boolean isManualBlackoutEnabled();

    /**
     * @return the SDK of the channel
     */
    String getSdk();

    /**
     * A primitive int, so no value reads as 0 rather than null.
     */
    int getPlaybackId();

    /**
     * @return the type of the resource
     */
    String getResourceType();

    /**
     * @return list of available entitlements
     */
    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    String getExternalId();

    List<String> getAudienceMeasurementSDK();

    String getHeaderImage();

    String getDistributionRights();

    String getBrandId();

    /**
     * Returned as text, not as a boolean.
     */
    String getStreamEnabled();
}
