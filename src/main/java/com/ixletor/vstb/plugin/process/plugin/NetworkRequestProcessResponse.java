/*
 * Common response contract exposing the ErrorInfo carried by a request process response.
 */
package com.ixletor.vstb.plugin.process.plugin;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public interface NetworkRequestProcessResponse {

    public ErrorInfo getError();
}
