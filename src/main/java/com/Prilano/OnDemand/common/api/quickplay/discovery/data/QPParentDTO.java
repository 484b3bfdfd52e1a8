/*
 * Reference to a parent resource, given by its resource type and id.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPParentDTO {

    public String getResourceType();

    public String getId();
}
