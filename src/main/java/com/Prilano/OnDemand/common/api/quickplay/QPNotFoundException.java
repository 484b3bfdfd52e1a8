/*
 * Checked exception that carries only the message string it passes to Exception.
 */
package com.Prilano.OnDemand.common.api.quickplay;

public class QPNotFoundException extends Exception {

    public QPNotFoundException(String message) {
        super(message);
    }
}
