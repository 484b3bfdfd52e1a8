package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.QPNotFoundException;
import com.Prilano.OnDemand.common.api.quickplay.QPOVATExpiredException;
import com.Prilano.OnDemand.domain.exception.APIErrorException;

import retrofit2.Response;

/**
 * Interface to handle error responses for (Personalization) Retrofit Services.
 */
public interface PersonalizationErrorResponseHandler
{
    /**
     * Handles occuring error
     *
     * @param response The error response.
     * @param qpExceptionMessage Error message to be set in resulting QPException
     * @throws QPOVATExpiredException
     * @throws APIErrorException
     * @throws QPNotFoundException
     */
    void handleErrorResponseAndThrowExceptionIfNeeded(final Response<?> response, final String qpExceptionMessage) throws QPOVATExpiredException, APIErrorException, QPNotFoundException;
}
