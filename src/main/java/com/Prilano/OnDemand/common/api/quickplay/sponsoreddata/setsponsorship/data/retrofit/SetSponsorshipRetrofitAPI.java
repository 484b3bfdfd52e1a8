/*
 * Sends the set-sponsorship GET for one sponsor and nonce, using BaseRetrofitAPIAbs for execution
 * and a SponsorshipErrorResponseHandler for reply codes. The constructor fixes the path, sponsor
 * and nonce, and getCall passes them to the service. Two arrays of HTTP codes are handed to the
 * handler, which receives them in that order.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.setsponsorship.data.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPIAbs;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.SponsorshipErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class SetSponsorshipRetrofitAPI extends BaseRetrofitAPIAbs<SetSponsorshipAPIService> {

    /**
     * Passed as the handler's first code array.
     */
    private static final int[] SERVER_ERROR_HTTP_RESPONSE_CODES = {
            400, 500
    };
    /**
     * Passed as the handler's second code array.
     */
    private static final int[] SPONSORSHIP_ERROR_HTTP_RESPONSE_CODES = {
            403, 401, 404
    };

    private final String urlPath;
    private final String sponsorName;
    private final String nonce;

    public SetSponsorshipRetrofitAPI(final RetrofitHolder retrofitHolder,
                                     final String urlPath,
                                     final String sponsorName,
                                     final String nonce) {
        // The handler gets both arrays at construction, so changing either array changes which
        // reply codes it receives as configured.
        super(retrofitHolder, new SponsorshipErrorResponseHandler(SERVER_ERROR_HTTP_RESPONSE_CODES, SPONSORSHIP_ERROR_HTTP_RESPONSE_CODES));
        this.urlPath = urlPath;
        this.sponsorName = sponsorName;
        this.nonce = nonce;
    }

    @Override
    protected Class<SetSponsorshipAPIService> getRetrofitAPIClass() {
        return SetSponsorshipAPIService.class;
    }

    @Override
    protected Call getCall(final SetSponsorshipAPIService setSponsorshipAPIService) {
        // Uses the three values captured by the constructor, so every call from this instance
        // repeats the same request.
        return setSponsorshipAPIService.setSponsorshipResponse(urlPath, sponsorName, nonce);
    }

    @Override
    protected String getLogTag() {
        return "SetSponsorshipRetrofitAPI";
    }
}
