/*
 * Turns HTTP responses whose status code is in a configured list into APIErrorException. On a
 * match it logs, reports the failure to the reporting manager with a domain picked from the
 * request URL, parses the error body into a QPErrorHeaderGSON, and throws with that error's
 * message. When parsing fails or yields no error object, a placeholder header is used instead, so
 * the throw always has a message to read. Codes outside the list return without any action.
 * BaseRetrofitAPIAbs and its subclasses hold one, each built with its own code array, and call it
 * right after call.execute().
 */
package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPErrorDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPErrorHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPErrorHeaderGSON;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.reporting.PlaybackStatistics;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class handles the error responses returned by the QuickPlay API. What
 * this class expects is to receive some HTTP error codes and in case of any
 * error, then it will notify about the failed request.
 */
public class ErrorResponseHandler {

    private static final String LOG_TAG = "ErrorResponseHandler";

    /**
     * A single converter factory with a default Gson instance, shared by every handler and used
     * only to parse error bodies.
     */
    private static final GsonConverterFactory GSON_CONVERTER_FACTORY = GsonConverterFactory.create();
    private final Logger logger;
    private final int[] serverErrorHttpResponseCodes;

    /**
     * Constructs a new instance of {@link ErrorResponseHandler} with the given
     * information.
     *
     * @param errorResponseCodes Expected error response codes
     */
    public ErrorResponseHandler(int[] errorResponseCodes) {
        logger = Loggers.logger;
        this.serverErrorHttpResponseCodes = errorResponseCodes;
    }

    /**
     * Handles all the error response expected, and notifies in case any error.
     *
     * @param response Http response received
     * @throws IOException thrown when reading the response body
     */
    public void handleErrorResponseAndThrowExceptionIfNeeded(Response<?> response)
            throws IOException, APIErrorException {
        int responseCode = response.code();
        // Linear scan for the response code; the first match throws, so duplicates in the array
        // are harmless. For example, with BasePaginatedRetrofitAPI's codes {400, 401, 404, 500}, a
        // 403 response matches nothing and the method returns normally, whereas
        // BaseRetrofitAPIAbs's default list includes 403 and throws.
        for (int i : this.serverErrorHttpResponseCodes) {
            if (responseCode == i) {
                logger.error(
                        LOG_TAG,
                        "HTTP response code is " + responseCode
                                + ", notifying error");
                // Reporting comes before parsing and swallows its own exceptions, so a reporting
                // failure never prevents the exception below.
                reportError(response);

                QPErrorHeaderDTO errorHeaderDTO = parseHeaderError(response.errorBody());

                // getError() is non-null here because parseHeaderError replaces any header that
                // has no error object.
                throw new APIErrorException(errorHeaderDTO.getError().getMessage());
            }
        }
    }

    QPErrorHeaderDTO parseHeaderError(ResponseBody errorBody) throws IOException {
        QPErrorHeaderDTO errorHeaderDTO;
        try {
            // Builds a Gson converter outside any Retrofit instance, hence the null annotations
            // and Retrofit arguments; any exception from conversion lands in the catch below.
            errorHeaderDTO = (QPErrorHeaderGSON) GSON_CONVERTER_FACTORY
                    .responseBodyConverter(QPErrorHeaderGSON.class, null, null)
                    .convert(errorBody);

        } catch (Exception e) {
            String errorMsg = "Unexpected parsing JSON error " + e.getMessage();
            logger.error(LOG_TAG, errorMsg);
            try {
                logger.error(LOG_TAG, "Original response body" + (errorBody != null ? errorBody.string() : ""));
            } catch (Exception e1) {
                // ignored
            }
            errorHeaderDTO = createEmptyQpErrorHeader();
        }
        // This also covers a body that parsed but had no error object, so callers can always call
        // getError().
        if (errorHeaderDTO == null || errorHeaderDTO.getError() == null) {
            errorHeaderDTO = createEmptyQpErrorHeader();
        }
        return errorHeaderDTO;
    }

    private QPErrorHeaderDTO createEmptyQpErrorHeader() {
        // Creates fresh anonymous objects on each call: the header status is empty text and all
        // page counts are 0, and the error's exception and message are empty text, so the thrown
        // APIErrorException then carries an empty message.
        return new QPErrorHeaderDTO() {
            @Override
            public QPHeaderDTO getHeader() {
                return new QPHeaderDTO() {
                    @Override
                    public String getStatus() {
                        return "";
                    }

                    @Override
                    public Integer getPageNumber() {
                        return 0;
                    }

                    @Override
                    public Integer getPageSize() {
                        return 0;
                    }

                    @Override
                    public Integer getTotalElements() {
                        return 0;
                    }

                    @Override
                    public Integer getTotalPages() {
                        return 0;
                    }
                };
            }

            @Override
            public QPErrorDTO getError() {
                return new QPErrorDTO() {
                    @Override
                    public String getException() {
                        return "";
                    }

                    @Override
                    public String getMessage() {
                        return "";
                    }
                };
            }
        };
    }

    /**
     * Reports the failed request to the reporting manager.
     */
    protected void reportError(Response<?> response) {
        try {
            String requestString = response.raw().request().url().url().toString();

            ErrorDomain domain = ErrorDomain.VSTB_SERVER;
            // A plain substring test on the whole URL: any URL containing "discovery", even inside
            // a query parameter, is reported as DISCOVERY, and every other URL stays VSTB_SERVER.
            if (requestString.contains("discovery")) {
                domain = ErrorDomain.DISCOVERY;
            }
            CommonDependenciesProviderSupplier.PROVIDER.getReportingManager()
                    .reportError(domain, String.valueOf(response.code()),
                            response.message(), requestString, "", "",
                            PlaybackStatistics.EMPTY, null, 0, "");
        } catch (Exception e) {
            // NOP
        }
    }

    /**
     * Returns the server error http response codes.
     *
     * @return the server error http response codes
     */
    protected int[] getServerErrorHttpResponseCodes() {
        // Returns a copy, so changes to the returned array do not alter the codes used for
        // matching.
        return Arrays.copyOf(serverErrorHttpResponseCodes,
                serverErrorHttpResponseCodes.length);
    }
}
