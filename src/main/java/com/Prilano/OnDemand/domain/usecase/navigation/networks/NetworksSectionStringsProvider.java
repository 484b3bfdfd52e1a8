/*
 * Declares no methods; the networks use case receives one through Dependencies.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

public interface NetworksSectionStringsProvider {
}
