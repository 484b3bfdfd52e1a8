/*
 * Concrete season entry built from identifiers, title, number, episode count and an episodes
 * request; identity rests on the season and series ids, while availability is a public flag set
 * apart from the constructor.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;

public class TVSeriesSeasonResponseModelData extends TVSeriesSeasonResponseModel {

    public SeasonId seasonId;
    public String title;
    private SeriesId seriesId;
    private int seasonNumber;
    private int episodeCount;
    /**
     * Not set by the constructor, so it starts false until a caller assigns it; isAvailable reads
     * it directly.
     */
    public boolean available;
    private GetAllVODTVSeriesEpisodesRequestModel episodesRequest;

    public TVSeriesSeasonResponseModelData(
            final SeasonId seasonId,
            final String title,
            final SeriesId seriesId,
            final int seasonNumber,
            final int episodeCount,
            final GetAllVODTVSeriesEpisodesRequestModel episodesRequest) {

        this.seasonId = seasonId;
        this.title = title;
        this.seriesId = seriesId;
        this.seasonNumber = seasonNumber;
        this.episodeCount = episodeCount;
        this.episodesRequest = episodesRequest;
    }

    @Override
    public final int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public final boolean isAvailable() {
        return available;
    }

    @Override
    public final GetAllVODTVSeriesEpisodesRequestModel getEpisodesRequest() {
        return episodesRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TVSeriesSeasonResponseModelData that = (TVSeriesSeasonResponseModelData) o;
        // Two seasons are equal when both season id and series id match, whatever their title,
        // number or count; both ids must be non-null.
        return seasonId.equals(that.seasonId) && seriesId.equals(that.seriesId);
    }

    @Override
    public int hashCode() {
        // Combines the same two ids that equals uses, so equal seasons always share a hash.
        int result = seasonId.hashCode();
        result = 31 * result + seriesId.hashCode();
        return result;
    }

    /**
     * Public holder for the constructor's arguments; it carries no available field.
     */
    public static final class Builder {
        public SeasonId seasonId;
        public String title;
        public SeriesId seriesId;
        public int seasonNumber;
        public int episodeCount;
        public GetAllVODTVSeriesEpisodesRequestModel episodesRequest;
    }
}
