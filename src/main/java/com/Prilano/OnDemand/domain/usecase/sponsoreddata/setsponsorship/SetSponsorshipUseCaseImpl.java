/*
 * Sets sponsorship for the current user and reports the result as one of four response kinds.
 * execute locates the configuration interactor, runs it with the request's configuration model and
 * maps its result through an anonymous visitor. On success, buildResponse chooses the subscribed
 * or unsubscribed On switch, calls the gateway once if eligible, and turns the returned status
 * into an error, success, failed or empty response. A 200 status is also reported to the reporting
 * handler before the response is built. All collaborators come from the dependencies fixed at
 * construction.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

import com.Prilano.OnDemand.domain.data.e.SponsorshipConfig;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipSuccededEvent;
import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipFailedEvent;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;
import com.Prilano.OnDemand.domain.usecase.reporting.SetSponsorshipFailedReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.SetSponsorshipSuccededReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestModelImpl;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.ConfigurationError;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.ConfigurationResultVisitor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.ConfigurationSuccess;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.GetSponsoredDataConfigurationRequestModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.SponsoredDataConfigurationInteractor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.SponsoredDataConfigurationResponseModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipGeneralException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipInvalidManifestOrSponsorException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipInvalidNonceException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipNotOnAttNetworkException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;

/**
 * Set sponsorship use case implementation class. Sets the sponsorship through the
 * sponsored data gateway when it is switched on in the configuration
 */
public final class SetSponsorshipUseCaseImpl implements SetSponsorshipUseCase
{
    private final SetSponsorshipHolder holder;
    /**
     * Holds the gateway, locator and user settings used on every execute call.
     */
    private final SetSponsorshipUseCaseDependencies dependencies;

    public SetSponsorshipUseCaseImpl(final SetSponsorshipUseCaseDependencies dependencies)
    {
        this.dependencies = dependencies;
        this.holder = new SetSponsorshipHolder();
    }

    /**
     * Exceptions thrown by locate, by the interactor or by the eligibility check are not caught
     * here and reach the caller.
     */
    @Override public final SetSponsorshipResponseModel execute(final SetSponsorshipRequestModel request)
    {
        GetSponsoredDataConfigurationRequestModel configurationRequest = request.configuration;

        // The interactor is located anew on each call, and its result selects one of the three
        // visitor methods below.
        return dependencies.provider
                .locate(SponsoredDataConfigurationInteractor.class)
                .execute(configurationRequest)
                .accept(new ConfigurationResultVisitor<SetSponsorshipResponseModel>()
        {
            @Override public final SetSponsorshipResponseModel visitEmpty()
            {
                // With no configuration there is nothing to set, so the shared empty response is
                // returned without calling the gateway.
                return SetSponsorshipResponseModel.empty;
            }

            @Override
            public final SetSponsorshipResponseModel visitError(final ConfigurationError error)
            {
                // The configuration error's message and cause carry over into an error response
                // wrapped in a general exception.
                return new SetSponsorshipErrorResponseModel(error.message, new SetSponsorshipGeneralException(error.cause));
            }

            @Override
            public final SetSponsorshipResponseModel visitSuccess(final ConfigurationSuccess success)
            {
                return buildResponse(success.data);
            }
        });
    }

    /**
     * Decides eligibility, calls the gateway at most once and maps its answer; every path assigns
     * response before the single return.
     */
    private SetSponsorshipResponseModel buildResponse(final SponsoredDataConfigurationResponseModel config)
    {
        SetSponsorshipResponseModel
                response = SetSponsorshipResponseModel.empty;
        boolean
                eligible;
        // Subscribed users are governed by the subscribed-user switch and others by the
        // unsubscribed-user switch; the match ignores case, and a null switch counts as off.
        // Example: a subscribed user whose switch is "ON" is eligible, while "Off" gives the empty
        // response.
        eligible = dependencies.umsSettings.isSubscribedUser()
                    ? "On".equalsIgnoreCase(config.getSubscribedUserSponsorship())
                    : "On".equalsIgnoreCase(config.getUnsubscribedUserSponsorship());

        if (!eligible)
        {
            response = SetSponsorshipResponseModel.empty;
        }
        else
        {
            // Anything thrown from here on, by the gateway, the locator, the reporting handler or
            // the builders, becomes a general error response instead of reaching the caller.
            try
            {
                SponsorshipConfig sponsorshipConfig;
                // Target, key and data come straight from the configuration; the returned config
                // carries the status and flags read below.
                sponsorshipConfig = dependencies.sponsoredDataGateway.setSponsorship(
                    config.getSponsorshipTarget(),
                    config.getSponsorshipKey(),
                    config.getSponsorshipData()
                );

                // A null gateway answer is treated like ineligibility and gives the empty
                // response.
                if (sponsorshipConfig == null)
                {
                    response = SetSponsorshipResponseModel.empty;
                }
                else
                {
                    // The status is read from heartbeatIntervalSecs, the success flag from
                    // checkEnabled and the interval in days from splashIntervalDays.
                    int
                            statusCode = sponsorshipConfig.heartbeatIntervalSecs;
                    boolean
                            mnpSuccess = sponsorshipConfig.checkEnabled;
                    int
                            sponsorIntervalDays = sponsorshipConfig.splashIntervalDays;

                    // Statuses 401, 403 and 404 each map to an error response with its own
                    // exception and fixed message, and 200 is split on the success flag. Any other
                    // status, for example 500, gives the empty response.
                    switch(statusCode)
                    {
                        case 401:
                            response = new SetSponsorshipErrorResponseModel(
                                    "Authorization failure, Invalid Nonce :",
                                    new SetSponsorshipInvalidNonceException());
                            break;
                        case 403:
                            response = new SetSponsorshipErrorResponseModel(
                                    "Not On At&t Network: ",
                                    new SetSponsorshipNotOnAttNetworkException());
                            break;
                        case 404:
                            response = new SetSponsorshipErrorResponseModel(
                                    "Invalid manifest or sponsor: ",
                                    new SetSponsorshipInvalidManifestOrSponsorException());
                            break;
                        // Only this status reports an event. The event carries the text "200" and
                        // the interval, so an interval of 7 is sent as "7".
                        case 200:
                            if (mnpSuccess)
                            {
                                // The success event is reported before the response is built, so
                                // an exception from the handler yields a general error response
                                // instead of a success.
                                dependencies.provider.locate(ReportingRequestHandler.class).handle(
                                        new SetSponsorshipSuccededReportingRequestModel(
                                                new SetSponsorshipSuccededEvent(
                                                        String.valueOf(statusCode),
                                                        sponsorIntervalDays != 0 ? String.valueOf(sponsorIntervalDays) : ""
                                                )
                                        )
                                );

                                // Copies the sponsor id, sponsor type, title, interval and message
                                // from the configuration into the request that becomes the success
                                // response's checkSponsorship.
                                CheckSponsorshipRequestModelImpl.Builder
                                    checkSponsorshipBuilder = new CheckSponsorshipRequestModelImpl.Builder();
                                checkSponsorshipBuilder.sponsorId = config.getSponsorId();
                                checkSponsorshipBuilder.sponsorType = config.getSponsorType();
                                checkSponsorshipBuilder.title = config.getTitle();
                                checkSponsorshipBuilder.intervalDays = config.getInterval();
                                checkSponsorshipBuilder.message = config.getMessage();
                                CheckSponsorshipRequestModelImpl
                                    checkSponsorship = checkSponsorshipBuilder.build();
                                SetSponsorshipSuccessResponseModel.SetSponsorshipSuccessResponseModelBuilder
                                    responseBuilder = new SetSponsorshipSuccessResponseModel.SetSponsorshipSuccessResponseModelBuilder();
                                responseBuilder.checkSponsorship = checkSponsorship;
                                responseBuilder.value = config.getValue();
                                // The byte argument is ignored; it only selects the delegating
                                // constructor.
                                response = new SetSponsorshipSuccessResponseModel(responseBuilder, (byte) 0);

                            }
                            else
                            {
                                // Failure is reported as a SetSponsorshipFailedEvent where success uses
                                // SetSponsorshipSuccededEvent, with the same empty value for a zero interval.
                                dependencies.provider.locate(ReportingRequestHandler.class).handle(
                                        new SetSponsorshipFailedReportingRequestModel(
                                                new SetSponsorshipFailedEvent(
                                                    String.valueOf(statusCode),
                                                    sponsorIntervalDays != 0 ? String.valueOf(sponsorIntervalDays) : ""
                                                )
                                        )
                                );
                                // A 200 status without the success flag yields a failed response,
                                // not an error response.
                                response = new SetSponsorshipFailedResponseModel();
                            }
                            break;
                        default:
                            // Unrecognized statuses are not treated as errors.
                            response = SetSponsorshipResponseModel.empty;
                            break;
                    }
                }
            }
            catch (Exception e)
            {
                // The exception's message may be null and is passed through unchanged.
                response = new SetSponsorshipErrorResponseModel(
                        e.getMessage(),
                        new SetSponsorshipGeneralException(e));
            }
        }
        return response;
    }

    /**
     * Plain holder for the collaborators; its fields are package-private, fixed at construction
     * and not checked for null here.
     */
    public static final class SetSponsorshipUseCaseDependencies
    {
        final SponsorshipGateway sponsoredDataGateway;
        /**
         * Used both to find the configuration interactor and to find the reporting handler.
         */
        final UseCaseLocator provider;
        /**
         * Only isSubscribedUser is read, to choose which configuration switch governs eligibility.
         */
        final UmsSettings umsSettings;

        public SetSponsorshipUseCaseDependencies(
                final SponsorshipGateway sponsoredDataGateway,
                final UseCaseLocator provider,
                final UmsSettings umsSettings)
        {
            this.sponsoredDataGateway = sponsoredDataGateway;
            this.provider = provider;
            this.umsSettings = umsSettings;
        }
    }
}
