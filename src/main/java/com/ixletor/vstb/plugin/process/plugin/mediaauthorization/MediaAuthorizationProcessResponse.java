/*
 * Media authorization result that adds to the inherited error a MediaAuthorizationObject and a
 * FutureCallbackListener of Void.
 */
package com.ixletor.vstb.plugin.process.plugin.mediaauthorization;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcessResponse;

public interface MediaAuthorizationProcessResponse extends NetworkRequestProcessResponse {

    MediaAuthorizationObject getMediaAuthorizationToken();

    FutureCallbackListener<Void> getAuthenticationProcessListener();

}
