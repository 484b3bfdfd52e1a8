/*
 * Maps a failed personalization response to a typed exception in the same way as the all-reporting
 * handler, but not-found statuses are thrown without being sent to the reporting manager.
 * OVAT-expired codes are checked first, then other error codes, then not-found codes. The first
 * match ends the call with an exception, and an unmatched status returns normally. The constructor
 * takes its arrays in the same order as the all-reporting handler, so either class can be built
 * from the same arguments.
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
 * Implementation of {@link PersonalizationErrorResponseHandler} that does not report not-found errors.
 */
public class PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl implements PersonalizationErrorResponseHandler
{
	private static final String LOG_TAG = "PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl";

	private final Logger logger = Loggers.logger;

	private final int[] ovatExpiredErrorHttpResponseCodes;
	private final int[] notFoundHttpResponseCodes;
	private final int[] otherErrorHttpResponseCodes;

	private final String retrofitAPISpecificErrorMessage;

	/**
	 * The parameters come as OVAT-expired, other-error, then not-found codes, which differs from
	 * the field declaration order. Passing them in the wrong order silently changes which
	 * exception a status produces.
	 */
	public PersonalizationResponseWithoutReportingOnNotFoundErrorHandlerImpl(int[] ovatExpiredErrorHttpResponseCodes, int[] otherErrorHttpResponseCodes, int[] notFoundHttpResponseCodes, String retrofitAPISpecificErrorMessage)
	{
		this.ovatExpiredErrorHttpResponseCodes = ovatExpiredErrorHttpResponseCodes;
		this.notFoundHttpResponseCodes = notFoundHttpResponseCodes;
		this.otherErrorHttpResponseCodes = otherErrorHttpResponseCodes;
		this.retrofitAPISpecificErrorMessage = retrofitAPISpecificErrorMessage;
	}

	@Override
	public void handleErrorResponseAndThrowExceptionIfNeeded(Response<?> response, String qpExceptionMessage)
			throws QPOVATExpiredException, APIErrorException, QPNotFoundException
	{
		final int httpResponseCode = response.code();

		String requestURL = response.raw().request().url().url().toString();

		// These loops need non-null arrays. A status listed in several arrays is handled by the
		// first loop that contains it.
		for (int authExpiredResponseCode : ovatExpiredErrorHttpResponseCodes)
		{
			if (httpResponseCode == authExpiredResponseCode)
			{
				logger.error(LOG_TAG, "HTTP response code is " + httpResponseCode + ", notifying OVAT expired error");
				CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportError(ErrorDomain.PERSONALIZATION, String.valueOf(httpResponseCode), response.message() + " " + retrofitAPISpecificErrorMessage, requestURL,"","", PlaybackStatistics.EMPTY,null,0,"");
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
				// No report is sent here, so a not-found status reaches callers only as this
				// exception carrying the HTTP reason phrase.
				throw new QPNotFoundException(response.message());
			}
		}
	}

}
