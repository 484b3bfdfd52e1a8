/*
 * A MockNetworkCall that fails every request instead of answering it, so a request with no
 * matching rule surfaces as an error.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;

/**
 * Throws an exception saying no rule exists
 */
public class MockNoRuleExceptionResponse implements MockNetworkCall {
    @Override
    public NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod,
            byte[] data, NetworkUploadInterface uploadCallback) throws Exception {
        // The message names the method and the request's string form, identifying which unmatched
        // call was made.
        throw new IllegalArgumentException("No response setup for " + httpMethod + " " + request);
    }
}
