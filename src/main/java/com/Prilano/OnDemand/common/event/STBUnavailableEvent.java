/*
 * Reports that the set-top box is unavailable, carrying an error message as given.
 */
package com.Prilano.OnDemand.common.event;

public class STBUnavailableEvent {
    String stbErrorMessage;

    public STBUnavailableEvent(String stbErrorMessage) {
        this.stbErrorMessage = stbErrorMessage;

    }

    public String getStbErrorMessage() {
        return stbErrorMessage;
    }
}
