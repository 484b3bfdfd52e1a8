/*
 * Live program details: name, description, type and image as text, int episode and
 * getSessionNumber counters, an episode title and a long release year.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPLiveProgramDetailsDTO {

    String getName();

    String getShortDescription();

    String getProgramType();

    String getImage();

    int getEpisodeNumber();

    String getEpisodeTtile();

    int getSessionNumber();

    long getProgramReleaseYear();
}
