/*
 * Retrofit interface that fetches one container by id from the relative path
 * container/{containerId}. Both overloads send entitlements and language as query parameters, and
 * the second also adds attrTag. Retrofit leaves out any query parameter whose argument is null.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.gson.QPContainerResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QPContainerByIdAPIService {
    @GET("container/{containerId}")
    Call<QPContainerResponseGSON> getContainerResponse(
            @Path(value = "containerId") String containerId,
            @Query("entitlements") String entitlements,
            @Query("language") String language
    );

    @GET("container/{containerId}")
    Call<QPContainerResponseGSON> getContainerResponse(
            @Path(value = "containerId") String containerId,
            @Query("entitlements") String entitlements,
            @Query("attrTag") String attrTag,
            @Query("language") String language
    );
}
