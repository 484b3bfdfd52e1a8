/*
 * Declares one Retrofit GET that takes its whole relative path and five query values from the
 * caller. The Call has a Void body, so only the response status carries meaning.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.checksponsorship.data.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API services for the Sponsorship check service
 */
public interface CheckSponsorshipAPIService {

    /**
     * With encoded set, the path and query values go into the URL without URL-encoding, so callers
     * must pass them already encoded.
     */
    @GET("{path}")
    Call<Void> checkSponsorshipResponse(
            @Path(value ="path", encoded = true)String path,
            @Query(value ="clientsource", encoded = true)String clientSource,
            @Query(value ="ver", encoded = true)String versionNumber,
            @Query(value ="deviceid", encoded = true)String deviceId,
            @Query(value ="model", encoded = true)String model,
            @Query(value ="app", encoded = true)String appVersion);

}
