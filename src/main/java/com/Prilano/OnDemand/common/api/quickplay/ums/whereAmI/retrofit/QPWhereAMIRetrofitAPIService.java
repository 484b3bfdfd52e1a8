/*
 * Retrofit declaration of the where-am-I GET. The path resolves against the Retrofit base URL. The
 * token goes in the X-Authorization header, and the MAC, the value passed as stbUpc and the
 * language go as query parameters. Retrofit leaves a null query argument out of the URL.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.gson.QPWhereAMIResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface QPWhereAMIRetrofitAPIService
{
    @GET("qp/whereAMI")
    Call<QPWhereAMIResponseGSON> makeWhereAMICall(@Header("X-Authorization") String ovat,
                                                  @Query("stb-mac") String stbMacId,
                                                  @Query("deviceId") String stbUpc,
                                                  @Query("lang") String lang);

}
