/*
 * Gson wrapper for the "mainResource" object of a container response, exposing its nested
 * "resource" object through the DTO interface; getResource returns null when that key is absent.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerResourceDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPContainerMainResourceGSON implements QPContainerMainResourceDTO {
    @Expose
    @SerializedName(value = "resource")
    private QPContainerResourceGSON resource;

    @Override
    public QPContainerResourceDTO getResource() {
        return resource;
    }
}
