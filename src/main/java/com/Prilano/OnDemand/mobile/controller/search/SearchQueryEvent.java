/*
 * Carries one search text and whether it was submitted or only typed.
 */
package com.Prilano.OnDemand.mobile.controller.search;

public class SearchQueryEvent {
    final String query;
    boolean submitted;
    protected SearchQueryEvent(final String s, boolean submitted) {
        this.query = s;
        this.submitted = submitted;
    }
}
