/*
 * Read-only view of a where-am-I reply that exposes only its status string.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI;

public interface QPWhereAMIResponseDTO {
    String getStatus();
}
