/*
 * Gson mapping of a parent reference's resource type and id; each is returned as read, or null
 * when its key is absent.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPParentDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPParentGSON implements QPParentDTO {

    @Expose
    @SerializedName("resourceType")
    private String resourceType;
    @Expose
    @SerializedName("id")
    private String id;

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public String getId() {
        return id;
    }
}
