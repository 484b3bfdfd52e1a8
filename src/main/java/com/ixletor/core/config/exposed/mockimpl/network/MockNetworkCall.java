package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;

/**
 * Provides a response to a sendHTTP Request
 */
public interface MockNetworkCall {
    /**
     * Used in configuring a {@link MockNetworkManager}. The request is ignored when making the
     * response.
     * 
     * @param request The request
     * @param httpMethod The HTTP Method for the request
     * @param data The body or null
     * @param callback A callback
     * @return A {@link NetworkResponse} or null
     * @throws Exception Indicates some other error occurred
     */
    public NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod,
            byte[] data, NetworkUploadInterface callback) throws Exception;
}
