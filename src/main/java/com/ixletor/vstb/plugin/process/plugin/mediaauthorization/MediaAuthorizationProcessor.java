/*
 * Declares two hooks: one takes a MediaAuthorizationProcess and reports Void, the other takes a
 * response plus a cached MediaAuthorizationObject and reports a MediaAuthorizationObject, both
 * through a FutureListener.
 */
package com.ixletor.vstb.plugin.process.plugin.mediaauthorization;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

public interface MediaAuthorizationProcessor {

    void preInitializeMediaAuthorizationRequest(MediaAuthorizationProcess process, FutureListener<Void> listener);

    void finalizeMediaAuthorizationRequest(MediaAuthorizationProcessResponse processResponse, MediaAuthorizationObject cachedMAO, FutureListener<MediaAuthorizationObject> listener);

}
