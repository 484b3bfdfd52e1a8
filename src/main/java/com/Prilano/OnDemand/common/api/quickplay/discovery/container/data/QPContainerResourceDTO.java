/*
 * Carries the id, layout, name and resource type of a container response's main resource.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data;

public interface QPContainerResourceDTO {
    public String getId();

    public String getLayout();

    public String getName();

    public String getResourceType();
}
