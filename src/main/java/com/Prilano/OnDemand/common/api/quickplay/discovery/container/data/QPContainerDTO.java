/*
 * Read-only view of one entry in a container listing. The item converter branches on
 * getResourceType and copies these getters into domain builders. It null-checks the lists from
 * getEntitlements and getChannelLogo before reading them.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;

import java.util.List;

public interface QPContainerDTO {

    String getId();

    String getLayout();

    String getName();

    String getColorLogo();

    String getContainerType();

    String getResourceType();

    String getTitle();

    long getCreationDateTime();

    int getSeasonNumber();

    int getEpisodeNumber();

    String getCallSign();

    String getEpisodeId();

    String getSeriesId();

    long getReleaseDateTimestamp();

    /**
     * The item converter stores this value as rank, as duration in seconds or minutes, or as
     * episode count, depending on the resource type.
     */
    int getPlaybackId();

    String getSdk();

    List<String> getAudienceMeasurementSDK();

    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    List<QPImageCompoundDTO> getImages();

    int getNumOfSubResources();

    List<QPChannelLogoDTO> getChannelLogo();

    List<QPImageCompoundDTO> getSeriesImages();

    String getStreamEnabled();

    String getExternalId();

}
