/*
 * Records every request passed to sendHTTPRequest in a thread-safe list, then delegates to a
 * wrapped MockNetworkCall whose response or exception is passed back unchanged; tests read the
 * recorded requests through getRequestsMade.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.Validate;

/**
 * Wraps a provided MockNetworkCall and then counts all the requests made.
 */
public class CountingMockNetworkCall implements MockNetworkCall {
    /**
     * CopyOnWriteArrayList lets requests be added from worker threads while a test iterates the
     * list.
     */
    private final List<NetworkRequest> requests = new CopyOnWriteArrayList<NetworkRequest>();
    private final MockNetworkCall wrapped;

    public CountingMockNetworkCall(MockNetworkCall response) {
        Validate.notNull(response, "wrapped", new Object[0]);
        this.wrapped = response;
    }

    @Override
    public NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod method, byte[] data,
            NetworkUploadInterface uploadCallback) throws Exception {
        // The request is recorded before delegating, so it is counted even when the wrapped call
        // throws.
        requests.add(request);
        return wrapped.sendHTTPRequest(request, method, data, uploadCallback);
    }

    /**
     * @return An unmodifiable list of requests made.
     */
    public List<NetworkRequest> getRequestsMade() {
        // This is a live view: requests added later appear in it, but callers cannot add or remove
        // entries.
        return Collections.unmodifiableList(requests);
    }
}
