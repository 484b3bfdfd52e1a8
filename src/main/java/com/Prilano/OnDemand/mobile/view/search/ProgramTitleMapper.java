/*
 * Picks the title text for a search result by its category. Only live programs produce one: they
 * are handed a fresh EpisodeTitleMapper that refers back to this mapper, which is how that mapper
 * reaches the binder's context. Channels, VOD movies and VOD series all yield null.
 */
package com.Prilano.OnDemand.mobile.view.search;

import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;

final class ProgramTitleMapper implements SearchResultVisitor<String> {
    final SearchViewBinderImpl binder;

    ProgramTitleMapper(SearchViewBinderImpl binder) {
        this.binder = binder;
    }

    @Override
    public String onLiveProgram(SearchLiveProgramResponseModel data) {
        // A new visitor is created on every call; it keeps no state beyond this reference.
        return data.acceptProgramVisitor(new EpisodeTitleMapper(this));
    }

    @Override
    public String onLiveChannel(SearchLiveChannelResponseModel data) {
        return null;
    }

    @Override
    public String onVodMovie(SearchVODMovieResponseModel data) {
        return null;
    }

    @Override
    public String onVodTvSeries(SearchVODTVSeriesResponseModel data) {
        return null;
    }

}
