/*
 * Binds two GET variants of the same search endpoint. The first has fixed query parameters for
 * text, resource types, subscription package and language. In the second, the caller supplies
 * those filters as a map, and only paging and sort remain fixed parameters.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.gson.QPSearchResponseGSON;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * In the map variant, Retrofit adds each map entry as its own query parameter and rejects a null
 * key or value, so callers must filter those out before calling.
 */
public interface QPSearchAPIService {

	/**
	 * Search API response.<br>
	 * Url: /search
	 */
	@GET("search")
	Call<QPSearchResponseGSON> getSearchResponse(
			@Query("for") String searchText,
			@Query("resourceTypes") String command,
			@Query("pageNumber") int pageNo,
			@Query("pageSize") int pageSize,
			@Query("sortPaginatedBy") String sortPaginatedBy,
			@Query("subscriptionPackage") String subscriptionPackage,
			@Query("language") String language
	);

	/**
	 * Search API response.<br>
	 * Url: /search
	 *
	 * @param params query map of the search params
	 */
	@GET("search")
	Call<QPSearchResponseGSON> getSearchWithMultipleParamsResponse(
			@QueryMap Map<String, String> params,
			@Query("pageNumber") int pageNo,
			@Query("pageSize") int pageSize,
			@Query("sortPaginatedBy") String sortPaginatedBy
	);

}
