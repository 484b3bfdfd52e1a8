package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageDTO;

import java.util.List;

/**
 * Live channel as returned by discovery. QPLiveChannelDTOToLiveChannelConverter maps it to
 * LiveChannel.
 */
public interface QPLiveChannelDTO {
    /**
     * @return a unique Id of the live channel
     */
    String getId();

    /**
     * @return the name of a channel presented for a human
     */
    String getName();

    /**
     * @return a name of the live content provider
     */
    String getContentProviderName();

    /**
     * @return the images of the channel
     */
    List<QPImageDTO> getImages();
    /**
     * @return a link to the logo at white background
     */
    String getWhiteLogo();

    String getColorLogo();

    /**
     * @return the brand id
     */
    String getBrandId();

    /**
     * @return flag signaling whether a restart of the playback is possible
     */
    boolean isRestartLookbackEnabled();

    /**
     * @return flag signaling whether manual blackout is enabled
     */
    boolean isManualBlackoutEnabled();

    /**
     * @return the SDK of the channel
     */
    String getSdk();

    /**
     * @return the number of sub-resources
     */
    int getNumOfSubResources();

    /**
     * Passed, together with brand id, SDK, channel id and the measurement SDK list, to
     * PlaybackDataResolver during conversion.
     */
    int getPlaybackId();

    /**
     * @return the locale code
     */
    String getLocale();

    /**
     * @return user entitlements
     */
    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    String getExternalId();
    String getExternalSystemId();
    List<String> getAudienceMeasurementSDK();
    String getHeaderImage();
    String getDistributionRights();
    /**
     * Returned as text, not as a boolean, and the converter copies it unchanged.
     */
    String getStreamEnabled();
}
