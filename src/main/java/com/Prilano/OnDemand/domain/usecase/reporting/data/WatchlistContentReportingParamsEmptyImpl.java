package com.Prilano.OnDemand.domain.usecase.reporting.data;

/**
 * Placeholder with an empty name, an empty content provider name and position 0.
 */
public class WatchlistContentReportingParamsEmptyImpl extends WatchlistContentReportingParamsImpl {
    public WatchlistContentReportingParamsEmptyImpl() {
        super("", "", 0);
    }
}
