/*
 * A request that always asks the loader to load, never to fall back, with each instance equal only
 * to itself.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

public class GetSponsoredDataConfigurationRequestModelImpl extends GetSponsoredDataConfigurationRequestModel{

	private final Object identity;

	public GetSponsoredDataConfigurationRequestModelImpl() {
		// A fresh Object per instance uses Object's identity-based equals and hashCode, so every
		// request differs from every other, even one built the same way.
		identity = new Object();
	}

	@Override
	public final <R> R execute(final ConfigurationLoader<R> loader) {
		return loader.load();
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetSponsoredDataConfigurationRequestModelImpl that = (GetSponsoredDataConfigurationRequestModelImpl) o;

		return !(identity != null ? !identity.equals(that.identity) : that.identity != null);
	}

	@Override
	public int hashCode() {
		return identity != null ? identity.hashCode() : 0;
	}
}
