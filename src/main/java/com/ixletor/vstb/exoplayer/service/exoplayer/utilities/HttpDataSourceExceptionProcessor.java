package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import com.ixletor.google.android.exoplayer.upstream.DataSpec;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;

/**
 * Helper processor created to handle only one exception {@link HttpDataSource.HttpDataSourceException} and {@link HttpDataSource.InvalidResponseCodeException}.
 *
 */
public final class HttpDataSourceExceptionProcessor {

    /** Processed exception. */
    private final Exception exception;

    private HttpDataSourceExceptionProcessor(final Exception exception) {
        super();
        this.exception = exception;
    }

    //========================================================================================================================================================
    // Private Methods
    //========================================================================================================================================================
    /**
     * Check if this exception is castable as {@link HttpDataSource.HttpDataSourceException}.
     *
     * @return {@link HttpDataSource.HttpDataSourceException} or {@code null} if not possible to cast this exception as one.
     */
    private HttpDataSource.HttpDataSourceException getHttpDataSourceException() {
        final HttpDataSource.HttpDataSourceException result;
        // In ExoPlayer, InvalidResponseCodeException extends HttpDataSourceException, so getUrl
        // also reports the url for response-code failures.
        if (exception instanceof HttpDataSource.HttpDataSourceException) {
            result = (HttpDataSource.HttpDataSourceException) exception;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Check if this exception is castable as {@link HttpDataSource.InvalidResponseCodeException}.
     *
     * @return {@link HttpDataSource.InvalidResponseCodeException} or {@code null} if not possible to cast this exception as one.
     */
    private HttpDataSource.InvalidResponseCodeException getInvalidResponseCodeException() {
        final HttpDataSource.InvalidResponseCodeException result;
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            result = (HttpDataSource.InvalidResponseCodeException) exception;
        } else {
            result = null;
        }
        return result;
    }
    //========================================================================================================================================================
    // Public Methods
    //========================================================================================================================================================

    /**
     * Get the processed url or empty string.
     *
     * @return string url or empty string.
     */
    public final String getUrl() {
        final String result;
        final HttpDataSource.HttpDataSourceException exception = getHttpDataSourceException();

        if (exception == null) {
            // Any exception that is not an HttpDataSourceException, including null, yields "". A
            // missing data spec or uri also yields "".
            result = "";
        } else {
            final DataSpec exceptionDataSpec = exception.dataSpec;
            if (exceptionDataSpec == null || exceptionDataSpec.uri == null) {
                result = "";
            } else {
                result = exceptionDataSpec.uri.toString();
            }
        }
        return result;
    }

    /**
     * Returns 0 unless the exception is an InvalidResponseCodeException, so 0 means no HTTP status
     * was available.
     */
    public final int getResponseCode() {
        final int result;
        final HttpDataSource.InvalidResponseCodeException exception = getInvalidResponseCodeException();
        if (exception == null) {
            result = 0;
        } else {
            result = exception.responseCode;
        }

        return result;
    }

    /**
     * Any exception, including null, is accepted. A null one simply yields "" for the url and 0
     * for the response code.
     */
    public static HttpDataSourceExceptionProcessor newInstance(final Exception exception) {
        return new HttpDataSourceExceptionProcessor(exception);
    }
}
