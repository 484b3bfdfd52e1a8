/*
 * Declares the Retrofit GET binding for the geoSearch endpoint. It maps the search text, resource
 * types, page, page size, sort key and language onto query parameters, and QPGeoSearchRetrofitAPI
 * supplies every argument.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.gson.QPSearchResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPGeoSearchAPIService {

	/**
	 * GeoSearch API response.<br>
	 * Url: /geoSearch
	 */
	@GET("geoSearch")
	Call<QPSearchResponseGSON> geoSearchResponse(
			@Query("for") String searchText,
			@Query("resourceTypes") String command,
			@Query("pageNumber") int pageNumber,
			@Query("pageSize") int pageSize,
			@Query("sortPaginatedBy") String sortPaginatedBy,
			@Query("language") String language
	);
}
