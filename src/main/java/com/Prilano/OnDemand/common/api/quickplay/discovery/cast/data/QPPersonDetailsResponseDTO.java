/*
 * Top level of a person details response, leading to its main resource.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data;

public interface QPPersonDetailsResponseDTO {

    QPPersonDetailsMainResourceDTO getPersonDetails();
}
