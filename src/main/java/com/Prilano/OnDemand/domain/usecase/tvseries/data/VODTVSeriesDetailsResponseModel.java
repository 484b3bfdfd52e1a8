package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

import java.io.Serializable;
import java.util.List;

/**
 * The details of one TV series as the details screen shows them.
 */
public abstract class VODTVSeriesDetailsResponseModel implements Serializable {

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getShortDescription();

    public abstract List<String> getCategories();

    public abstract List<String> getTags();

    public abstract List<TVSeriesSeasonResponseModel> getSeasons();

    public abstract ImageURLProvider getPosterURLProvider();

    public abstract ImageURLProvider getBannerURLProvider();

    public abstract VODTVSeriesEpisodeResponseModel getFirstEpisode();

    public abstract Entitlements getEntitlements();

    /** The series' name; the same as its title. */
    public String getName() {
        return getTitle();
    }

    /** The episode the series is presented with; the same as its first episode. */
    public VODTVSeriesEpisodeResponseModel getFeaturedEpisode() {
        return getFirstEpisode();
    }
}
