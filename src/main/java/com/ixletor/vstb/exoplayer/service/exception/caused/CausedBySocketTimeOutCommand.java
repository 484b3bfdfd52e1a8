/*
 * Decides whether a failure is a socket read timeout, either directly or wrapped inside an HTTP
 * data source error.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

import android.text.TextUtils;
import android.util.Log;

import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.vstb.exoplayer.service.error.ExoPlayerVstbAbstractError;

import java.net.SocketTimeoutException;

public final class CausedBySocketTimeOutCommand implements CausedByCommand {

    @Override
    public final boolean execute(CausedByCommandVO data) {
        Exception ex = data.getException();
        String causeName = ExoPlayerVstbAbstractError.getCauseName(ex);
        String exAsString = Log.getStackTraceString(ex);
        // The first case matches when the cause name reported by getCauseName is exactly
        // SocketTimeoutException.
        boolean circumstance1 = TextUtils.equals(causeName, SocketTimeoutException.class.getSimpleName());
        // The second case covers an HttpDataSourceException whose stack trace text mentions
        // SocketTimeoutException anywhere, including in nested causes.
        boolean circumstance2 = TextUtils.equals(causeName, HttpDataSource.HttpDataSourceException.class.getSimpleName()) && exAsString.contains(SocketTimeoutException.class.getSimpleName());
        boolean isNetworkException = circumstance1 || circumstance2;
        return isNetworkException;
    }

}
