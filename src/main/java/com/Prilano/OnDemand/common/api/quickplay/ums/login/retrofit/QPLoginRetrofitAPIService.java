/*
 * Declares the credential login endpoint as a Retrofit POST whose request object is serialised
 * into the body by the converter configured on the Retrofit instance.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPLoginRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPLoginResponseGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QPLoginRetrofitAPIService
{
	@POST("qp/login")
	Call<QPLoginResponseGSON> login(@Body final QPLoginRequestGSON body);
}
