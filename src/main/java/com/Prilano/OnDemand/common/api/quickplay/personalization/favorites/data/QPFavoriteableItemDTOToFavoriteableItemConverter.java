/*
 * Turns one favorite item DTO into a Node. A null DTO becomes an empty non-favorite entry. Any
 * other DTO becomes a favorite entry whose id wraps the DTO's content id and whose timestamp and
 * properties are copied across.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import com.Prilano.OnDemand.common.api.quickplay.data.QPBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.identity.QPGetFavoritesId;
import com.Prilano.OnDemand.domain.data.catalog.Node;

public class QPFavoriteableItemDTOToFavoriteableItemConverter extends QPBaseDTOToModelConverter<QPFavoriteItemDTO, Node> {

    @Override
    public Node convert(QPFavoriteItemDTO dto) {
        Node favoritesItem;

        // A null input does not throw; the caller gets a Node that equals every other non-favorite
        // entry.
        if(dto == null) {
            favoritesItem = new QPGetNonFavoriteItemData();
        } else {
            favoritesItem = new QPGetFavoriteItemData.QPFavoriteableDataBuilder()
                    .setId(new QPGetFavoritesId(dto.getContentId()))
                    .setTimestamp(dto.getTimestamp())
                    .setProperties(dto.getProperties())
                    .build();
        }

        return favoritesItem;
    }
}
