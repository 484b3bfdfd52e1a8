package com.ixletor.vstb.plugin.concurrent;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

/**
 * This extension of the {@link GenericFutureListener} is used to extend the onError method with
 * the {@link PluginAgentErrorInfo} object
 */
public interface PluginAgentFutureListener<ResponseType> extends GenericFutureListener<ResponseType, PluginAgentErrorInfo> {
}
