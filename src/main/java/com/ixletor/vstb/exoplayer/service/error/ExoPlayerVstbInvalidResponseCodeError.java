/*
 * Handler for HTTP responses with an unexpected status code. It pulls an
 * InvalidResponseCodeException out of the reported exception, builds one message from its status
 * code and request URI, and uses that message for both the internal and the user description. It
 * also attaches a nested network error carrying the HTTP status. When no such exception can be
 * extracted, it falls back to the wrapper or generated descriptions and an unknown network error.
 */
package com.ixletor.vstb.exoplayer.service.error;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.util.ExceptionUtils;
import com.ixletor.google.android.exoplayer.upstream.DataSpec;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerExceptionVO;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

public final class ExoPlayerVstbInvalidResponseCodeError extends ExoPlayerVstbAbstractError {

    @Override
    public final PluginPlayerErrorInfo execute(ExoPlayerExceptionVO exoDataWrapper) {

        final Exception srcException = exoDataWrapper.getException();

        // A null result is treated as "not found" and leads to the fallback branch below.
        final HttpDataSource.InvalidResponseCodeException invalidResponseCodeException = ExceptionUtils.extractCustomException(srcException,
                HttpDataSource.InvalidResponseCodeException.class);

        String httpUrl = null;

        String internalErrorDescription = null;
        String userErrorDescription = null;

        NetworkErrorInfo.Builder internalErrorBuilder = null;

        if(invalidResponseCodeException != null) {

            final DataSpec dataSpec = invalidResponseCodeException.dataSpec;

            // Without a data spec the URL cannot be read, so the message uses the "<unknown>"
            // placeholder instead.
            if(dataSpec != null) {
                httpUrl = dataSpec.uri.toString();
            } else {
                httpUrl = "<unknown>";
            }

            final int responseCode = invalidResponseCodeException.responseCode;

            // For example, status 403 with no data spec gives "Invalid response 403 for the next
            // url <unknown>".
            internalErrorDescription = userErrorDescription = "Invalid response " + responseCode + " for the next url " + httpUrl;

            // The nested error records the numeric HTTP status next to the same message.
            internalErrorBuilder = new NetworkErrorInfo.Builder(NetworkErrorCode.HTTP_ERROR)
                    .setErrorDescription(internalErrorDescription)
                    .setHttpStatusCode(responseCode);

        } else {

            CoreManager.aLog();
            new StringBuilder("Invalid exception ").append(srcException).append(", expected ")
                    .append(HttpDataSource.InvalidResponseCodeException.class.getName());
        }

        // The placeholder is substituted only after extraction, so extraction always sees the
        // original, possibly null, exception.
        final Exception nativeException = srcException == null ? getUndefinedException() : srcException;

        // If internalErrorBuilder is not set, create a default error here
        if(internalErrorBuilder == null) {
            // A nested network error is always attached, so callers can rely on the internal error
            // being set.
            internalErrorBuilder = new NetworkErrorInfo.Builder(NetworkErrorCode.UNKNOWN_ERROR);
        }

        String errorDescription = null;

        // A message built from the response code takes priority; it is empty only when extraction
        // found nothing.
        if(TextUtils.isEmpty(internalErrorDescription) == false) {
            errorDescription = internalErrorDescription;
        } else {
            errorDescription = getErrorDescription(exoDataWrapper);
        }

        // The user text falls back separately, using the wrapper's user description or the
        // generated message.
        if(TextUtils.isEmpty(userErrorDescription)) {
            userErrorDescription = getUserErrorDescription(exoDataWrapper);
        }

        // Reported with the invalid-response error code, but the plugin code stays unknown-error.
        return new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.INVALID_NETWORK_RESPONSE_CODE)
                .setErrorDescription(errorDescription)
                .setUserErrorDescription(userErrorDescription)
                .setException(nativeException)
                .setInternalError(internalErrorBuilder.build())
                .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, errorDescription);
    }
}
