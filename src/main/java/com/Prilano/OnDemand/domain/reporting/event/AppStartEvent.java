/*
 * Immutable record of how long the app took to reach a landing page, and which page it was.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class AppStartEvent {

    public final long timeToLandingPage;
    public final String landedPage;

    public AppStartEvent(long timeToLandingPage, String landedPage) {
        this.timeToLandingPage = timeToLandingPage;
        this.landedPage = landedPage;
    }
}
