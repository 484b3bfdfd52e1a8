/*
 * Holds one season of a TV series as a Season domain object, filled either through the public
 * constructor or through the nested builder. The builder is the path that normalises input: it
 * swaps a missing series or season id for the SeriesId.NULL or SeasonId.NULL constant and passes
 * the three strings through Nulls.orEmpty before calling the constructor. Equality and hashing
 * rest on the season id alone, so two instances with different names or episode counts but the
 * same id are equal.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.Season;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.util.Nulls;

public class QPVODTVSeriesSeasonData extends Season {
    private SeasonId id;
    private String resourceType;
    private String locale;
    private String name;
    private SeriesId seriesId;
    private int seasonNumber;
    private int numOfEpisodes;

    /**
     * The argument order differs from the field order: seriesId comes before id. The three String
     * arguments share one type, so passing them in the wrong order still compiles and goes
     * unnoticed.
     */
    public QPVODTVSeriesSeasonData(SeriesId seriesId, SeasonId id, String resourceType, String locale, String name, int seasonNumber,
                                   int numOfEpisodes) {
        this.id = id;
        this.resourceType = resourceType;
        this.locale = locale;
        this.name = name;
        this.seriesId = seriesId;
        this.seasonNumber = seasonNumber;
        this.numOfEpisodes = numOfEpisodes;
    }

    @Override
    public SeasonId getId() {
        return id;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SeriesId getSeriesId() {
        return seriesId;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public int getNumOfEpisodes() {
        return numOfEpisodes;
    }

    /**
     * Compares only the season id and requires the exact same runtime class, so an instance of a
     * subclass is never equal to this one. It calls equals on id directly; objects made by the
     * builder hold at least SeasonId.NULL there.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        final QPVODTVSeriesSeasonData other = (QPVODTVSeriesSeasonData) obj;

        return this.id.equals(other.id);
    }

    /**
     * Stays consistent with equals by hashing the same single field, the season id.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    /**
     * A mutable builder whose setters return itself for chaining; int fields that are never set
     * stay 0, so a season built without setSeasonNumber reports season 0 and zero episodes.
     */
    public static class QPVODTVSeriesSeasonDataBuilder {
        private SeriesId seriesId;
        private SeasonId id;
        private String resourceType;
        private String locale;
        private String name;
        private int seasonNumber;
        private int numOfEpisodes;

        public QPVODTVSeriesSeasonDataBuilder setId(SeasonId id){
            this.id = id;
            return this;
        }

        public QPVODTVSeriesSeasonDataBuilder setResourceType(String resourceType){
            this.resourceType = resourceType;
            return this;
        }

        public QPVODTVSeriesSeasonDataBuilder setLocale(String locale){
            this.locale = locale;
            return this;
        }

        public QPVODTVSeriesSeasonDataBuilder setName(String name){
            this.name = name;
            return this;
        }

        public QPVODTVSeriesSeasonDataBuilder setSeriesId(SeriesId seriesId){
            this.seriesId = seriesId;
            return this;
        }

        public QPVODTVSeriesSeasonDataBuilder setSeasonNumber(int seasonNumber){
            this.seasonNumber = seasonNumber;
            return this;
        }

        public QPVODTVSeriesSeasonDataBuilder setNumOfEpisodes(int numOfEpisodes){
            this.numOfEpisodes = numOfEpisodes;
            return this;
        }

        /**
         * Each call makes a new season from the builder's current state, so one builder can be
         * reused after further setters. A null series or season id becomes the matching NULL
         * constant, which keeps equals and hashCode from working on a null id.
         */
        public QPVODTVSeriesSeasonData build(){
            SeriesId seriesIdOrNull = null;
            if (seriesId != null) {
                seriesIdOrNull = seriesId;
            } else {
                seriesIdOrNull = SeriesId.NULL;
            }

            SeasonId seasonIdOrNull = null;
            if (id != null) {
                seasonIdOrNull = id;
            } else {
                seasonIdOrNull = SeasonId.NULL;
            }

            String resourceTypeStringOrNull = Nulls.orEmpty(resourceType);
            String localeStringOrNull = Nulls.orEmpty(locale);
            String seasonNameStringOrNull = Nulls.orEmpty(name);
            int seasonNumberIntegerOrNull = seasonNumber;
            int episodesNumOfLinesOrNull = numOfEpisodes;

            return new QPVODTVSeriesSeasonData(seriesIdOrNull,
                    seasonIdOrNull,
                    resourceTypeStringOrNull,
                    localeStringOrNull,
                    seasonNameStringOrNull,
                    seasonNumberIntegerOrNull,
                    episodesNumOfLinesOrNull);
        }
    }
}
