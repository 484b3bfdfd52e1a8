/*
 * Declares the Retrofit GET binding for getResources, which looks up resources by their IDs
 * instead of by free text. Besides paging, sort and language, it sends a subscription package and
 * an attribute tag as query parameters.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.gson.QPSearchResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPGetResourcesAPIService {

	/**
	 * GetResources API response.<br>
	 * Url: /getResources
	 */
	@GET("getResources")
	Call<QPSearchResponseGSON> getResourcesResponse(
			@Query("resourceIds") String searchText,
			@Query("resourceTypes") String command,
			@Query("pageNumber") int pageNumber,
			@Query("pageSize") int pageSize,
			@Query("sortPaginatedBy") String sortPaginatedBy,
			@Query("subscriptionPackage") String subscriptionPackage,
			@Query("attrTag") String attrTag,
			@Query("language") String language
	);
}
