/*
 * Retrofit declaration of the entitlement endpoint as a POST. Its path and query parameters all
 * come from ABCEntitlementRetrofitAPI.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.retrofit;

import com.Prilano.OnDemand.common.api.abc.entitlements.data.gson.ABCGetEntitlementsResponseGSON;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ABCGetEntitlementsAPIService
{
	/**
	 * encoded = true inserts apiUrl as given, so slashes stay path separators instead of being
	 * percent-escaped. Retrofit leaves any null query argument out of the URL.
	 */
	@POST("{path}")
	Call<ABCGetEntitlementsResponseGSON> getEntitlementsResponse(@Path(value = "path", encoded = true) String apiUrl,
																				@Query("device") String device,
																				@Query("video_type") String video_type,
																				@Query("brand") String brand,
																				@Query("token_type") String token_type,
																				@Query("token") String token,
																				@Query("zipcode") String zipcode,
																				@Query("locale") String locale);
}
