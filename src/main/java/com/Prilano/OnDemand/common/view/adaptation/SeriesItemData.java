/*
 * Narrows a VOD item to a series identified by a SeriesId.
 */
package com.Prilano.OnDemand.common.view.adaptation;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;

public interface SeriesItemData extends VodItemData {
    SeriesId getId();
}
