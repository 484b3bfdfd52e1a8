package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

import java.util.List;

public class VODTVSeriesDetailsResponseModelData extends VODTVSeriesDetailsResponseModel {

    private final SeriesId seriesId;
    private final String title;
    private final String subtitle;
    private final String genre;
    private final String description;
    private final String shortDescription;
    private final List<String> categories;
    private final List<String> tags;
    private final List<TVSeriesSeasonResponseModel> seasons;
    private final ImageURLProvider posterURLProvider;
    private final ImageURLProvider bannerURLProvider;
    private Entitlements entitlements;
    private final VODTVSeriesEpisodeResponseModel firstEpisode;
    private final String copyright;

    public VODTVSeriesDetailsResponseModelData(
            final SeriesId seriesId,
            final String title,
            final String subtitle,
            final String genre,
            final String description,
            final String shortDescription,
            final List<String> categories,
            final List<String> tags,
            final List<TVSeriesSeasonResponseModel> seasons,
            final ImageURLProvider posterURLProvider,
            final ImageURLProvider bannerURLProvider,
            final Entitlements entitlements,
            final VODTVSeriesEpisodeResponseModel firstEpisode,
            final String copyright) {

        // List arguments are stored by reference, so later changes a caller makes to them show
        // through the getters.
        this.seriesId = seriesId;
        this.title = title;
        this.subtitle = subtitle;
        this.genre = genre;
        this.description = description;
        this.shortDescription = shortDescription;
        this.categories = categories;
        this.tags = tags;
        this.seasons = seasons;
        this.posterURLProvider = posterURLProvider;
        this.bannerURLProvider = bannerURLProvider;
        this.entitlements = entitlements;
        this.firstEpisode = firstEpisode;
        this.copyright = copyright;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final String getShortDescription() {
        return shortDescription;
    }

    @Override
    public final List<String> getCategories() {
        return categories;
    }

    @Override
    public final List<String> getTags() {
        return tags;
    }

    @Override
    public final List<TVSeriesSeasonResponseModel> getSeasons() {
        // Seasons come back in the order the caller supplied; nothing here sorts them, though
        // TVSeriesSeasonResponseModel's compareTo can order them highest first.
        return seasons;
    }

    @Override
    public final ImageURLProvider getPosterURLProvider() {
        return posterURLProvider;
    }

    @Override
    public final ImageURLProvider getBannerURLProvider() {
        return bannerURLProvider;
    }

    @Override
    public final VODTVSeriesEpisodeResponseModel getFirstEpisode() {
        return firstEpisode;
    }

    @Override
    public final Entitlements getEntitlements() {
        return entitlements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than an exact class check, so a subclass instance with the same
        // series id counts as equal; a null seriesId on the argument throws NullPointerException.
        return o != null && o instanceof VODTVSeriesDetailsResponseModelData && ((VODTVSeriesDetailsResponseModelData) o).seriesId.equals(seriesId);
    }

    @Override
    public int hashCode() {
        // Hashes only the series id, matching equals.
        return seriesId.hashCode();
    }

    /**
     * Public holder for every constructor argument, with fields in a different order from the
     * constructor's parameters, so copy them by name rather than position.
     */
    public static final class Builder {
        public SeriesId seriesId;
        public String title;
        public String subtitle;
        public String genre;
        public String description;
        public String shortDescription;
        public List<String> categories;
        public List<TVSeriesSeasonResponseModel> seasons;
        public ImageURLProvider posterURLProvider;
        public ImageURLProvider bannerURLProvider;
        public List<String> tags;
        public Entitlements entitlements;
        public VODTVSeriesEpisodeResponseModel firstEpisode;
        public String copyright;
    }
}
