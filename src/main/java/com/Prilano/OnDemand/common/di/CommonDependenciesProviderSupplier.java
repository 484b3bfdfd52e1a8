/*
 * Keeps one static CommonDependenciesProvider; PROVIDER stays null until the setter runs, and each
 * call replaces it.
 */
package com.Prilano.OnDemand.common.di;

public abstract class CommonDependenciesProviderSupplier {

	public static CommonDependenciesProvider PROVIDER;

	public static void setCommonDependenciesProvider(CommonDependenciesProvider commonDependenciesProvider) {
		PROVIDER = commonDependenciesProvider;
	}
}
