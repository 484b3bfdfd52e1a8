/*
 * Gson response type for setting a favorite; it adds no fields beyond the personalization response
 * base.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPSetFavoriteItemResponseDTO;

public class QPSetFavoriteItemResponseGSON extends QPPersonalizationBasicResponseGSON implements QPSetFavoriteItemResponseDTO {
}
