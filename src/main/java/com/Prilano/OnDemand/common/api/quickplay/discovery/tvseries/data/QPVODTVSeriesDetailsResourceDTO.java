/*
 * Contract for the core series details record. The details converter reads every getter here
 * except getProviderName and getCreationDateTime. Genres come from the plural getContentGenres,
 * and creation time is a primitive long, so it cannot be null.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;

import java.util.List;

public interface QPVODTVSeriesDetailsResourceDTO {

    String getId();

    String getResourceType();

    String getProviderName();

    long getCreationDateTime();

    String getLocale();

    String getAttrTag();

    String getName();

    String getLongDescription();

    List<String> getContentGenres();

    List<String> getNetwork();

    List<QPImageCompoundDTO> getImages();

    List<QPEntitlementsCompoundAttributeDTO> getEntitlements();

    String getContentProviderName();
}
