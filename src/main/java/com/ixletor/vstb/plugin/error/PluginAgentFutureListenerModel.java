/*
 * Collects future listeners whose error type is PluginAgentErrorInfo. Its constructors pass an
 * optional lock, an optional Postable and the listeners straight to GenericFutureListenerModel. An
 * exception given to createExceptionError is turned into an agent error. A class of the same name
 * in the concurrent package builds the same error but has only the default constructor.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;

public class PluginAgentFutureListenerModel<ResponseType> extends GenericFutureListenerModel<ResponseType, PluginAgentErrorInfo> {

	public PluginAgentFutureListenerModel() {
	    super();
	}
	
    /**
     * Generic varargs parameters like this one make call sites that pass listeners report
     * unchecked generic array warnings.
     */
    public PluginAgentFutureListenerModel(final Object modelLock, final GenericFutureListener<ResponseType, PluginAgentErrorInfo>... futureListeners) {
        super(modelLock, futureListeners);
    }
    
    public PluginAgentFutureListenerModel(final Postable callbackPoster, final GenericFutureListener<ResponseType, PluginAgentErrorInfo>... futureListeners) {
        super(callbackPoster, futureListeners);
    }

    public PluginAgentFutureListenerModel(final Object modelLock, final Postable callbackPoster, final GenericFutureListener<ResponseType, PluginAgentErrorInfo>... futureListeners) {
        super(modelLock, callbackPoster, futureListeners);
    }

    @Override
    public PluginAgentErrorInfo createExceptionError(final Exception ex) {
        // Always uses PLUGIN_AGENT_UNKNOWN_ERROR with a fixed text and attaches the exception,
        // whatever its type.
        return new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
        		.setErrorDescription("Unknown exception occurred while processing onSuccess method")
        		.setException(ex).build();
    }
}
