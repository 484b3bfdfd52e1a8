/*
 * Abstract response exposing search results split into TV series, movies, channels and programs.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class SearchResultsResponseModel extends ResponseModel {

    public abstract SearchTvSeriesResult getTvSeries();

    public abstract SearchMovieResult getMovies();

    public abstract SearchChannelResult getChannels();

    public abstract SearchProgramsResult getPrograms();
}
