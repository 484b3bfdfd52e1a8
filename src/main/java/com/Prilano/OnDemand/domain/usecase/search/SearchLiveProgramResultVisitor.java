/*
 * Visitor over the three kinds of live-program search data (movie, episode and event), so callers
 * handle each kind in its own method and get a typed result back.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEpisodeResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEventResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramMovieResponseModelData;

public interface SearchLiveProgramResultVisitor<R> {
    R onMovie(SearchLiveProgramMovieResponseModelData searchLiveProgramMovieResponseModelData);

    R onEpisode(SearchLiveProgramEpisodeResponseModelData searchLiveProgramEpisodeResponseModelData);

    R onEvent(SearchLiveProgramEventResponseModelData searchLiveProgramEventResponseModelData);
}
