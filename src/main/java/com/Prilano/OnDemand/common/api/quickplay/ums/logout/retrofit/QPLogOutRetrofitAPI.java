/*
 * Ends a session by sending its identifier in one blocking POST. execute builds the request body
 * from the id given at construction and runs it through a service proxy created from the holder's
 * current Retrofit. It hands the response to a logout-specific error handler and returns the body
 * typed as the logout DTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.logout.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.QPUMSLogOutException;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.UMSLogOutErrorResponseHandler;
import com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.QPLogOutResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.gson.QPLogOutRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.gson.QPLogOutResponseGSON;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class QPLogOutRetrofitAPI
{
	private static final String LOG_TAG = "QPLogOutRetrofitAPI";

	private final RetrofitHolder retrofitHolder;

	private final String id;

	private final UMSLogOutErrorResponseHandler umsLogOutErrorResponseHandler;

	public QPLogOutRetrofitAPI(RetrofitHolder retrofitHolder, final String id)
	{
		this.retrofitHolder = retrofitHolder;
		this.id = id;

		this.umsLogOutErrorResponseHandler = new UMSLogOutErrorResponseHandler();
	}

	public QPLogOutResponseDTO execute() throws IOException, QPUMSLogOutException
	{
		final QPLogOutRetrofitAPIService qpLogOutRetrofitAPIService = retrofitHolder.getRetrofit().create(
		        QPLogOutRetrofitAPIService.class);

		final QPLogOutRequestGSON requestGSON = new QPLogOutRequestGSON(id);
		final Call<QPLogOutResponseGSON> logOutCall = qpLogOutRetrofitAPIService.logOut(requestGSON);

		Loggers.logger.debug(LOG_TAG, "executing logOut retrofit call");

		// Network failures throw IOException from here.
		final Response<QPLogOutResponseGSON> responseGSON = logOutCall.execute();
		// For a received response, the handler may end the call with QPUMSLogOutException before
		// the body is returned.
		umsLogOutErrorResponseHandler.handleErrorResponseAndThrowExceptionIfNeeded(responseGSON);

		Loggers.logger.debug(LOG_TAG, "HTTP response code is " + responseGSON.code() + ", returning valid response");

		// Returned as the marker interface, so callers see no fields unless they cast.
		return responseGSON.body();
	}
}
