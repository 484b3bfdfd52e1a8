/*
 * Response contract returning a list of id-and-timestamp entries from getVODMovies.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import java.util.List;

public interface QPGetFavoritesResponseDTO {

    List<QPGetFavoritesDTO> getVODMovies();

}
