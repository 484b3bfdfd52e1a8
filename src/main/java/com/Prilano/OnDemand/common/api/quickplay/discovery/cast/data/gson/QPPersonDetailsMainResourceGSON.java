/*
 * Wraps the "resource" object of a person-details response, so the outer response can expose it as
 * a QPPersonDetailsMainResourceDTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPPersonDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPPersonDetailsMainResourceDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class QPPersonDetailsMainResourceGSON implements QPPersonDetailsMainResourceDTO {

    @Expose
    @SerializedName("resource")
    private QPPersonDetailsResourceGSON resource = new QPPersonDetailsResourceGSON();

    @Override
    public QPPersonDetailsDTO getPersonDetailsResource() {
        return resource;
    }
}
