/*
 * Fetches entitlements for the current session with one blocking GET. The constructor stores the
 * settings and MAC id and reads the UI language once. execute builds a service proxy from the
 * holder's current Retrofit and adds the device's unique id from the core library. It then runs
 * the call on the calling thread and passes the response to the error handler before returning the
 * body. The handler belongs to this instance, and its refresh flag is reset on every call.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.QPUMSLoginException;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.UMSLoginErrorResponseHandler;
import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPEntitlementResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPEntitlementResponseGSON;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.infras.logging.Loggers;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class QPEntitlementRetrofitAPI
{
	private static final String LOG_TAG = "QPEntitlementRetrofitAPI";

	private final RetrofitHolder retrofitHolder;

	private final UmsSettings umsSettings;

	private final String macId;

	private final UMSLoginErrorResponseHandler umsLoginErrorResponseHandler;

	/**
	 * Read only in the constructor, so a language switch made after construction is not sent until
	 * a new instance is created.
	 */
	private String currentLanguage;

	public QPEntitlementRetrofitAPI(RetrofitHolder retrofitHolder, UmsSettings umsSettings, final String macId)
	{
		this.retrofitHolder = retrofitHolder;
		this.umsSettings = umsSettings;
		this.macId = macId;

		this.umsLoginErrorResponseHandler = new UMSLoginErrorResponseHandler();
		this.currentLanguage = CommonUtils.getCurrentLanguage();
	}

	public QPEntitlementResponseDTO execute() throws IOException, QPUMSLoginException, JSONException
	{
		final QPEntitlementRetrofitAPIService qpEntitlementRetrofitAPIService = retrofitHolder.getRetrofit().create(
		        QPEntitlementRetrofitAPIService.class);

		// Looked up through the library singleton on every execute, so the id comes from whatever
		// core the singleton holds at call time.
		IDeviceInfo deviceInfo = LibraryManager.getInstance().getCore().getDeviceInfo();

		final Call<QPEntitlementResponseGSON> entitlementCall = qpEntitlementRetrofitAPIService.makeEntitlementCall(
		        umsSettings.getTtoken(), macId, deviceInfo.getUniqueID(), currentLanguage);

		Loggers.logger.debug(LOG_TAG, "executing entitlement retrofit call");

		// Blocks the calling thread until the server answers, and a network failure surfaces as
		// IOException before the handler is reached.
		final Response<QPEntitlementResponseGSON> responseGSON = entitlementCall.execute();
		// The flag is cleared before every check, so a value left by earlier use of this handler
		// does not carry over into this response.
		umsLoginErrorResponseHandler.setRefreshFlow(false);
		umsLoginErrorResponseHandler.handleErrorResponseAndThrowExceptionIfNeededForEntitlement(responseGSON, false);

		// Reached only when the handler returns without throwing.
		return responseGSON.body();
	}
}
