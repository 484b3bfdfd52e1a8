/*
 * Turns a configuration request into an empty, error or success result.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

public interface SponsoredDataConfigurationInteractor {

    ConfigurationResult execute(final GetSponsoredDataConfigurationRequestModel request);
}
