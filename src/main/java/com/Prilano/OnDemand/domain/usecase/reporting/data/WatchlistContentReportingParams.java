package com.Prilano.OnDemand.domain.usecase.reporting.data;

/**
 * Adds a content name and a list position; the name and the content provider name can be changed.
 */
public interface WatchlistContentReportingParams extends FavoriteReportingParams {
    String getContentName();

    int getPosition();

    void setContentName(String contentName);

    void setContentProviderName(String contentProviderName);
}
