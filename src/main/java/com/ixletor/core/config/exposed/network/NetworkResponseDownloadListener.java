package com.ixletor.core.config.exposed.network;

/**
 * Interface definition for a callback to be invoked intermittently while data is being
 * downloaded.
 */
public interface NetworkResponseDownloadListener {

    /**
     * Called when the network request adds additional data to the response stream.
     * <p/>
     * Bear in mind that this method can be called several times for a given network
     * request. Therefore, clients are advised to <b>append</b> the given data to
     * previously stored data.
     * 
     * @param data
     *            data contained in the response stream that has been downloaded.
     * 
     * @param isLast
     *            last segment of data.
     */
    public void onDownloadDataAvailable(byte[] data, boolean isLast);

}
