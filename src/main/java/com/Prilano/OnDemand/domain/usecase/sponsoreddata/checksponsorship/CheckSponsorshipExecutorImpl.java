/*
 * Turns a check request into one of three responses: empty, success or error. execute passes the
 * request to an anonymous visitor. An empty request gets EMPTY at once, and a concrete one goes to
 * check, which reads the configuration, calls the sponsorship gateway with the device details and
 * maps the returned code. Every gateway and provider call sits in one try, so any exception there
 * becomes an error response instead of propagating.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.data.e.SponsorshipConfig;
import com.Prilano.OnDemand.domain.data.e.SponsorshipDetails;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.CheckSponsorshipGeneralException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.CheckSponsorshipRoamingException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;

/**
 * Asks the sponsorship service, at the check URL of the sponsored data configuration, whether the
 * sponsorship set earlier still holds. The service's
 * status code comes back in SponsorshipConfig.heartbeatIntervalSecs, as for setting a
 * sponsorship: 200 with checkEnabled keeps it, 403 means the device is roaming and may retry, any
 * other code ends it. No answer at all gives the empty response.
 */
final class CheckSponsorshipExecutorImpl implements CheckSponsorshipExecutor {
    /**
     * Compared against the code carried in config.heartbeatIntervalSecs.
     */
    static final int STATUS_OK = 200;
    static final int STATUS_ROAMING = 403;

    private final Dependencies dependencies;

    CheckSponsorshipExecutorImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public CheckSponsorshipResponseModel execute(CheckSponsorshipRequestModel requestModel) {
        return requestModel.accept(new CheckSponsorshipRequestVisitor<CheckSponsorshipResponseModel>() {
            @Override
            public CheckSponsorshipResponseModel onImpl(CheckSponsorshipRequestModelImpl request) {
                return check(request);
            }

            @Override
            public CheckSponsorshipResponseModel onEmpty() {
                // No gateway is called for an empty request.
                return CheckSponsorshipResponseModel.EMPTY;
            }
        });
    }

    private CheckSponsorshipResponseModel check(CheckSponsorshipRequestModelImpl request) {
        // Only the reference is read here. The getters themselves run inside the try at the
        // gateway call, so their exceptions are caught too.
        final MetaDataAppProvider app = dependencies.metaDataAppProvider;
        final SponsorshipConfig config;
        try {
            final SponsorshipDetails details = dependencies.configGateway.getSponsoredDataConfiguration();
            // A missing configuration stops before any network call and counts as no answer, not
            // as an error.
            if (details == null) {
                return CheckSponsorshipResponseModel.EMPTY;
            }
            config = dependencies.sponsorshipGateway.checkSponsorship(details.getCheckSponsorshipURL(), app.getClientSource(),
                    app.getVersionNumber(), app.getDeviceID(), app.getModel(), app.getAppVersion());
        } catch (Exception e) {
            // The message comes from the caught exception and may be null; the exception itself is
            // wrapped in the general exception.
            return new CheckSponsorshipErrorResponseModel(e.getMessage(), new CheckSponsorshipGeneralException(e));
        }
        if (config == null) {
            return CheckSponsorshipResponseModel.EMPTY;
        }
        final int status = config.heartbeatIntervalSecs;
        // Both conditions are needed. Status 200 with checkEnabled false skips this branch and the
        // roaming check, and ends in the general error with the message "Sponsorship check failed:
        // 200".
        if (status == STATUS_OK && config.checkEnabled) {
            final CheckSponsorshipSuccessResponseModel.Builder builder = new CheckSponsorshipSuccessResponseModel.Builder();
            builder.request = request;
            // The success response carries splashIntervalDays as its version, together with the
            // original request.
            builder.version = config.splashIntervalDays;
            return new CheckSponsorshipSuccessResponseModel(builder);
        }
        // Checked regardless of checkEnabled; the exception records both the code and the request.
        if (status == STATUS_ROAMING) {
            final CheckSponsorshipRoamingException.CheckSponsorshipRoamingExceptionBuilder builder =
                    new CheckSponsorshipRoamingException.CheckSponsorshipRoamingExceptionBuilder();
            builder.code = status;
            builder.requestModel = request;
            return new CheckSponsorshipErrorResponseModel("Roaming: " + status,
                    new CheckSponsorshipRoamingException(builder, (byte) 0));
        }
        // Any other code lands here. For example, 500 gives "Sponsorship check failed: 500" with a
        // general exception built from null.
        return new CheckSponsorshipErrorResponseModel("Sponsorship check failed: " + status,
                new CheckSponsorshipGeneralException(null));
    }

    /**
     * Bundles the three collaborators so that the executor's constructor takes a single argument.
     */
    static final class Dependencies {
        final SponsorshipGateway sponsorshipGateway;
        final MetaDataAppProvider metaDataAppProvider;
        final SponsoredDataConfigGateway configGateway;

        Dependencies(SponsorshipGateway sponsorshipGateway, MetaDataAppProvider metaDataAppProvider,
                     SponsoredDataConfigGateway configGateway) {
            this.sponsorshipGateway = sponsorshipGateway;
            this.metaDataAppProvider = metaDataAppProvider;
            this.configGateway = configGateway;
        }
    }
}
