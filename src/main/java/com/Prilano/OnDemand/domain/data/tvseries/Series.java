/*
 * Abstract series summary with id, artwork and background image URLs, name, entitlements and
 * content provider name. As with Season, subclasses must implement equals and hashCode.
 */
package com.Prilano.OnDemand.domain.data.tvseries;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

public abstract class Series {
    public abstract SeriesId getId();

    public abstract String getArtworkImageUrl();

    public abstract String getBgImageUrl();

    public abstract String getName();

    public abstract Entitlements getEntitlements();

    public abstract String getContentProviderName();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();
}
