package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.QPNotFoundException;
import com.Prilano.OnDemand.common.api.quickplay.QPOVATExpiredException;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Parent class for personalization API in charge to perform default settings
 * providing also generic internal method that should be implemented by each retrofit API
 * in order to perform a call.
 *
 * @param <API> Quick play API
 */
public abstract class BasePersonalizationRetrofitAPI<API, RES extends RES_DTO, RES_DTO> {

    // HTTP error codes for a session expired case
    public static final int[] SESSION_EXPIRED_ERROR_RESPONSE_CODES =
            new int[]{HttpURLConnection.HTTP_UNAUTHORIZED};
    // HTTP error codes for other server side errors
    public static final int[] OTHER_ERROR_HTTP_RESPONSE_CODES = new int[]{
            HttpURLConnection.HTTP_BAD_REQUEST,
            HttpURLConnection.HTTP_INTERNAL_ERROR};

    public static final int[] NOT_FOUND_HTTP_RESPONSE_CODES =
            new int[]{HttpURLConnection.HTTP_NOT_FOUND};


    /**
     * This class does not extend BaseRetrofitAPIAbs. It keeps its own dependencies and error
     * handler so the handler can also receive the OVAT.
     */
    private final RetrofitHolder retrofitHolder;
    private final PersonalizationErrorResponseHandler personalizationErrorResponseHandler;
    private final NetworkStatus2 networkCheckerGateway;
    private final UmsSettings umsSettings;
    private final Logger logger;


    /**
     * Constructs an new instance of {@link BasePersonalizationRetrofitAPI} with the given
     * information.
     *
     * @param retrofitHolder is the retrofit holder with the configured retrofit
     *                       services
     */
    public BasePersonalizationRetrofitAPI(RetrofitHolder retrofitHolder,
                                          PersonalizationErrorResponseHandler personalizationErrorResponseHandler) {
        // Dependencies are looked up from the global provider at construction. The provider must
        // therefore be set up before any instance is created.
        networkCheckerGateway =
                CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
        umsSettings =
                CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
        logger = Loggers.logger;
        this.retrofitHolder = retrofitHolder;
        this.personalizationErrorResponseHandler = personalizationErrorResponseHandler;
    }

    /**
     * It creates a new Retrofit API impl for the API class passed as param for
     * QP API and then executes the call. If executed properly then it returns
     * it in form of its DTO interface.
     *
     * @return DTO class of the response parsed in case it was performed
     * properly
     * @throws IOException thrown in case is an error under the body request
     *                     or on reading the response body of an http request.
     */
    public RES_DTO execute() throws IOException, QPOVATExpiredException, NetworkNotAvailableException, APIErrorException, QPNotFoundException {
        // Fails before any call is built or sent, so no request goes out while offline.
        if (!networkCheckerGateway.isInternetConnection()) {
            throw new NetworkNotAvailableException();
        }

        // A fresh implementation of the API interface is created on every execute.
        Call<RES> call = getCall(retrofitHolder.getRetrofit()
                .create(getRetrofitAPIClass()));

        // Read before the call runs, so the handler gets the OVAT that was in effect when the
        // request was sent. This holds even if the setting changes while the call is in flight.
        String ovatOld = umsSettings.getOvatFromEntitlement();
        String logTag = getLogTag();
        logger.debug(logTag, "executing retrofit call");
        // Synchronous call: it blocks the calling thread until the response arrives or an
        // IOException is thrown.
        Response<RES> response = call.execute();
        // Must run before the body check. For non-2xx responses Retrofit leaves body() null, so
        // any error the handler does not throw on ends at the empty-body exception below.
        personalizationErrorResponseHandler.handleErrorResponseAndThrowExceptionIfNeeded(response, ovatOld);
        logger.debug(logTag, "HTTP response code is " + response.code()
                + ", returning valid response");
        RES res = response.body();
        // Reached both for a success with no body and for an error code the handler let through.
        if (res == null) {
            throw new APIErrorException("response body is empty!");
        }
        return res;
    }

    /**
     * Gets the retrofit call to perform in QuickPlay.
     *
     * @param personalizationServiceAPI retrofit API to call
     * @return retrofit call to perform in QuickPlay
     */
    protected abstract Call<RES> getCall(API personalizationServiceAPI);

    protected abstract String getLogTag();

    protected abstract Class<API> getRetrofitAPIClass();



}
