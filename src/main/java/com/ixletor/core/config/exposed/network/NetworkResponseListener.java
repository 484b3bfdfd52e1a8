package com.ixletor.core.config.exposed.network;

import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

/**
 * Interface definition for a callback to be invoked when the response is available.
 */
public interface NetworkResponseListener {

    /**
     * Provides response information after a request is executed successfully.
     */
    public void onFinished(NetworkRequest request, NetworkResponse response);

    /**
     * Provides error information after a request fails.
     * 
     * @param networkRequest
     *            network request.
     * 
     * @param networkErrorInfo
     *            error info from a failed network call.
     */
    public void onError(NetworkRequest networkRequest, NetworkErrorInfo networkErrorInfo);

    /**
     * Called when the network request has been aborted.
     * 
     * @param request
     *            network request.
     */
    public void onAborted(NetworkRequest request);

    /**
     * Called when the network request has uploaded additional data to the server.
     * 
     * @param networkRequest
     *            network request.
     * 
     * @param transferred
     *            number of bytes already uploaded.
     * 
     * @param total
     *            total number of bytes to be uploaded.
     */
    public void onUploadProgress(NetworkRequest networkRequest, int transferred, int total);

    /**
     * Called when the network request has downloaded additional data from the server.
     * <p/>
     * Bear in mind that this method can be called several times for a given network
     * request.
     * 
     * @param networkRequest
     *            network request.
     * 
     * @param transferred
     *            number of bytes already downloaded.
     * 
     * @param total
     *            total number of bytes to be downloaded.
     */
    public void onDownloadProgress(NetworkRequest networkRequest, int transferred, int total);
}
