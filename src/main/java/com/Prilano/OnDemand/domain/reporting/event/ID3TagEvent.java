/*
 * Wraps a single tag value string, which stays public and reassignable after construction.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class ID3TagEvent {

    private final String eventName = "ID3Tag Event";

    public String tagValue;

    public ID3TagEvent(String tagValue) {
        this.tagValue = tagValue;
    }
}
