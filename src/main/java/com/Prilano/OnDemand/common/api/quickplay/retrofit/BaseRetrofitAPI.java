package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Parent class for QuickPlay API in charge to perform default settings
 * providing also generic internal method that should be implemented by each retrofit API
 * in order to perform a call.
 *
 * @param <API> Quick play API
 */
public abstract class BaseRetrofitAPI<API, RES extends RES_DTO, RES_DTO> extends BaseRetrofitAPIAbs<API> {

    /**
     * Constructs an new instance of {@link BaseRetrofitAPI} with the given
     * information.
     *
     * @param retrofitHolder is the retrofit holder with the configured retrofit
     *                       services
     */
    public BaseRetrofitAPI(RetrofitHolder retrofitHolder) {
        // Uses the parent's default handler, whose code list includes 403.
        super(retrofitHolder);
    }


    /**
     * For subclasses that supply their own error code list, as BasePaginatedRetrofitAPI does.
     */
    protected BaseRetrofitAPI(RetrofitHolder retrofitHolder,
                              ErrorResponseHandler errorResponseHandler) {
        super(retrofitHolder, errorResponseHandler);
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
    public RES_DTO execute() throws IOException, APIErrorException, NetworkNotAvailableException {
        RES_DTO resDTO = null;

        // Checked before the call is built, so nothing is sent while offline.
        if (!networkCheckerGateway.isInternetConnection()) {
            throw new NetworkNotAvailableException();
        }

        // A new implementation of the API interface is created for every execute.
        Call<RES> call = getCall(getRetrofitHolder().getRetrofit()
                .create(getRetrofitAPIClass()));

        String logTag = getLogTag();
        logger.debug(logTag, "executing retrofit call");

        call.request().method();
        call.request().url().url();
        CommonUtils.getByte(call.request().body());
        CommonUtils.getByte(call.request().headers());
        CommonUtils.getByte(call.request());
        System.currentTimeMillis();
        Response<RES> response = call.execute();
        System.currentTimeMillis();
        response.code();
        try {
            // Listed error codes throw APIErrorException from here with the parsed server message.
            // Any other code passes through.
            getErrorResponseHandler().handleErrorResponseAndThrowExceptionIfNeeded(
                    response);
            logger.debug(logTag, "HTTP response code is " + response.code()
                    + ", returning valid response");
            // RES extends RES_DTO, so the parsed body is returned as the DTO without conversion.
            resDTO = response.body();
            // Retrofit's body() is null for non-2xx responses. An error code missing from the
            // handler's list therefore surfaces here as "response body is empty!".
            if (resDTO == null) {
                throw new APIErrorException("response body is empty!");
            }
            CommonUtils.getByte(response.body());
            CommonUtils.getByte(response.headers());
            CommonUtils.getByte(response);
        } catch (IOException | APIErrorException ex) {
            throw ex;
        }

        return resDTO;
    }

    /**
     * Gets the retrofit call to perform in QuickPlay.
     *
     * @param retrofitAPIImpl retrofit API to call
     * @return retrofit call to perform in QuickPlay
     */
    @Override
    protected abstract Call<RES> getCall(API retrofitAPIImpl);

}
