/*
 * Checks a UMS logout response at two levels. A non-200 HTTP status is logged, reported under the
 * UMS domain and thrown as QPUMSLogOutException with that status. A 200 response is checked
 * further through the header of its JSON body. Only a header code of -1 counts as a body-level
 * failure, which is reported and thrown with the collected error details; any other header code
 * returns normally.
 */
package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.ErrorInfo;
import com.Prilano.OnDemand.common.api.quickplay.QPUMSLogOutException;
import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSErrorDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.gson.QPLogOutResponseGSON;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Handles UMS LogOut error responses.
 */

public class UMSLogOutErrorResponseHandler
{

	private static final String LOG_TAG = "UMSLogOutErrorResponseHandler";
	private static final int SUCCESS_RESPONSE_CODE = 200;
	private static final int JSON_HEADER_FAILURE_CODE = -1;

	public void handleErrorResponseAndThrowExceptionIfNeeded(final Response<QPLogOutResponseGSON> logOutResponse) throws QPUMSLogOutException
	{
		int httpResponseCode = logOutResponse.code();
		String requestURL = logOutResponse.raw().request().url().url().toString();

		// Any status other than exactly 200 takes the failure path, including other 2xx codes.
		if (httpResponseCode != SUCCESS_RESPONSE_CODE)
		{
			Loggers.logger.error(LOG_TAG, "HTTP response code is " + httpResponseCode);
			CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.UMS, String.valueOf(httpResponseCode), logOutResponse.message(), requestURL,"","", PlaybackStatistics.EMPTY,null,0,"");
			throw new QPUMSLogOutException(httpResponseCode);
		}
		else
		{
			Loggers.logger.debug(LOG_TAG, "HTTP response code is " + httpResponseCode);
			handleResponseBodyAndThrowExceptionIfNeeded(logOutResponse.body().getHeader(), requestURL);
		}
	}

	private void handleResponseBodyAndThrowExceptionIfNeeded(final QPUMSHeaderDTO headerDTO, String requestURL) throws QPUMSLogOutException
	{
		if (headerDTO.getCode() != JSON_HEADER_FAILURE_CODE)
		{
			return;
		}

		String exceptionMessage;
		int errorCode;

		List<QPUMSErrorDTO> errors = headerDTO.getErrors();
		// Every error DTO is copied into an ErrorInfo so the exception can carry the full list,
		// while only the first entry sets the message and the reported code.
		List<ErrorInfo> erorInfoList = new ArrayList<>(errors.size());
		for (QPUMSErrorDTO errorDTO : errors)
		{
			erorInfoList.add(new ErrorInfo(errorDTO.getCode(), errorDTO.getDescription()));
		}

		// Worked example: header code -1 with errors [(401, "Invalid session")] reports code "401"
		// with "Invalid session" but throws with code -1. With no errors, the header's own message
		// and code -1 are used for both.
		if (erorInfoList.isEmpty())
		{
			exceptionMessage = headerDTO.getMessage();
			errorCode = headerDTO.getCode();
		}
		else
		{
			exceptionMessage = erorInfoList.get(0).errorDescription;
			errorCode = erorInfoList.get(0).errorCode;
		}
		CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.UMS, String.valueOf(errorCode), exceptionMessage, requestURL,"","", PlaybackStatistics.EMPTY,null,0,"");
		throw new QPUMSLogOutException(headerDTO.getCode(), exceptionMessage, erorInfoList);
	}
}
