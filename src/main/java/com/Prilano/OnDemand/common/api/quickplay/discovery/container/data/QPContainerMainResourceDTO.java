/*
 * Exposes one QPContainerResourceDTO as the main resource of a container response.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data;

public interface QPContainerMainResourceDTO {
    public QPContainerResourceDTO getResource();
}
