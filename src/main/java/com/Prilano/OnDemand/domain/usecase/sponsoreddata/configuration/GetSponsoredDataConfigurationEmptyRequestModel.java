/*
 * execute reads no state and returns whatever the loader's fallback gives, so every instance
 * behaves the same; for the same reason, equals and hashCode rely on the class alone.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

/**
 * A request naming no configuration: the loader answers it with its fallback.
 */
public final class GetSponsoredDataConfigurationEmptyRequestModel extends GetSponsoredDataConfigurationRequestModel {

    public GetSponsoredDataConfigurationEmptyRequestModel() {
    }

    @Override
    public <R> R execute(final ConfigurationLoader<R> loader) {
        return loader.fallback();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
