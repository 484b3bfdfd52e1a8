/*
 * Response contract exposing two separate lists of QPFavoriteItemDTO entries, one for favorites
 * and one for favorite channels.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import java.util.List;

public interface QPGetAllFavoritesResponseDTO {

    List<QPFavoriteItemDTO> getFavorites();
    List<QPFavoriteItemDTO> getFavoriteChannels();
}
