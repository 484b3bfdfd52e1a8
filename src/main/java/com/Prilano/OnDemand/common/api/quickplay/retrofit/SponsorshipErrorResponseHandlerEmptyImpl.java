/*
 * Replaces the sponsorship handler's checks with a single debug log, so every response passes
 * through without reporting or throwing, whatever its status.
 */
package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;

import retrofit2.Response;

/**
 * No-op implementation of {@link SponsorshipErrorResponseHandler} that only logs the call.
 */
public class SponsorshipErrorResponseHandlerEmptyImpl extends SponsorshipErrorResponseHandler
{
	private static final Logger logger = Loggers.logger;

	public SponsorshipErrorResponseHandlerEmptyImpl(int[] serverErrorHttpResponseCodes, int[] sponsorshipErrorHttpResponseCodes)
	{
		super(serverErrorHttpResponseCodes, sponsorshipErrorHttpResponseCodes);
	}

	@Override
	public void handleErrorResponseAndThrowExceptionIfNeeded(Response<?> response) throws IOException, APIErrorException
	{
		// No status check is made here; this debug line is the only effect of a call.
		logger.debug("SponsorshipHandlerEmpty","handleErrorResponseAndThrowExceptionIfNeeded()");
	}
}
