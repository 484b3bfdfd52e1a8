/*
 * Public, mutable search query and boxed result count.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class ReportingSearchEvent {

    private final String eventName = "ReportingSearchEvent";

    public String query;
    /**
     * Boxed Integer, so null is accepted and stored as is.
     */
    public Integer resultCount;

    // The byte parameter is not used.
    public ReportingSearchEvent(String query, Integer resultCount, byte unused) {
        // Delegates so both constructors assign the fields in one place.
        this(query, resultCount);
    }

    public ReportingSearchEvent(String query, Integer resultCount) {
        this.query = query;
        this.resultCount = resultCount;
    }

    /**
     * Static nested holder with the same two fields and no constructor, so both start null.
     */
    public static final class SearchEventFields {

        public String query;
        public Integer resultCount;
    }

}
