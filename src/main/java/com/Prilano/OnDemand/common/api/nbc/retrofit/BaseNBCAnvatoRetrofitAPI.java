/*
 * Runs one synchronous Retrofit request to the NBCAnvato API in one of two ways: execute returns
 * the decoded body as RES_DTO, while executeForLocation returns the Location response header
 * instead. Both build a fresh service from RetrofitHolder through the subclass's service class and
 * Call, and log under its tag. Both also pass the Response to NBCAnvatoErrorResponseHandler before
 * reading the result.
 */
package com.Prilano.OnDemand.common.api.nbc.retrofit;

import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Base class-implementation of any requested access to NBCAnvato API
 */


public abstract class BaseNBCAnvatoRetrofitAPI<API, RES extends RES_DTO, RES_DTO> {

    private final Logger logger = Loggers.logger;

    private final RetrofitHolder retrofitHolder;
    private final NBCAnvatoErrorResponseHandler nbcAnvatoErrorResponseHandler;

    public BaseNBCAnvatoRetrofitAPI(RetrofitHolder retrofitHolder) {
        this.retrofitHolder = retrofitHolder;
        this.nbcAnvatoErrorResponseHandler = new NBCAnvatoErrorResponseHandler();
    }

    public RES_DTO execute() throws IOException {
        final Call<RES> call = getCall(retrofitHolder.getRetrofit().create(getRetrofitAPIClass()));

        final String logTag = getLogTag();
        logger.debug(logTag, "executing retrofit call");

        final Response<RES> response = call.execute();

        nbcAnvatoErrorResponseHandler.handleErrorResponseAndThrowExceptionIfNeeded(response);
        logger.debug(logTag, "HTTP response code is " + response.code() + ", returning valid response");

        final RES body = response.body();
        if (body == null) {
            throw new IOException("response body is empty!");
        }

        return body;
    }

    /**
     * Unlike execute, this never reads the body, so an empty body is accepted as long as the
     * Location header is present.
     */
    public String executeForLocation() throws IOException {
        final Call<RES> call = getCall(retrofitHolder.getRetrofit().create(getRetrofitAPIClass()));

        final String logTag = getLogTag();
        logger.debug(logTag, "executing retrofit call");

        final Response<RES> response = call.execute();

        nbcAnvatoErrorResponseHandler.handleErrorResponseAndThrowExceptionIfNeeded(response);
        logger.debug(logTag, "HTTP response code is " + response.code() + ", returning valid response");

        final Headers headers = response.headers();
        logger.debug(logTag, "HTTP response code is " + headers + ", returning valid response");
        // Headers.get returns null when the header is missing, and the name lookup is
        // case-insensitive, so a header named location also matches.
        if (headers.get("Location") == null) {
            throw new IOException("response header Location is empty!");
        }

        // If the header repeats, Headers.get returns its last value.
        return  headers.get("Location");
    }

    protected abstract Call<RES> getCall(API retrofitAPIService);

    protected abstract String getLogTag();

    protected abstract Class<API> getRetrofitAPIClass();
}
