package com.Prilano.OnDemand.domain.reporting.event;

/**
 * A set-sponsorship call the server refused: its status code, when it happened, the sponsor that
 * was requested (request) and the sponsor's url (response).
 */
public final class SetSponsorshipErrorEvent {

    public final String errorCode;
    public final long errorTime;
    public final String sponsorId;
    public final String request;
    public final String response;

    public SetSponsorshipErrorEvent(String statusCode, String sponsorId, String sponsorName, String sponsorUrl) {
        this.errorCode = statusCode;
        this.errorTime = System.currentTimeMillis();
        this.sponsorId = sponsorId;
        this.request = sponsorName;
        this.response = sponsorUrl;
    }
}
