/*
 * Declares a second Retrofit binding to the search endpoint with the same query parameters as
 * QPSearchAPIService.getSearchResponse. QPSearchProgramsRetrofitAPI uses it, so both wrappers send
 * requests of the same shape.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.gson.QPSearchResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The relative path search is resolved against the base URL of the Retrofit instance that creates
 * this service.
 */
public interface QPSearchProgramsAPIService {

	/**
	 * SearchPrograms API response.<br>
	 * Url: /search
	 */
	@GET("search")
	Call<QPSearchResponseGSON> searchProgramsResponse(
			@Query("for") String searchText,
			@Query("resourceTypes") String command,
			@Query("pageNumber") int pageNumber,
			@Query("pageSize") int pageSize,
			@Query("sortPaginatedBy") String sortPaginatedBy,
			@Query("subscriptionPackage") String subscriptionPackage,
			@Query("language") String language
	);
}
