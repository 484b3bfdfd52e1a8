/*
 * Wraps loaded configuration data as the success outcome and dispatches it to visitSuccess.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

public final class ConfigurationSuccess extends ConfigurationResult {
    public final SponsoredDataConfigurationResponseModel data;

    public ConfigurationSuccess(final SponsoredDataConfigurationResponseModel data) {
        this.data = data;
    }

    @Override
    public final <R> R accept(final ConfigurationResultVisitor<R> visitor) {
        return visitor.visitSuccess(this);
    }

    /**
     * Equality and the hash both go through the wrapped data, so two successes holding equal data
     * are equal, and null data equals only other null data.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationSuccess that = (ConfigurationSuccess) o;

        return !(data != null ? !data.equals(that.data) : that.data != null);
    }

    @Override
    public final int hashCode() {
        return data != null ? data.hashCode() : 0;
    }
}
