/*
 * Abstract series catalog entry whose final accept always calls visitSeries. Subclasses supply the
 * id, name and title, images, provider, entitlements and new flag.
 */
package com.Prilano.OnDemand.domain.data.catalog;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

public abstract class Series implements CatalogItem2 {

    @Override
    public final <T> T accept(final ContentVisitor<T> contentVisitor) {
        return contentVisitor.visitSeries(this);
    }

    /**
     * Left abstract so every concrete series defines its own equality, together with a matching
     * hashCode.
     */
    @Override
    public abstract boolean equals(Object thatObject);
    
    @Override
    public abstract int hashCode();
    
    public abstract String getChannelLogoUrl();

    public abstract String getContentProviderName();

    public abstract Entitlements getEntitlements();

    public abstract SeriesId getId();

    public abstract String getImageUrl();

    public abstract String getName();

    public abstract String getTitle();

    public abstract boolean isNew();
    
}
