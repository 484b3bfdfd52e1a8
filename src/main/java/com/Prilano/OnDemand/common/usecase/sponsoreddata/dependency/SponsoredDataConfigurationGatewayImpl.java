/*
 * Fetches the sponsored-data configuration over Retrofit and converts the response into the
 * domain's SponsorshipDetails. The injected holder supplies both the Retrofit setup and the URL
 * path. One converter is shared by every call on the same gateway instance. Each call builds a
 * fresh API object and sends exactly one request.
 */
package com.Prilano.OnDemand.common.usecase.sponsoreddata.dependency;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.SponsoredDataConfigurationResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.SponsoredDataConfigurationResponseDTOToSponsoredDataConfigurationConverter;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.retrofit.SponsoredDataConfigurationRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.SponsoredDataConfigurationRetrofitHolder;
import com.Prilano.OnDemand.domain.data.e.SponsorshipDetails;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class SponsoredDataConfigurationGatewayImpl implements SponsoredDataConfigGateway {
    private static final String LOG_TAG = "SponsoredDataConfigurationGatewayImpl";
    private final Logger logger = Loggers.logger;
    /**
     * Built once per gateway and reused on every call, so this code creates no converter per
     * request.
     */
    private final SponsoredDataConfigurationResponseDTOToSponsoredDataConfigurationConverter sponsoredDataConfigurationResponseDTOToSponsoredDataConfigurationConverter = new SponsoredDataConfigurationResponseDTOToSponsoredDataConfigurationConverter();

    private final SponsoredDataConfigurationRetrofitHolder retrofitHolder;

    public SponsoredDataConfigurationGatewayImpl(SponsoredDataConfigurationRetrofitHolder retrofitHolder) {
        this.retrofitHolder = retrofitHolder;
    }

    /**
     * A new API object is built per call from the holder and its path. Exceptions thrown by
     * execute() reach the caller unchanged.
     */
    @Override
    public SponsorshipDetails getSponsoredDataConfiguration() throws Exception {
        SponsoredDataConfigurationResponseDTO sponsoredDataConfigurationResponseDTO =
                new SponsoredDataConfigurationRetrofitAPI(retrofitHolder, retrofitHolder.getApiUrlPath()).execute();
        logger.debug(LOG_TAG, "got sponsored data configuration response.");
        SponsorshipDetails sponsorshipDetails = null;
        // A null response DTO skips conversion and returns null. Callers must therefore handle a
        // null result, not only thrown exceptions.
        if (sponsoredDataConfigurationResponseDTO != null) {
            sponsorshipDetails = sponsoredDataConfigurationResponseDTOToSponsoredDataConfigurationConverter.convert(sponsoredDataConfigurationResponseDTO);
        }

        return sponsorshipDetails;
    }
}
