/*
 * Read access to one movie release entry: its type, its timestamp and its country.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

public interface QPVODMovieReleaseInfoCompoundDTO {
    String getType();

    long getReleaseDateTimestamp();

    String getCountry();
}
