package com.Prilano.OnDemand.domain.reporting.event;

/**
 * A set-sponsorship call the server refused: its status code, when it happened, the request and
 * the response.
 */
public final class SetSponsorshipErrorEvent {

    public final String errorCode;
    public final long errorTime;
    public final String sponsorId;
    public final String request;
    public final String response;

    public SetSponsorshipErrorEvent(String statusCode, String sponsorId, String request, String response) {
        this.errorCode = statusCode;
        this.errorTime = System.currentTimeMillis();
        this.sponsorId = sponsorId;
        this.request = request;
        this.response = response;
    }
}
