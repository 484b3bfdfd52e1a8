/*
 * Error body of a failed reply: exception text and a message.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPErrorDTO {

    String getException();

    String getMessage();
}
