/*
 * Unchecked exception carrying the missing dependency's class name, thrown by
 * UseCaseProvider.requireImplementation.
 */
package com.Prilano.OnDemand.domain.usecase.provider;

public class DependencyImplementationNotFoundException extends RuntimeException {
    public DependencyImplementationNotFoundException(String name) {
        super(name);
    }
}
