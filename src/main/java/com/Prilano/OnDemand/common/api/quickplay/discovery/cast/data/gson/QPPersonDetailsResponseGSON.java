/*
 * Top-level Gson model for the person-details endpoint. It adds the "mainResource" object to the
 * fields inherited from QPBasicResponseGSON. Callers reach the person through getPersonDetails and
 * then getPersonDetailsResource.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPPersonDetailsMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPPersonDetailsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicResponseGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPPersonDetailsResponseGSON extends QPBasicResponseGSON implements QPPersonDetailsResponseDTO {

    @Expose
    @SerializedName("mainResource")
    private QPPersonDetailsMainResourceGSON personDetailsMainResourceDTO = new QPPersonDetailsMainResourceGSON();

    @Override
    public QPPersonDetailsMainResourceDTO getPersonDetails() {
        return personDetailsMainResourceDTO;
    }
}
