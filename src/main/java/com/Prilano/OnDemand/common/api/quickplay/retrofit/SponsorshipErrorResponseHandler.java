/*
 * Extends the base error handler so that configured sponsorship statuses are reported through a
 * dedicated sponsorship call and then accepted without an exception. Sponsorship codes are checked
 * before the inherited server-error codes, so a status in both lists counts as sponsorship. A
 * server-error match is logged, reported through the inherited reportError and thrown as
 * APIErrorException with the message parsed from the error body. Any other status returns
 * normally.
 */
package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;

import retrofit2.Response;

/**
 * Implementation of {@link ErrorResponseHandler} for all APIs which may return sponsorship-specific error.
 */
public class SponsorshipErrorResponseHandler extends ErrorResponseHandler
{
	private static final String LOG_TAG = "SponsorshipErrorResponseHandler";
	private final Logger logger = Loggers.logger;

	private final int[] sponsorshipErrorHttpResponseCodes;

	public SponsorshipErrorResponseHandler(int[] serverErrorHttpResponseCodes, int[] sponsorshipErrorHttpResponseCodes)
	{
		super(serverErrorHttpResponseCodes);
		this.sponsorshipErrorHttpResponseCodes = sponsorshipErrorHttpResponseCodes;
	}

	@Override
	public void handleErrorResponseAndThrowExceptionIfNeeded(Response<?> response) throws IOException, APIErrorException
	{
		final int httpResponseCode = response.code();

		for (int sponsorshipErrorResponseCode : sponsorshipErrorHttpResponseCodes)
		{
			if (httpResponseCode == sponsorshipErrorResponseCode)
			{
				reportSponsorshipError(response);
				// Returning instead of throwing lets the caller carry on with the response after a
				// sponsorship error.
				return;
			}
		}

		// Handle other errors
		for (int serverErrorResponseCode : getServerErrorHttpResponseCodes())
		{
			if (httpResponseCode == serverErrorResponseCode)
			{
				logger.error(LOG_TAG, "HTTP response code is " + httpResponseCode + ", notifying error");
				reportError(response);
				throw new APIErrorException(parseHeaderError(response.errorBody()).getError().getMessage());
			}
		}
	}

	private void reportSponsorshipError(Response<?> response)
	{
		// Sends the status code, the current epoch time in milliseconds, the request and network
		// response as strings, and the x-tf-status header value, which is null when that header is
		// absent.
		CommonDependenciesProviderSupplier.PROVIDER
			.getReportingManager()
			.reportSetSponsorshipError(String.valueOf(response.code()),
				String.valueOf(System.currentTimeMillis()),
				response.raw().request().toString(),
				response.raw().networkResponse().toString(),
				response.headers().get("x-tf-status"));
	}
}
