/*
 * Exposes one error message string through a single getter.
 */
package com.Prilano.OnDemand.domain.usecase;

public interface ErrorMessageSource {
    String getMessage();
}
