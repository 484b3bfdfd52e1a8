/*
 * Holds the result of a media authorization process. The constructors set either an authorization
 * object or an error, never both, together with an optional authentication listener. Each
 * single-argument constructor passes a null listener to its two-argument form.
 */
package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

/**
 * Default implementation of the {@link MediaAuthorizationProcessResponse} response
 */
public class DefaultMediaAuthorizationProcessResponse implements MediaAuthorizationProcessResponse {

    private final MediaAuthorizationObject authorizationObject;
    private final ErrorInfo error;
    private final FutureCallbackListener<Void> authenticationListener;

    public DefaultMediaAuthorizationProcessResponse(MediaAuthorizationObject authorizationObject,
                                                    FutureCallbackListener<Void> authenticationProcessListener) {
        this.authorizationObject = authorizationObject;
        this.authenticationListener = authenticationProcessListener;
        // On success the error is null, so callers can tell the two cases apart with getError().
        this.error = null;
    }

    public DefaultMediaAuthorizationProcessResponse(MediaAuthorizationObject authorizationObject) {
        this(authorizationObject, null);
    }

    public DefaultMediaAuthorizationProcessResponse(ErrorInfo error,
                                                    FutureCallbackListener<Void> authenticationProcessListener) {
        // On failure the authorization object is null, and getMediaAuthorizationToken returns
        // null.
        this.authorizationObject = null;
        this.authenticationListener = authenticationProcessListener;
        this.error = error;
    }

    public DefaultMediaAuthorizationProcessResponse(ErrorInfo error) {
        this(error, null);
    }

    @Override
    public MediaAuthorizationObject getMediaAuthorizationToken() {
        return authorizationObject;
    }

    @Override
    public FutureCallbackListener<Void> getAuthenticationProcessListener() {
        return authenticationListener;
    }

    @Override
    public ErrorInfo getError() {
        return error;
    }
}
