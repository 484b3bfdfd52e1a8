/*
 * Another VOD narrowing keyed by SeriesId, declared apart from SeriesItemData.
 */
package com.Prilano.OnDemand.common.view.adaptation;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;

public interface TVSeriesItemData extends VodItemData {
    SeriesId getId();
}
