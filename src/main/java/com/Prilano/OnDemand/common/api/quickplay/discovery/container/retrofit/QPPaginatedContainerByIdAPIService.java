/*
 * Retrofit interface that fetches one page of a container's contents at container/{containerId}.
 * Both methods map to the same GET path and take the same parameters: pageNumber and pageSize
 * integers, a sortPaginatedBy string, an optional resourceTypes filter, entitlements and language.
 * The caller chooses between them by a metadata flag, and a null string argument drops that query
 * key from the URL.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.gson.QPContainerResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QPPaginatedContainerByIdAPIService {
    @GET("container/{containerId}")
    Call<QPContainerResponseGSON> getContainerResponse(@Path(value = "containerId") String containerId,
                                                       @Query("pageNumber") int pageNumber,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("sortPaginatedBy") String sortPaginatedBy,
                                                       @Query("resourceTypes") String resourceTypes,
                                                       @Query("entitlements") String entitlements,
                                                       @Query("language") String language);

    /**
     * Declared with the same annotations as getContainerResponse, so either method produces the
     * same request for the same arguments.
     */
    @GET("container/{containerId}")
    Call<QPContainerResponseGSON> getRogersContainerResponse(@Path(value = "containerId") String containerId,
                                                             @Query("pageNumber") int pageNumber,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("sortPaginatedBy") String sortPaginatedBy,
                                                             @Query("resourceTypes") String resourceTypes,
                                                             @Query("entitlements") String entitlements,
                                                             @Query("language") String language);
}
