/*
 * Wraps the sponsorship-check endpoint for the shared Retrofit base class. The constructor stores
 * the path and the five query values, and hands the base an error handler built from two fixed
 * status-code lists. getCall later turns the stored values into a single Retrofit call on the
 * service.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.checksponsorship.data.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPIAbs;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.SponsorshipErrorResponseHandlerEmptyImpl;
import com.Prilano.OnDemand.common.retrofit.CheckSponsorshipRetrofitHolder;

import retrofit2.Call;

/**
 * Check Sponsorship Retrofit API.
 */
public class CheckSponsorshipRetrofitAPI extends BaseRetrofitAPIAbs<CheckSponsorshipAPIService> {

    private static final int[] SERVER_ERROR_HTTP_RESPONSE_CODES = new int[] {400, 500};

    private static final int[] SPONSORSHIP_ERROR_HTTP_RESPONSE_CODES = new int[] {403, 401, 404};

    private final String urlPath;
    private final String clientSource;
    private final String versionNumber;
    private final String deviceId;
    private final String model;
    private final String appVersion;

    public CheckSponsorshipRetrofitAPI(final CheckSponsorshipRetrofitHolder retrofitHolder, final String urlPath, final String clientSource, final String versionNumber, final String deviceId, final String model, final String appVersion) {
        // The handler receives 400 and 500 as its first array and 403, 401 and 404 as its second;
        // both arrays are static and shared by every instance.
        super(retrofitHolder, new SponsorshipErrorResponseHandlerEmptyImpl(SERVER_ERROR_HTTP_RESPONSE_CODES, SPONSORSHIP_ERROR_HTTP_RESPONSE_CODES));
        this.urlPath = urlPath;
        this.clientSource = clientSource;
        this.versionNumber = versionNumber;
        this.deviceId = deviceId;
        this.model = model;
        this.appVersion = appVersion;
    }

    @Override
    protected Class<CheckSponsorshipAPIService> getRetrofitAPIClass() {
        return CheckSponsorshipAPIService.class;
    }

    @Override
    protected Call getCall(final CheckSponsorshipAPIService service) {
        // Arguments are positional, so this order must match the interface's parameters: path,
        // clientsource, ver, deviceid, model, app. Swapping two of them would send values under
        // the wrong query names.
        return service.checkSponsorshipResponse(urlPath, clientSource, versionNumber, deviceId, model, appVersion);
    }

    @Override
    protected String getLogTag() {
        return "CheckSponsorshipRetrofitAPI";
    }
}
