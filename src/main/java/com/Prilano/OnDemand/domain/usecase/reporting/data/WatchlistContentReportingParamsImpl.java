/*
 * Mutable holder of a content name, a content provider name and a list position for watchlist
 * reporting; getChannelName reports the provider name. It does not override equals or hashCode, so
 * instances compare by identity.
 */
package com.Prilano.OnDemand.domain.usecase.reporting.data;

public class WatchlistContentReportingParamsImpl implements WatchlistContentReportingParams {
    /**
     * A single shared instance with empty names and position 0. The setters below can change it,
     * and any change is then seen by every holder of EMPTY.
     */
    public static WatchlistContentReportingParamsImpl EMPTY = new WatchlistContentReportingParamsEmptyImpl();
    public static String emptyString = "";
    private String contentName;
    private String contentProviderName;
    /**
     * Set only in the constructor, since no setter exists for it.
     */
    private int position;

    public WatchlistContentReportingParamsImpl(String contentName, String contentProviderName, int position) {
        this.contentName = contentName;
        this.contentProviderName = contentProviderName;
        this.position = position;
    }

    @Override
    public final String getContentName() {
        return this.contentName;
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    /**
     * Returns the content provider name.
     */
    @Override
    public final String getChannelName() {
        return this.contentProviderName;
    }

    @Override
    public final void setContentName(String contentName) {
        this.contentName = contentName;
    }

    @Override
    public final void setContentProviderName(String contentProviderName) {
        this.contentProviderName = contentProviderName;
    }
}
