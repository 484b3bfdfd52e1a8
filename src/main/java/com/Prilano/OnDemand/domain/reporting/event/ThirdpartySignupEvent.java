/*
 * Stores a customer id and an app name as given; neither is checked, so either may be null or
 * empty.
 */
package com.Prilano.OnDemand.domain.reporting.event;

/**
 * An immutable string pair.
 */
public final class ThirdpartySignupEvent {

    public final String cpCustomerId;
    public final String thirdpartyAppName;

    public ThirdpartySignupEvent(String cpCustomerId, String thirdpartyAppName) {
        this.cpCustomerId = cpCustomerId;
        this.thirdpartyAppName = thirdpartyAppName;
    }
}
