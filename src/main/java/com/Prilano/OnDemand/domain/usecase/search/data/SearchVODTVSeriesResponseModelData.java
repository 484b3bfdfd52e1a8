/*
 * Concrete TV-series search result holding values fixed by its public constructor. It answers the
 * two title getters from different fields: getTitle returns name, while getTitle2 returns title.
 * accept sends the object to the visitor's TV-series branch, and equality and hashing depend only
 * on the series id. The nested Builder just collects the same fields as public values.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public class SearchVODTVSeriesResponseModelData extends SearchVODTVSeriesResponseModel {

    private final SeriesId seriesId;
    private final String title;
    private final String name;
    private final ImageURLProvider posterProvider;
    private final GetVODTVSeriesDetailsRequestModel detailsRequest;
    private final int duration;

    private Entitlements entitlements;
    private boolean available;
    private final ImageURLProvider thumbnailProvider;



    /**
     * Public, unlike the movie result, and with no null-to-empty substitution for title or name;
     * duration comes fourth here, before posterProvider, while Builder declares it after
     * posterProvider.
     */
    public SearchVODTVSeriesResponseModelData(
            SeriesId seriesId,
            String title,
            String name,
            int duration,
            ImageURLProvider posterProvider,
            GetVODTVSeriesDetailsRequestModel detailsRequest,
            Entitlements entitlements,
            boolean available,
            ImageURLProvider thumbnailProvider) {
        this.seriesId = seriesId;
        this.title = title;
        this.name = name;
        this.duration = duration;
        this.posterProvider = posterProvider;
        this.detailsRequest = detailsRequest;

        this.entitlements = entitlements;
        this.available = available;
        this.thumbnailProvider = thumbnailProvider;
    }

    @Override
    public final String getTitle2() {
        return title;
    }

    /**
     * Returns name; the title field is exposed through getTitle2 instead.
     */
    @Override
    public final String getTitle() {
        return name;
    }

    @Override
    public final ChannelId getChannelId() {
        // Always null, as no channel id is stored for a series result.
        return null;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        return posterProvider;
    }

    @Override
    public final Entitlements getEntitlements() {
        return entitlements;
    }

    /**
     * Returns thumbnailProvider; posterProvider is served by getImageUrlProvider.
     */
    @Override
    public final ImageURLProvider getPosterProvider() {
        return thumbnailProvider;
    }

    @Override
    public final <R> R accept(SearchResultVisitor<R> visitor) {
        return visitor.onVodTvSeries(this);
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public final GetVODTVSeriesDetailsRequestModel getDetailsRequest() {
        return detailsRequest;
    }

    @Override
    public final boolean isAvailable() {
        return available;
    }

    @Override
    public boolean equals(Object that) {
        // Compares seriesId only, so two results for the same series are equal even with different
        // titles or availability; seriesId must be non-null for this and hashCode.
        return that != null && that instanceof SearchVODTVSeriesResponseModelData && seriesId.equals(((SearchVODTVSeriesResponseModelData) that).seriesId);
    }

    @Override
    public int hashCode() {
        return seriesId.hashCode();
    }

    /**
     * Holds the same fields as public values and has no build step; a caller passes them to the
     * public constructor, and any left unset arrive as null, 0 or false.
     */
    public static final class Builder {

        public SeriesId seriesId;
        public String title;
        public String name;
        public ImageURLProvider posterProvider;
        public int duration;
        public GetVODTVSeriesDetailsRequestModel detailsRequest;
        public Entitlements entitlements;
        public boolean available;
        public ImageURLProvider thumbnailProvider;
    }
}
