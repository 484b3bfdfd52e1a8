/*
 * Read-only contract for one TV series entry from the discovery service; the series converter
 * reads its id, name, images, entitlements and content provider name, and treats a null
 * entitlements list as empty.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;

import java.util.List;

public interface QPVODTVSeriesDTO {
    String getId();

    List<String> getContentGenre();

    String getName();

    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    String getContentProviderName();

    List<QPChannelLogoDTO> getChannelLogo();

    String getLocale();

    List<String> getGenres();

    List<QPImageCompoundDTO> getImages();
}
