package com.Prilano.OnDemand.domain.usecase.reporting.data;

/**
 * Adds a content id and a list position; the id and the title can be changed.
 */
public interface WatchlistContentReportingParams extends FavoriteReportingParams {
    String getContentId();

    int getPosition();

    void setContentId(String contentId);

    void setContentTitle(String contentTitle);
}
