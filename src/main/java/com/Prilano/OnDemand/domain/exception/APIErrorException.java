/*
 * Checked exception whose only state is the message passed in.
 */
package com.Prilano.OnDemand.domain.exception;

public class APIErrorException extends Exception {
    public APIErrorException(String msg) {
        super(msg);
    }
}
