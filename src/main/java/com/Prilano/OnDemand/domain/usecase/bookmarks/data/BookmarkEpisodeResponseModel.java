/*
 * Abstract episode bookmark. It adds series and episode identity, season and episode numbers,
 * texts and the series-details request to the shared bookmarkable contract.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public abstract class BookmarkEpisodeResponseModel extends BookmarkableResponseModel {

    public abstract EpisodeId getEpisodeId();

    public abstract boolean isWatched();

    public abstract int getSeasonNumber();

    public abstract int getEpisodeNumber();

    public abstract SeriesId getSeriesId();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract GetVODTVSeriesDetailsRequestModel getSeriesDetailsRequest();

}
