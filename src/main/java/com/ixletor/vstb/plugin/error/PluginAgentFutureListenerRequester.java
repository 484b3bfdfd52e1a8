/*
 * Abstract agent requester that keeps GenericFutureListenerRequester's request handling. It takes
 * the request directly or as a WeakReference, and turns an exception into PluginAgentErrorInfo.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerRequester;

import java.lang.ref.WeakReference;

public abstract class PluginAgentFutureListenerRequester<RequestType, ResponseType> extends GenericFutureListenerRequester<RequestType, ResponseType, PluginAgentErrorInfo> {

    public PluginAgentFutureListenerRequester(final RequestType request) {
        super(request);
    }
    public PluginAgentFutureListenerRequester(final WeakReference<RequestType> request) {
        super(request);
    }

    @Override
    public PluginAgentErrorInfo createExceptionError(final Exception ex) {
        // Its description differs from the listener model's, so the two can be told apart in logs.
        return new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
        		.setErrorDescription("Exception executing Future Listener")
        		.setException(ex).build();
    }
}
