/*
 * Retrofit interface for the set-sponsorship request, a GET whose reply body is discarded.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.setsponsorship.data.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SetSponsorshipAPIService {
    /**
     * The sponsor and nonce query values are encoded = true, so Retrofit appends them without
     * percent-encoding, and they must already be URL-safe.
     */
    @GET("{path}")
    Call<Void> setSponsorshipResponse(@Path(value = "path", encoded = true) String path,
                                      @Query(value = "sponsor", encoded = true) String sponsor,
                                      @Query(value = "nonce", encoded = true) String nonce);
}
