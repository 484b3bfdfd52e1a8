/*
 * Answers a configuration request by letting the request choose between a live fetch through the
 * gateway and the shared empty result. execute hands the request a loader: its load runs
 * fetchConfiguration, and its fallback returns EMPTY. A fetch gives an error when the gateway
 * throws and EMPTY when it returns null. Otherwise it gives a success, built by copying the
 * gateway's fields into a builder.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

import com.Prilano.OnDemand.domain.data.e.SponsorshipDetails;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;

public final class SponsoredDataConfigurationInteractorImpl implements SponsoredDataConfigurationInteractor {

    /**
     * Holds the gateway the interactor reads; the field is final and package-private, and this
     * class reads it only through dependencies.
     */
    public static final class Dependencies {
        final SponsoredDataConfigGateway gateway;

        public Dependencies(final SponsoredDataConfigGateway gateway) {
            this.gateway = gateway;
        }
    }

    private final Dependencies dependencies;
    private final EmptyMarker emptyMarker;

    public SponsoredDataConfigurationInteractorImpl(final Dependencies dependencies) {
        this.dependencies = dependencies;
        this.emptyMarker = new EmptyMarker();
    }


    @Override
    public final ConfigurationResult execute(final GetSponsoredDataConfigurationRequestModel request) {
        return request.execute(new ConfigurationLoader<ConfigurationResult>() {
            @Override
            public final ConfigurationResult load() {
                return fetchConfiguration();
            }

            @Override
            public final ConfigurationResult fallback() {
                return ConfigurationResult.EMPTY;
            }
        });
    }

    private ConfigurationResult fetchConfiguration() {
        final SponsorshipDetails responseModel;
        // Any Exception from the gateway, checked or unchecked, becomes an error result with a
        // fixed message and the original exception, so gateway exceptions do not escape execute.
        try {
            responseModel = dependencies.gateway.getSponsoredDataConfiguration();
        } catch (Exception e) {
            return new ConfigurationError("Error getting sponsored data configuration.", e);
        }
        if (responseModel == null) {
            return ConfigurationResult.EMPTY;
        }
        // Every field is copied across, and the heartbeat is still in seconds here; the data
        // constructor converts it and replaces missing values.
        SponsoredDataConfigurationResponseModelData.Builder builder = new SponsoredDataConfigurationResponseModelData.Builder();
        builder.checkSponsorshipURL = responseModel.getCheckSponsorshipURL();
        builder.heartbeatIntervalSecs = responseModel.getHeartbeatIntervalSecs();
        builder.learnMoreURL = responseModel.getLearnMoreURL();
        builder.splashText = responseModel.getSplashText();
        builder.msProxyURL = responseModel.getMsProxyURL();
        builder.nonce = responseModel.getNonce();
        builder.setSponsorshipURL = responseModel.getSetSponsorshipURL();
        builder.splashIntervalDays = responseModel.getSplashIntervalDays();
        builder.sponsoredDataToggleSubscribed = responseModel.getSponsoredDataToggleSubscribed();
        builder.sponsoredDataToggleUnsubscribed = responseModel.getSponsoredDataToggleUnsubscribed();
        builder.sponsorName = responseModel.getSponsorName();

        final SponsoredDataConfigurationResponseModelData responseModelData = new SponsoredDataConfigurationResponseModelData(builder);
        return new ConfigurationSuccess(responseModelData);
        }
    }
