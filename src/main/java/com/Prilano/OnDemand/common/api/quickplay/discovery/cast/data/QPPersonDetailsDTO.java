/*
 * Read-only view of a person's details: id, names, biography, date of birth as a long, and a list
 * of images.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageDTO;

import java.util.List;

public interface QPPersonDetailsDTO {

    String getId();

    String getFirstName();

    String getLastName();

    long getDateOfBirth();

    String getBiography();

    List<QPImageDTO> getImages();
}
