package com.ixletor.core.config.exposed.network.impl;

import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkResponseListener;

/**
 * Class defined just for convenience that provides a concrete implementation of
 * NetworkResponseListener (with no-op implementations).
 */
public class NetworkResponseListenerModel implements NetworkResponseListener {

    @Override
    public void onFinished(NetworkRequest request, NetworkResponse response) {
    }

    @Override
    public void onError(NetworkRequest networkRequest, NetworkErrorInfo networkErrorInfo) {
    }

    @Override
    public void onAborted(NetworkRequest request) {
    }

    @Override
    public void onUploadProgress(NetworkRequest networkRequest, int transferred, int total) {
    }

    @Override
    public void onDownloadProgress(NetworkRequest networkRequest, int transferred, int total) {
    }
}
