/*
 * Declares the silent login endpoint as a Retrofit POST. Its path differs from the credential
 * login, but both return the same response type.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPLoginResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPSilentLoginRequestGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QPSilentLoginRetrofitAPIService
{
	@POST("v1/login")
	Call<QPLoginResponseGSON> login(@Body QPSilentLoginRequestGSON body);
}
