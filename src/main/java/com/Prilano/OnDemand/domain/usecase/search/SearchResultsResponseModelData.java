/*
 * Concrete search result holding the four category results as final fields set once at
 * construction. Equality compares the four fields in order, with null matching only null. hashCode
 * folds the same fields with multiplier 31, so equal objects hash equally. The nested builder
 * gathers the four parts as mutable fields.
 */
package com.Prilano.OnDemand.domain.usecase.search;

class SearchResultsResponseModelData extends SearchResultsResponseModel {
    private final SearchTvSeriesResult tvSeries;
    private final SearchMovieResult movies;
    private final SearchChannelResult channels;
    private final SearchProgramsResult programs;

    /**
     * Private; other classes in the package go through the overload below.
     */
    private SearchResultsResponseModelData(SearchTvSeriesResult tvSeries, SearchMovieResult movies, SearchChannelResult channelResult, SearchProgramsResult programResult) {
        this.tvSeries = tvSeries;
        this.movies = movies;
        channels = channelResult;
        programs = programResult;
    }

    SearchResultsResponseModelData(SearchTvSeriesResult tvSeries, SearchMovieResult movies, SearchChannelResult channelResult, SearchProgramsResult programResult, byte b) {
        this(tvSeries, movies, channelResult, programResult);
    }

    @Override
    public final SearchTvSeriesResult getTvSeries() {
        return tvSeries;
    }

    @Override
    public final SearchMovieResult getMovies() {
        return movies;
    }

    @Override
    public final SearchChannelResult getChannels() {
        return channels;
    }

    @Override
    public final SearchProgramsResult getPrograms() {
        return programs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchResultsResponseModelData searchResultsResponseModelData = (SearchResultsResponseModelData) o;
        // Each field check returns false on the first mismatch. Programs is compared last, and its
        // result is returned directly.
        if (tvSeries != null) {
            if (!tvSeries.equals(searchResultsResponseModelData.tvSeries)) {
                return false;
            }
        } else if (searchResultsResponseModelData.tvSeries != null) {
            return false;
        }
        if (movies != null) {
            if (!movies.equals(searchResultsResponseModelData.movies)) {
                return false;
            }
        } else if (searchResultsResponseModelData.movies != null) {
            return false;
        }
        if (channels != null) {
            if (!channels.equals(searchResultsResponseModelData.channels)) {
                return false;
            }
        } else if (searchResultsResponseModelData.channels != null) {
            return false;
        }
        if (programs != null) {
            return programs.equals(searchResultsResponseModelData.programs);
        }
        return searchResultsResponseModelData.programs == null;
    }

    @Override
    public int hashCode() {
        // Folds h=((t*31+m)*31+c)*31+p, using 0 for null; for example, all null except a programs
        // hash of 7 gives 7.
        return ((((((tvSeries != null ? tvSeries.hashCode() : 0) * 31) + (movies != null ? movies.hashCode() : 0)) * 31) + (channels != null ? channels.hashCode() : 0)) * 31) + (programs != null ? programs.hashCode() : 0);
    }

    /**
     * Mutable package-visible holder for the four parts with no validation, so any of them may be
     * left null.
     */
    static final class SearchResultsBuilder {
        SearchTvSeriesResult tvSeries;
        SearchMovieResult movies;
        SearchChannelResult channels;
        SearchProgramsResult programs;
    }
}
