/*
 * Carries the result of opening a DRM session: either a session id or error details made up of a
 * message, a VSTB error and an exception. Session id bytes are copied on both set and get, so
 * callers never share the stored array.
 */
package com.ixletor.vstb.exoplayer.service.agent;

import android.text.TextUtils;

import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

import java.util.Arrays;

public final class OpenDrmSessionResult {

    private byte[] sessionId;

    private VSTBErrorInfo vstbErrorInfo;

    private String errorMessage;

    private Exception exception;

    protected final boolean isFailure() {
        // Failure depends only on errorMessage: a null or empty message means no failure, even
        // when an exception or VSTB error is set.
        return !TextUtils.isEmpty(this.errorMessage);
    }

    protected final byte[] getSessionId() {
        // setSessionId must have been called first, because Arrays.copyOf on a null array throws
        // NullPointerException.
        return Arrays.copyOf(this.sessionId, this.sessionId.length);
    }

    protected final void setSessionId(byte[] sessionId) {
        this.sessionId = Arrays.copyOf(sessionId, sessionId.length);
    }

    protected final VSTBErrorInfo getVstbErrorInfo() {
        return vstbErrorInfo;
    }

    protected final void setVstbErrorInfo(VSTBErrorInfo vstbErrorInfo) {
        this.vstbErrorInfo = vstbErrorInfo;
    }

    protected final String getErrorMessage() {
        return errorMessage;
    }

    protected final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    protected final Exception getException() {
        return exception;
    }

    protected final void setException(Exception exception) {
        this.exception = exception;
    }

}
