/*
 * Gson model of the resource nested under a container response's main resource, holding four
 * strings read from the JSON keys id, resourceType, layout and name. Each getter returns its field
 * as parsed, so a key missing from the JSON reads as null.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerResourceDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPContainerResourceGSON implements QPContainerResourceDTO {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "resourceType")
    private String resourceType;
    @Expose
    @SerializedName(value = "layout")
    private String layout;
    @Expose
    @SerializedName(value = "name")
    private String name;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public String getLayout() {
        return layout;
    }

    @Override
    public String getName() {
        return name;
    }
}
