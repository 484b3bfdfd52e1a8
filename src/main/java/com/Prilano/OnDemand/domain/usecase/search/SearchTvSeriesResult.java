/*
 * Serializable holder for TV series search hits, with a mutable offset starting at 0. Equality and
 * hash use the offset and the list, with a null list equal only to null. The hash is 31 times the
 * list hash plus the offset; for example, list hash 1 and offset 2 give 33.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;

import java.io.Serializable;
import java.util.List;

public class SearchTvSeriesResult implements Serializable{
    public List<SearchVODTVSeriesResponseModel> series;
    public int offset;

    SearchTvSeriesResult(List<SearchVODTVSeriesResponseModel> series){
        this.series = series;
        this.offset = 0;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        SearchTvSeriesResult that = (SearchTvSeriesResult) o;

        if(offset != that.offset) return false;
        return series != null ? series.equals(that.series) : that.series == null;
    }

    @Override
    public int hashCode() {
        int result = series != null ? series.hashCode() : 0;
        result = 31 * result + offset;
        return result;
    }
}
