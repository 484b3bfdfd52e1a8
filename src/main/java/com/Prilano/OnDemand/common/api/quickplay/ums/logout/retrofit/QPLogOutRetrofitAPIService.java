/*
 * Declares the logout endpoint as a Retrofit POST, with the identifier object serialised into the
 * request body by the Retrofit converter.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.logout.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.gson.QPLogOutRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.gson.QPLogOutResponseGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QPLogOutRetrofitAPIService
{
	@POST("v1/logout")
	Call<QPLogOutResponseGSON> logOut(@Body QPLogOutRequestGSON body);
}
