/*
 * One callback per outcome, so callers handle empty, error and success without casts.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

public interface ConfigurationResultVisitor<T> {

	T visitEmpty();
	T visitError(ConfigurationError error);
	T visitSuccess(ConfigurationSuccess success);
}
