/*
 * Wrapper that exposes the person details resource held inside a response.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data;

public interface QPPersonDetailsMainResourceDTO {

    QPPersonDetailsDTO getPersonDetailsResource();

}
