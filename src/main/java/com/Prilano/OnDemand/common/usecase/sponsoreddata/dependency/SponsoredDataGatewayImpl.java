/*
 * Sends the set-sponsorship and check-sponsorship requests to an endpoint URL that the caller
 * passes in full, and turns each full Retrofit response into a SponsorshipConfig. Both methods
 * follow the same path. They parse the URL, build a Retrofit client for its protocol and
 * authority, and wrap it in a request-specific holder. They then call the path with the encrypted
 * parameters and convert the response. No endpoint or client is kept between calls, and only the
 * stateless loggers and converter are fields.
 */
package com.Prilano.OnDemand.common.usecase.sponsoreddata.dependency;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.SponsorshipResponseToSponsorshipConverter;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.checksponsorship.data.retrofit.CheckSponsorshipRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.setsponsorship.data.retrofit.SetSponsorshipRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.CheckSponsorshipRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.SetSponsorshipRetrofitHolder;
import com.Prilano.OnDemand.domain.data.e.SponsorshipConfig;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SponsoredDataGatewayImpl implements SponsorshipGateway {
    private static final String LOG_TAG = "SponsoredDataGatewayImpl";
    private final Logger logger = Loggers.logger;
    private final SponsorshipResponseToSponsorshipConverter sponsorshipResponseToSponsorshipConverter = new SponsorshipResponseToSponsorshipConverter();

    /**
     * Returns null, rather than throwing, when the URL is malformed or the request fails with an
     * IOException. A null result therefore covers both of those failures.
     */
    @Override
    public SponsorshipConfig setSponsorship(String url, String encryptedUserId, String encryptedEntityId) throws APIErrorException, NetworkNotAvailableException {
        URL URlObj;
        try {
            URlObj = new URL(url);
        } catch (MalformedURLException e) {
            logger.error(LOG_TAG, "Set sponsorship fail, wrong URl" + url);
            return null;
        }

        final Retrofit sponsorshipRetrofit = CommonDependenciesModule.getSponsorshipRetrofit(URlObj.getProtocol()+"://"+URlObj.getAuthority(),
                CommonDependenciesProviderSupplier.PROVIDER.getOkHttpClientBuilderProvider());
        final SetSponsorshipRetrofitHolder retrofitHolder = new SetSponsorshipRetrofitHolder(sponsorshipRetrofit);
        SetSponsorshipRetrofitAPI retrofitAPI = new SetSponsorshipRetrofitAPI(retrofitHolder, URlObj.getPath(), encryptedUserId, encryptedEntityId);
        Response response;
        try {
            // The full Response is kept, not only its body, because the converter takes the whole
            // Response object.
            response = retrofitAPI.executeReturnFullResponse();
        } catch (IOException e) {
            logger.debug(LOG_TAG, "Fail to send setSponsorship request", e);
            return null;
        }
        logger.debug(LOG_TAG, "received set sponsorship response.");
        return sponsorshipResponseToSponsorshipConverter.convert(response);
    }

    /**
     * Follows the same URL-splitting and null-on-failure steps as setSponsorship. Here the five
     * extra values go to the check API together with the path.
     */
    @Override
    public SponsorshipConfig checkSponsorship(String url, String encryptedGetUserId, String encryptedStartupId,
                                              String encryptedRegionId, String b2bRegion, String msoRegion)
            throws APIErrorException, NetworkNotAvailableException {

        URL URlObj;
        try {
            URlObj = new URL(url);
        } catch (MalformedURLException e) {
            logger.error(LOG_TAG, "Check sponsorship fail, wrong URl" + url);
            return null;
        }

        // A new Retrofit instance is built on every call, so each request can target a different
        // host.
        final Retrofit sponsorshipRetrofit = CommonDependenciesModule.getSponsorshipRetrofit(URlObj.getProtocol()+"://"+URlObj.getAuthority(),
                CommonDependenciesProviderSupplier.PROVIDER.getOkHttpClientBuilderProvider());
        final CheckSponsorshipRetrofitHolder retrofitHolder = new CheckSponsorshipRetrofitHolder(sponsorshipRetrofit);
        CheckSponsorshipRetrofitAPI retrofitAPI = new CheckSponsorshipRetrofitAPI(retrofitHolder, URlObj.getPath(), encryptedGetUserId, encryptedStartupId, encryptedRegionId, b2bRegion, msoRegion);

        Response response;
        try {
            // An IOException is logged at debug level and turned into a null result. Other
            // exceptions the call throws propagate to the caller.
            response = retrofitAPI.executeReturnFullResponse();
        } catch (IOException e) {
            logger.debug(LOG_TAG, "Fail to send checkSponsorship request", e);
            return null;
        }
        logger.debug(LOG_TAG, "received check sponsorship response.");
        return sponsorshipResponseToSponsorshipConverter.convert(response);
    }
}
