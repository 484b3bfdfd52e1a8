/*
 * Visitor over the four kinds of search hits (VOD movie, live channel, VOD TV series and live
 * program), letting callers map each hit to a result of type R with one method per kind.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;

public interface SearchResultVisitor<R> {
    R onVodMovie(SearchVODMovieResponseModel data);

    R onLiveChannel(SearchLiveChannelResponseModel data);

    R onVodTvSeries(SearchVODTVSeriesResponseModel data);

    R onLiveProgram(SearchLiveProgramResponseModel data);
}
