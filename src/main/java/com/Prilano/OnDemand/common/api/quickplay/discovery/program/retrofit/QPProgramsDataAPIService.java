/*
 * Retrofit declaration of the GET programs request, resolved against the Retrofit instance's base
 * URL, with each parameter sent as a query value.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.program.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.gson.QPProgramsDataResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPProgramsDataAPIService {
    @GET("programs")
    Call<QPProgramsDataResponseGSON> getProgramsDataResponse(@Query("resourceIds") String ids,
                                                             @Query("pageNumber") int pageNumber,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("language") String language);
}
