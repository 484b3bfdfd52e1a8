/*
 * Two ways to produce a result, and a request chooses which one runs.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

public interface ConfigurationLoader<T> {

	T load();

	T fallback();
}
