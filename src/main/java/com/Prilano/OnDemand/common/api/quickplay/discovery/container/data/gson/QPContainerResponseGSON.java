/*
 * Top-level Gson model of a container response. It inherits from QPBasicPaginatedResponseGSON,
 * parameterised with QPContainerGSON as the parsed item type and QPContainerDTO as the exposed
 * type. This class adds only the "mainResource" object, which is null when the JSON omits it.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPContainerResponseGSON extends QPBasicPaginatedResponseGSON<QPContainerGSON, QPContainerDTO> implements QPContainerResponseDTO {
    @Expose
    @SerializedName(value = "mainResource")
    private QPContainerMainResourceGSON mainResource;

    @Override
    public QPContainerMainResourceDTO getMainResource() {
        return mainResource;
    }

}
