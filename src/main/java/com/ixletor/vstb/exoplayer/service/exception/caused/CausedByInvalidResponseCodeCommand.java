/*
 * Treats a failure as an HTTP error when its exception chain holds an InvalidResponseCodeException
 * with a status outside 200–299, and passes it to the listener.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

import com.ixletor.core.config.exposed.util.ExceptionUtils;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;

import java.net.HttpURLConnection;

public final class CausedByInvalidResponseCodeCommand implements CausedByCommand {

    @Override
    public final boolean execute(CausedByCommandVO data) {
        Exception ex = data.getException();
        HttpDataSource.InvalidResponseCodeException responseCodeException = ExceptionUtils.extractCustomException(ex, HttpDataSource.InvalidResponseCodeException.class);
        // With no such exception in the chain, the status defaults to 200 and the command returns
        // false. For example, 404 is invalid and 206 is not.
        int serverStatusCode = responseCodeException != null ? responseCodeException.responseCode : HttpURLConnection.HTTP_OK;
        boolean isInvalidServerStatusCode = !(serverStatusCode >= 200 && serverStatusCode <= 299);
        CausedByCommandListener listener = data.getListener();
        if (isInvalidServerStatusCode && listener != null) {
            listener.onInvalidResponseCode(data.getDataType(), data.getTrackType(), ex);
        }
        // Returns true for a bad status even when no listener was supplied.
        return isInvalidServerStatusCode;
    }

}
