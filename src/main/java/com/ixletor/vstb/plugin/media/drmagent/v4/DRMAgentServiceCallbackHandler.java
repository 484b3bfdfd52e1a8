/*
 * Client hooks the service consults: one supplies a MediaAuthorizationObject when a requester has
 * none preset; the other holds a close back until the client completes the future.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

public interface DRMAgentServiceCallbackHandler {

    void onMediaAuthorizationObjectRequired(FutureListener<MediaAuthorizationObject> callbackListener);

    void onWillCloseAgent(PluginAgentErrorInfo errorInfo, FutureWaitHandler<Void> future);

}
