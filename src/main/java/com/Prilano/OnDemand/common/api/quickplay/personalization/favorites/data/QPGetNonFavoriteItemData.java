/*
 * Empty NullEntry subtype that the converter returns for a null DTO. Every instance equals every
 * other and hashes to 0, so a set holds at most one.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.NullEntry;

public class QPGetNonFavoriteItemData extends NullEntry {

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof QPGetNonFavoriteItemData;
    }
}
