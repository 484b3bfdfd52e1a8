/*
 * Retrofit interface for the entitlement-refresh GET, sending the ovat in a header and the MAC id,
 * device id and language as query values.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface QPEntitlementRefreshRetrofitAPIService {

    /**
     * The leading slash makes Retrofit resolve this against the host of the base URL, dropping any
     * path segments the base URL carries.
     */
    @GET ("/qp/entitlementsRefresh")
    public Call<QPEntitlementResponseGSON> makeEntitlementRefreshCall(@Header("X-Authorization") final String ovat,
                                                                      @Query("stb-mac") final String macId,
                                                                      @Query("deviceId") final String deviceId,
                                                                      @Query("lang") final String language);



}
