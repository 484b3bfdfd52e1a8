/*
 * Checked exception that carries only a message; callers must declare it or catch it.
 */
package com.Prilano.OnDemand.domain.usecase.dependency;

public class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }
}
