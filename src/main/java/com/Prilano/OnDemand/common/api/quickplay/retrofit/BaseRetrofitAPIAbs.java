package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Parent class for QuickPlay API in charge to perform default settings
 * providing also generic internal method that should be implemented by each
 * retrofit API in order to perform a call.
 *
 * @param <API> Quick play API
 */
public abstract class BaseRetrofitAPIAbs<API> {

    /**
     * Default list used by the single-argument constructor. Unlike the list in
     * BasePaginatedRetrofitAPI, it includes 403.
     */
    protected static final int[] DEFAULT_SERVER_ERROR_HTTP_RESPONSE_CODES =
            new int[]{HttpURLConnection.HTTP_BAD_REQUEST,
                    HttpURLConnection.HTTP_UNAUTHORIZED,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    HttpURLConnection.HTTP_INTERNAL_ERROR};

    private final RetrofitHolder retrofitHolder;
    private final ErrorResponseHandler errorResponseHandler;
    /**
     * Protected so that subclasses' own execute methods can check connectivity and log without
     * going through getters.
     */
    protected final NetworkStatus2 networkCheckerGateway;
    protected final Logger logger;


    /**
     * Constructs an new instance of {@link BaseRetrofitAPIAbs} with the given
     * information.
     *
     * @param retrofitHolder is the retrofit holder with the configured retrofit
     *                       services
     */
    protected BaseRetrofitAPIAbs(RetrofitHolder retrofitHolder) {
        // Looked up from the global provider, which must be initialised before any API object is
        // built.
        networkCheckerGateway =
                CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
        logger = Loggers.logger;
        this.retrofitHolder = retrofitHolder;
        // Each instance gets its own handler over the shared default code list.
        errorResponseHandler = new ErrorResponseHandler(DEFAULT_SERVER_ERROR_HTTP_RESPONSE_CODES);
    }

    public BaseRetrofitAPIAbs(RetrofitHolder retrofitHolder,
                              ErrorResponseHandler errorResponseHandler) {
        networkCheckerGateway =
                CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
        logger = Loggers.logger;
        this.retrofitHolder = retrofitHolder;
        this.errorResponseHandler = errorResponseHandler;
    }

    protected RetrofitHolder getRetrofitHolder() {
        return retrofitHolder;
    }

    protected ErrorResponseHandler getErrorResponseHandler() {
        return errorResponseHandler;
    }


    /**
     * It creates a new Retrofit API impl for the API class passed as param for
     * QP API and then executes the call. If executed properly then it returns
     * the full HTTP response.
     *
     * @return the full HTTP response in case the call was performed properly
     * @throws IOException thrown in case is an error under the body request
     * or on reading the response body of an http request.
     */
    public Response executeReturnFullResponse() throws IOException,
            APIErrorException, NetworkNotAvailableException {
        // Same offline check as execute, made before anything is sent.
        if (!networkCheckerGateway.isInternetConnection()) {
            throw new NetworkNotAvailableException();
        }

        // Raw types, because getCall is untyped at this level. BaseRetrofitAPI narrows it to
        // Call<RES>.
        Call call = getCall(getRetrofitHolder().getRetrofit()
                .create(getRetrofitAPIClass()));
        String logTag = getLogTag();
        logger.debug(logTag, "executing retrofit call");
        // Listed error codes throw below. Other error codes, and successes with an empty body, are
        // returned as they are. Callers must inspect the response themselves.
        Response response = call.execute();
        getErrorResponseHandler().handleErrorResponseAndThrowExceptionIfNeeded(
                response);
        logger.debug(logTag, "HTTP response code is " + response.code()
                + ", returning valid response");
        return response;
    }

    /**
     * Gets the retrofit call to perform in QuickPlay.
     *
     * @param retrofitAPIImpl retrofit API to call
     * @return retrofit call to perform in QuickPlay
     */
    protected abstract Call getCall(API retrofitAPIImpl);

    protected abstract String getLogTag();

    protected abstract Class<API> getRetrofitAPIClass();
}
