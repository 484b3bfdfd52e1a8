/*
 * Gson response type for deleting a favorite; it adds no fields and takes everything it reads from
 * the shared personalization response base.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPDeleteFavoriteItemResponseDTO;

public class QPDeleteFavoriteItemResponseGSON extends QPPersonalizationBasicResponseGSON implements QPDeleteFavoriteItemResponseDTO {
}
