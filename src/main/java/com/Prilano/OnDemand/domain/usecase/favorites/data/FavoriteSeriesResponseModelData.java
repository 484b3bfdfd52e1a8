/*
 * Holds one favorite TV series, with every value supplied through the full constructor; only
 * entitlements is not final. It answers the series and favorite-base queries from those fields,
 * routes favorite visitors to visitSeries, sorts newest first by timestamp, and uses the series id
 * as its only identity.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.ContentVisitor;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public class FavoriteSeriesResponseModelData extends FavoriteSeriesResponseModel {
    private final boolean available;
    private Entitlements entitlements;
    private final ImageURLProvider imageUrlProvider;
    /**
     * Kept apart from the title because getMessage returns this subtitle while getTitle returns
     * the title.
     */
    private final String subtitle;
    private final SeriesId seriesId;
    private final long timestamp;
    private final String title;
    private final ImageURLProvider thumbnailProvider;
    private final GetVODTVSeriesDetailsRequestModel vodDetailsRequest;

    // Accessor constructor; the extra parameter only distinguishes the signature.
    public FavoriteSeriesResponseModelData(SeriesId seriesId, String title, String subtitle, long timestamp, ImageURLProvider imageUrlProvider, GetVODTVSeriesDetailsRequestModel vodDetailsRequest, boolean available, Entitlements entitlements, ImageURLProvider thumbnailProvider, byte marker) {
        this(seriesId, title, subtitle, timestamp, imageUrlProvider, vodDetailsRequest, available, entitlements, thumbnailProvider);
    }

    /**
     * seriesId must be non-null, because equals and hashCode call methods on it.
     */
    public FavoriteSeriesResponseModelData(SeriesId seriesId, String title, String subtitle, long timestamp, ImageURLProvider imageUrlProvider, GetVODTVSeriesDetailsRequestModel vodDetailsRequest, boolean available, Entitlements entitlements, ImageURLProvider thumbnailProvider) {
        this.seriesId = seriesId;
        this.title = title;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.imageUrlProvider = imageUrlProvider;
        this.vodDetailsRequest = vodDetailsRequest;
        this.available = available;
        this.entitlements = entitlements;
        this.thumbnailProvider = thumbnailProvider;
    }

    public static final class Builder {
        public boolean available;
        public Entitlements entitlements;
        public ImageURLProvider imageUrlProvider;
        public String subtitle;
        public SeriesId seriesId;
        public long timestamp;
        public String title;
        public ImageURLProvider thumbnailProvider;
        public GetVODTVSeriesDetailsRequestModel vodDetailsRequest;
    }

    @Override
    public final SeriesId getSeriesId() {
        return this.seriesId;
    }

    @Override
    public final boolean isAvailable() {
        return this.available;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getMessage() {
        // Series differ from movies and channels here: the message is the subtitle, not the title,
        // so the series name is available only through getTitle.
        return this.subtitle;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public <T> T accept(ContentVisitor<T> visitor) {
        return null;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        return this.imageUrlProvider;
    }

    @Override
    public final Entitlements getEntitlements() {
        return this.entitlements;
    }

    @Override
    public final <R> R accept(FavoriteResponseVisitor<R> visitor) {
        return visitor.visitSeries(this);
    }

    /**
     * The thumbnail comes from the constructor, unlike channels, which always use the default.
     */
    @Override
    public final ImageURLProvider getThumbnailProvider() {
        return this.thumbnailProvider;
    }

    @Override
    public final GetVODTVSeriesDetailsRequestModel getVodDetailsRequest() {
        return this.vodDetailsRequest;
    }

    /**
     * Any instance of this class or a subclass with an equal series id counts as equal, whatever
     * its title, subtitle or timestamp.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof FavoriteSeriesResponseModelData)) {
            return false;
        }
        return ((FavoriteSeriesResponseModelData) other).seriesId.equals(this.seriesId);
    }

    /**
     * Derived from the series id alone so that it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.seriesId.hashCode();
    }

    @Override
    public int compareTo(CatalogItem2 another) {
        // Compares the other item's timestamp with this one's, which sorts in descending order. If
        // this is at 50 and the other is at 80, the result is positive, so the newer item at 80
        // comes first.
        return Long.valueOf(another.getTimestamp()).compareTo(timestamp);
    }
}
