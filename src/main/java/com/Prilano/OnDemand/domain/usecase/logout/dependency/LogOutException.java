/*
 * Checked logout error whose message execute copies into a failure response.
 */
package com.Prilano.OnDemand.domain.usecase.logout.dependency;

public class LogOutException extends Exception {

    /**
     * @param message message string
     */
    public LogOutException(String message) {
        super(message);
    }

}
