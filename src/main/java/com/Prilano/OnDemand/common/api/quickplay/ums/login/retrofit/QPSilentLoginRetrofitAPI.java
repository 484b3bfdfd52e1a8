/*
 * Re-establishes a session from a stored travelling session value with one blocking POST that
 * carries no user credentials. execute wraps that value in a request body and sends it through a
 * service proxy built from the holder's current Retrofit. The response goes to a handler dedicated
 * to silent login, and the body is returned. Unlike the credential login, execute declares
 * QPUMSInvalidSessionException in addition to the login exception.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.QPUMSInvalidSessionException;
import com.Prilano.OnDemand.common.api.quickplay.QPUMSLoginException;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.UMSSilentLoginErrorResponseHandler;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPLoginResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPSilentLoginRequestGSON;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class QPSilentLoginRetrofitAPI
{
	private static final String LOG_TAG = "QPSilentLoginRetrofitAPI";

	private final RetrofitHolder retrofitHolder;

	private final String travelingSession;

	private final UMSSilentLoginErrorResponseHandler umsSilentLoginErrorResponseHandler;

	public QPSilentLoginRetrofitAPI(RetrofitHolder retrofitHolder, final String travelingSession)
	{
		this.retrofitHolder = retrofitHolder;
		this.travelingSession = travelingSession;

		// Uses a different handler type from the credential login, so error mapping for this call
		// is kept separate.
		this.umsSilentLoginErrorResponseHandler = new UMSSilentLoginErrorResponseHandler();
	}

	public QPLoginResponseDTO execute() throws IOException, QPUMSLoginException, QPUMSInvalidSessionException
	{
		final QPSilentLoginRetrofitAPIService qpSilentLoginRetrofitAPIService = retrofitHolder.getRetrofit().create(
		        QPSilentLoginRetrofitAPIService.class);

		final QPSilentLoginRequestGSON requestGSON = new QPSilentLoginRequestGSON(travelingSession);
		final Call<QPLoginResponseGSON> loginCall = qpSilentLoginRetrofitAPIService.login(requestGSON);

		Loggers.logger.debug(LOG_TAG, "executing silent login retrofit call");

		// Blocks until the server replies, and an IOException means no usable HTTP response was
		// received.
		final Response<QPLoginResponseGSON> responseGSON = loginCall.execute();
		// When a response arrives, the handler decides whether execute ends in an exception.
		umsSilentLoginErrorResponseHandler.handleErrorResponseAndThrowExceptionIfNeeded(responseGSON);

		Loggers.logger.debug(LOG_TAG, "HTTP response code is " + responseGSON.code() + ", returning valid response");

		// Shares the response type with the credential login, so callers receive the same DTO from
		// either path.
		return responseGSON.body();
	}
}
