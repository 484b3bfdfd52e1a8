/*
 * Gson response for the full favorites list, read from the "data" array. It can return every entry
 * as DTOs, or only those whose properties string the shared utility classes as a channel.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteItemDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPGetAllFavoritesResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPGetAllFavoritesResponseGSON extends QPPersonalizationBasicResponseGSON implements QPGetAllFavoritesResponseDTO {

    /**
     * Starts empty, so a response without a "data" key gives empty results rather than a null
     * list.
     */
    @SerializedName("data")
    @Expose
    public List<QPFavoriteItemGSON> favorites = new ArrayList<>();

    /**
     * Cache for the channel filter; it stays null until the first call to the channel getter.
     */
    private List<QPFavoriteItemDTO> favoritesChannels;

    @Override
    public List<QPFavoriteItemDTO> getFavorites() {
        // A fresh list is returned on each call, so callers can add or remove entries without
        // touching the parsed list, though the items themselves are shared.
        List<QPFavoriteItemDTO> temp = new ArrayList<>(favorites.size());
        temp.addAll(favorites);
        return temp;
    }

    // Lazily filters and caches the favorites that are channels.
    @Override
    public List<QPFavoriteItemDTO> getFavoriteChannels() {
        // Once built, the cached list is returned as is, so later changes to favorites are not
        // seen here.
        if (favoritesChannels != null) {
            return favoritesChannels;
        } else {
            favoritesChannels = new ArrayList<>();
            for (QPFavoriteItemGSON qpFavoriteItemGSON : favorites) {
                if (QPUtils.isChannel(qpFavoriteItemGSON.getProperties())) {
                    favoritesChannels.add(qpFavoriteItemGSON);
                }
            }
            return favoritesChannels;
        }
    }
}
