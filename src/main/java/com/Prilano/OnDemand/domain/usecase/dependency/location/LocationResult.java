/*
 * Immutable location fix made of a timestamp, an accuracy, a latitude and a longitude, all set
 * once in the constructor.
 */
package com.Prilano.OnDemand.domain.usecase.dependency.location;

public final class LocationResult {

    public final long timestamp;
    public final double accuracy;
    public final double latitude;
    public final double longitude;

    public LocationResult(long timestamp, double accuracy, double latitude, double longitude) {
        this.timestamp = timestamp;
        this.accuracy = accuracy;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Prints only latitude and longitude, so two results that differ only in timestamp or accuracy
     * print the same text.
     */
    @Override
    public final String toString() {
        return "LocationResult{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
