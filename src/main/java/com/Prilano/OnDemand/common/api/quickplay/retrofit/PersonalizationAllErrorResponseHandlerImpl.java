/*
 * Turns a failed Retrofit personalization response into a reported error and a typed exception by
 * matching its HTTP status against three configured code lists. The lists are checked in a fixed
 * order: OVAT-expired, then other errors, then not-found. The first match reports the error under
 * the PERSONALIZATION domain and throws. A status in none of the lists returns normally, leaving
 * the caller to decide what follows. The code lists and the API-specific message are fixed at
 * construction and shared by every call.
 */
package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.QPNotFoundException;
import com.Prilano.OnDemand.common.api.quickplay.QPOVATExpiredException;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import retrofit2.Response;

/**
 * Implementation of {@link PersonalizationErrorResponseHandler} that reports every handled error response.
 */
public class PersonalizationAllErrorResponseHandlerImpl implements PersonalizationErrorResponseHandler
{
	private static final String LOG_TAG = "PersonalizationAllErrorResponseHandlerImpl";

	private final Logger logger = Loggers.logger;

	/**
	 * Each array is scanned with a for-each loop on every call, so none may be null, and an empty
	 * array simply never matches. If a code sits in more than one array, the earlier-checked group
	 * wins.
	 */
	private final int[] ovatExpiredErrorHttpResponseCodes;
	private final int[] otherErrorHttpResponseCodes;
	private final int[] notFoundHttpResponseCodes;

	/**
	 * Appended after a single space to the HTTP reason phrase in every report, e.g. reason
	 * "Unauthorized" becomes "Unauthorized " followed by this text.
	 */
	private final String retrofitAPISpecificErrorMessage;

	public PersonalizationAllErrorResponseHandlerImpl(int[] ovatExpiredErrorHttpResponseCodes, int[] otherErrorHttpResponseCodes, int[] notFoundHttpResponseCodes, String retrofitAPISpecificErrorMessage)
	{
		this.ovatExpiredErrorHttpResponseCodes = ovatExpiredErrorHttpResponseCodes;
		this.otherErrorHttpResponseCodes = otherErrorHttpResponseCodes;
		this.notFoundHttpResponseCodes = notFoundHttpResponseCodes;
		this.retrofitAPISpecificErrorMessage = retrofitAPISpecificErrorMessage;
	}

	@Override
	public void handleErrorResponseAndThrowExceptionIfNeeded(final Response<?> response, final String qpExceptionMessage)
			throws QPOVATExpiredException, APIErrorException, QPNotFoundException
	{
		final int httpResponseCode = response.code();

		// The full request URL is resolved once, before any matching, and is sent with whichever
		// report is made.
		String requestURL = response.raw().request().url().url().toString();

		for (int authExpiredResponseCode : ovatExpiredErrorHttpResponseCodes)
		{
			if (httpResponseCode == authExpiredResponseCode)
			{
				logger.error(LOG_TAG, "HTTP response code is " + httpResponseCode + ", notifying OVAT expired error");
				CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.PERSONALIZATION, String.valueOf(httpResponseCode), response.message() + " " + retrofitAPISpecificErrorMessage, requestURL,"","", PlaybackStatistics.EMPTY,null,0,"");
				// Only this exception carries the caller's qpExceptionMessage; the other two use
				// the HTTP reason phrase instead.
				throw new QPOVATExpiredException(qpExceptionMessage);
			}
		}

		for (int errorResponseCode : otherErrorHttpResponseCodes)
		{
			if (httpResponseCode == errorResponseCode)
			{
				CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.PERSONALIZATION, String.valueOf(httpResponseCode), response.message() + " " + retrofitAPISpecificErrorMessage, requestURL,"","", PlaybackStatistics.EMPTY,null,0,"");
				throw new APIErrorException(response.message());
			}
		}

		for (int notFoundResponseCode : notFoundHttpResponseCodes)
		{
			if (httpResponseCode == notFoundResponseCode)
			{
				CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.PERSONALIZATION, String.valueOf(httpResponseCode), response.message() + " " + retrofitAPISpecificErrorMessage, requestURL,"","", PlaybackStatistics.EMPTY,null,0,"");
				throw new QPNotFoundException(response.message());
			}
		}
	}
}
