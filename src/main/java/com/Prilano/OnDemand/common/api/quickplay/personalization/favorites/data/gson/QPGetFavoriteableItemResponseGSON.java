/*
 * Gson response for a single favorite, read from the "data" object and exposed as a DTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteItemDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPGetFavoriteableItemResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPGetFavoriteableItemResponseGSON extends QPPersonalizationBasicResponseGSON implements QPGetFavoriteableItemResponseDTO {

    /**
     * Starts as an empty item, so if "data" is absent the getter returns an item with null id and
     * properties and a zero timestamp.
     */
    @SerializedName("data")
    @Expose
    private QPFavoriteItemGSON favoriteableItem = new QPFavoriteItemGSON();

    @Override
    public QPFavoriteItemDTO getQPFavoriteableItem() {
        return favoriteableItem;
    }

}
