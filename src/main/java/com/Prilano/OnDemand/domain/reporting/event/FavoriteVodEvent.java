package com.Prilano.OnDemand.domain.reporting.event;

/**
 * A movie or series added to (watchlistValue true) or removed from the watchlist. Subclasses name
 * the content and pick their ReportingVisitor method.
 */
public abstract class FavoriteVodEvent {

    public final boolean watchlistValue;
    public final String contentName;
    public final String contentType;
    public final String cpName;
    public final int rail;

    protected FavoriteVodEvent(boolean favorited, String contentName, String contentType, String cpName, int rail) {
        this.watchlistValue = favorited;
        this.contentName = contentName;
        this.contentType = contentType;
        this.cpName = cpName;
        this.rail = rail;
    }

    public abstract <T> T accept(ReportingVisitor<T> reportingVisitor);
}
