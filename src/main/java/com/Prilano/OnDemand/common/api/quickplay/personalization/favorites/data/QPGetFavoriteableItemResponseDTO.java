/*
 * Exposes one QPFavoriteItemDTO, the input type the converter turns into a Node.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

public interface QPGetFavoriteableItemResponseDTO {

    QPFavoriteItemDTO getQPFavoriteableItem();
}
