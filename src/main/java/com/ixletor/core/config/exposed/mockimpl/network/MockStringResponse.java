/*
 * A MockNetworkCall that answers every request with the same fixed text as the response body,
 * ignoring the method, body and upload callback.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;

import org.apache.commons.lang3.Validate;

/**
 * Returns a string response
 */
public class MockStringResponse implements MockNetworkCall {
    private final String content;

    public MockStringResponse(String responseContent) {
        // A null value is rejected here, so sendHTTPRequest can call getBytes without checking; an
        // empty string gives an empty body.
        Validate.notNull(responseContent, "content", new Object[0]);
        this.content = responseContent;
    }

    @Override
    public NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod,
            byte[] data, NetworkUploadInterface uploadCallback) throws Exception {
        CoreManager.aLog();
        Object[] logArgs = {content, request.getUrl()};
        // getBytes uses the platform default charset; only the body and request are set, and the
        // builder's defaults supply everything else.
        return new NetworkResponse.Builder().setResponseBytes(content.getBytes())
                .setRequest(request).build();
    }
}
