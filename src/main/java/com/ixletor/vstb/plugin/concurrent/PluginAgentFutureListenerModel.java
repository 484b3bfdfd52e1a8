package com.ixletor.vstb.plugin.concurrent;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

/**
 * This model implementation holds {@link PluginAgentFutureListener} style listeners and reports
 * exceptions raised while calling them as {@link PluginAgentErrorInfo}
 */
public class PluginAgentFutureListenerModel<ResponseType> extends GenericFutureListenerModel<ResponseType, PluginAgentErrorInfo> {

    /**
     * Any exception thrown while a listener runs becomes PLUGIN_AGENT_UNKNOWN_ERROR with the
     * exception attached. The description is fixed text naming onSuccess, whatever the exception
     * was.
     */
    @Override
    public PluginAgentErrorInfo createExceptionError(final Exception ex) {
        return new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR).setErrorDescription("Unknown exception occurred while processing onSuccess method").setException(ex).build();
    }
}
