/*
 * Holds a list of VOD movie search results and an offset that starts at 0. Value equality covers
 * both fields, and the list may be null.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;

import java.io.Serializable;
import java.util.List;

public class SearchMovieResult implements Serializable {
    public List<SearchVODMovieResponseModel> movies;
    /**
     * Public and mutable, and included in both equals and hashCode.
     */
    public int offset;

    SearchMovieResult(List<SearchVODMovieResponseModel> list) {
        this.movies = list;
        this.offset = 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchMovieResult searchMovieResult = (SearchMovieResult) obj;
        // The offset is compared before the list, so an offset mismatch returns false at once.
        if (this.offset != searchMovieResult.offset) {
            return false;
        }
        List<SearchVODMovieResponseModel> list = this.movies;
        if (list != null) {
            // Null-aware: two null lists are equal. Otherwise the movies are compared in order
            // through List.equals.
            isEqual = list.equals(searchMovieResult.movies);
        } else if (searchMovieResult.movies != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int moviesHash;
        List<SearchVODMovieResponseModel> list = this.movies;
        if (list != null) {
            moviesHash = list.hashCode();
        } else {
            moviesHash = 0;
        }
        // Example: a list hash of 10 and offset 3 give 10 * 31 + 3 = 313.
        return (moviesHash * 31) + this.offset;
    }
}
