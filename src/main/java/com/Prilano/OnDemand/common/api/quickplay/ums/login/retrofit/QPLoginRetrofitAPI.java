/*
 * Performs the credential login as one blocking POST. The constructor keeps the user name,
 * password, captcha token, platform name and library manager, and reads the UI language once.
 * execute wraps these in a request body and sends it through a service proxy built from the
 * holder's current Retrofit. The error handler inspects the response, and the parsed body is
 * returned. Each execute sends the same stored inputs.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.QPUMSLoginException;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.UMSLoginErrorResponseHandler;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPLoginRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPLoginResponseGSON;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.infras.logging.Loggers;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class QPLoginRetrofitAPI
{
	private static final String LOG_TAG = "QPLoginRetrofitAPI";

	private final RetrofitHolder retrofitHolder;

	private final String userName;

	private final String password;

	private final LibraryManager libraryManager;

	private final UMSLoginErrorResponseHandler umsLoginErrorResponseHandler;

	/**
	 * Captured at construction, so later language changes are not picked up by this instance.
	 */
	private String currentLanguage;

	private final String captchaToken;

	private final String platformName;


	public QPLoginRetrofitAPI(RetrofitHolder retrofitHolder, final String userName, final String password, LibraryManager libraryManager, String captchaToken, String platformName)
	{
		this.retrofitHolder = retrofitHolder;
		this.userName = userName;
		this.password = password;
		this.libraryManager = libraryManager;

		this.umsLoginErrorResponseHandler = new UMSLoginErrorResponseHandler();
		this.currentLanguage = CommonUtils.getCurrentLanguage();
		this.captchaToken = captchaToken;
		this.platformName = platformName;
	}

	public QPLoginResponseDTO execute() throws IOException, QPUMSLoginException, JSONException
	{
		// The proxy is created on each execute, so the Retrofit the holder returns at that moment
		// decides the base URL and converters.
		final QPLoginRetrofitAPIService qpLoginRetrofitAPIService = retrofitHolder.getRetrofit().create(
		        QPLoginRetrofitAPIService.class);

		// All stored values go straight into the request body object, and the language is the
		// value read in the constructor.
		final QPLoginRequestGSON requestGSON = new QPLoginRequestGSON(userName, password, libraryManager, this.currentLanguage, captchaToken, platformName);
		final Call<QPLoginResponseGSON> loginCall = qpLoginRetrofitAPIService.login(requestGSON);

		Loggers.logger.debug(LOG_TAG, "executing login retrofit call");

		// Blocks the calling thread, and network failures surface as IOException.
		final Response<QPLoginResponseGSON> responseGSON = loginCall.execute();
		// Error responses are left to the handler, and execute declares QPUMSLoginException and
		// JSONException for that path.
		umsLoginErrorResponseHandler.handleErrorResponseAndThrowExceptionIfNeeded(responseGSON);

		// Logged only once the handler has returned without throwing.
		Loggers.logger.debug(LOG_TAG, "HTTP response code is " + responseGSON.code() + ", returning valid response");

		return responseGSON.body();
	}
}
