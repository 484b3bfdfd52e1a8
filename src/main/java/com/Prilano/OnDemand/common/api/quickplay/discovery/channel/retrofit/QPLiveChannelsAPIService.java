/*
 * Declares two Retrofit GET requests to the same geoSearch endpoint for listing channels with
 * paging and sorting. They differ in how access is filtered: one sends a subscriptionPackage
 * parameter and the other an entitlements parameter, and their argument orders differ.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson.QPLiveChannelsResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPLiveChannelsAPIService {

    /**
     * Filters by subscription package; the string is passed through as given, so encoding several
     * packages into one value is up to the caller.
     */
    @GET("geoSearch")
    Call<QPLiveChannelsResponseGSON> getChannelsResponse(@Query(value = "subscriptionPackage") String subscriptionPackage,
                                                         @Query(value = "geoRegionCode") String geoRegionCode,
                                                         @Query(value = "billingZipCode") String billingZipCode,
                                                         @Query(value = "resourceTypes") String resourceTypes,
                                                         @Query(value = "pageNumber") int pageNumber,
                                                         @Query(value = "pageSize") int pageSize,
                                                         @Query(value = "sortPaginatedBy") String sortPaginatedBy);

    /**
     * Same endpoint and paging parameters, but access is filtered by the entitlements string and
     * there is no subscriptionPackage parameter; Retrofit omits the entitlements query entirely if
     * it is null.
     */
    @GET("geoSearch")
    Call<QPLiveChannelsResponseGSON> getRogersChannelsResponse(@Query(value = "geoRegionCode") String geoRegionCode,
                                                               @Query(value = "billingZipCode") String billingZipCode,
                                                               @Query(value = "resourceTypes") String resourceTypes,
                                                               @Query(value = "pageNumber") int pageNumber,
                                                               @Query(value = "pageSize") int pageSize,
                                                               @Query(value = "sortPaginatedBy") String sortPaginatedBy,
                                                               @Query(value = "entitlements") String subscriptions);
}
