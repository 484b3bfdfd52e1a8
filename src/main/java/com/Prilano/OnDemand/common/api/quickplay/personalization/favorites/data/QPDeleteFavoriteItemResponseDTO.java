/*
 * Memberless interface that marks a response type; implementers need provide no methods.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

public interface QPDeleteFavoriteItemResponseDTO {
}
