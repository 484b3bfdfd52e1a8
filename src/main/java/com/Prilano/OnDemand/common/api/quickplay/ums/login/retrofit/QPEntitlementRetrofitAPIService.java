/*
 * Declares the entitlement endpoint as a Retrofit GET whose relative path is resolved against the
 * base URL of the Retrofit instance that creates it.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPEntitlementResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface QPEntitlementRetrofitAPIService
{
	/**
	 * The token is sent as a header and the other three values as query parameters, and Retrofit
	 * leaves out any query parameter whose value is null.
	 */
	@GET("qp/entitlements")
	Call<QPEntitlementResponseGSON> makeEntitlementCall(@Header("X-Authorization") String ttoken, @Query("stb-mac") String macId, @Query("deviceId") String deviceId, @Query("lang") String currentLanguage);
}
