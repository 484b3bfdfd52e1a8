/*
 * Contract for resolving a use-case Class to a ready instance.
 */
package com.Prilano.OnDemand.domain.usecase.provider;

public interface UseCaseLocator {
    <T> T locate(Class<T> useCaseClass);
}
