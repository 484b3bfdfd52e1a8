/*
 * Declares the Retrofit GET request to the geoSearch endpoint that fetches channels filtered by
 * resource ids, with paging and sort query parameters.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson.QPLiveChannelsResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPLiveChannelDetailsAPIService {

    @GET("geoSearch")
    Call<QPLiveChannelsResponseGSON> getChannelsResponse(@Query(value = "resourceIds") String resourceIds,
                                                         @Query(value = "resourceTypes") String resourceType,
                                                         @Query(value = "geoRegionCode") String geoRegionCode,
                                                         @Query(value = "billingZipCode") String billingZipCode,
                                                         @Query(value = "pageNumber") int pageNumber,
                                                         @Query(value = "pageSize") int pageSize,
                                                         @Query(value = "sortPaginatedBy") String sortPaginatedBy);

}
