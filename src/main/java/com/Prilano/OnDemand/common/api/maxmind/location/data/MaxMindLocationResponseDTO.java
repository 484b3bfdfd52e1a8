/*
 * Groups the country, coordinates and postal data of one location lookup.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.data;

public interface MaxMindLocationResponseDTO {

    MaxMindCountryDTO getCountry();

    MaxMindLocationDTO getLocation();

    MaxMindPostalDTO getPostal();
}
