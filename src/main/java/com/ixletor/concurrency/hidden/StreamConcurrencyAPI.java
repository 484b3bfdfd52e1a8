package com.ixletor.concurrency.hidden;

import com.ixletor.concurrency.hidden.model.response.Status;
import com.ixletor.concurrency.model.ConcurrentStreamRecord;
import com.ixletor.core.config.exposed.concurrent.FutureListener;

import java.util.List;
import java.util.Map;

/**
 * Implemented by StreamConcurrencyManagerImpl and by the StreamConcurrencyAgent it forwards every
 * call to. Callers compare server codes as String.valueOf(an int code) against these constants, so
 * each must stay a plain decimal string with no leading zeros or padding.
 */
public interface StreamConcurrencyAPI {
    /**
     * Error codes returned by the concurrency server for authentication and authorization failures
     */
    final static String ERROR_CODE_AUTHENTICATION_FAILURE = "50008";
    /**
     * Interface fields are implicitly public static final, so the modifiers written here change
     * nothing.
     */
    final static String ERROR_CODE_AUTHORIZATION_FAILURE = "50009";

    /**
     * Error code returned by the concurrency server when the maximum number of playbacks is reached
     */
    final static String ERROR_CODE_MAX_PLAYBACK = "40008";

    /** The status sent from server on success calls*/
    final static String STATUS_SUCCESS = "0";

    /**
     * Gets all streams currently under the user of the current access token
     * @param listener represents the listener that will be notified of the stream records or the error code associated with the fetching failure 
     */
    void getAllStreams(FutureListener<List<ConcurrentStreamRecord>> listener);
    
    /**
     * Gets the stream record under the specified device id through the current active access token
     * @param deviceId represents the device id of the stream record to be displayed
     * @param listener represents the listener that will be notified of the stream record if it is under the access token's user or the error code associated with the fetching failure
     */
    void getStreamByDeviceId(String deviceId, FutureListener<ConcurrentStreamRecord> listener);

    /**
     * Creates a concurrent stream record under the user
     *
     * @param deviceId  represents the device id of the device that wants to be registered to the stream
     * @param properties  represents the properties map of the stream
     * @param listener represents the listener that will be notified of the status of the creation or the error associated with it
     */
    void postStream(String deviceId, String contentId, long offset, Map<String, String> properties, FutureListener<Status> listener);

    /**
     * Updates an existing stream record under the user
     *
     * @param deviceId represents the device id of the device that want to monitor its associated stream
     * @param properties  represents the properties map of the stream
     * @param listener represents the listener that will be notified of the status of the update or the error associated with it
     */
    void putStream(String deviceId, Map<String, String> properties, FutureListener<Status> listener);

    /**
     * Deletes all stream records of the end-user
     * @param listener represents the listener that will be notified of the status of stream deletion or the error code associated with the deletion failure
     */
    void deleteAllStreams(FutureListener<Status> listener);
    
    /**
     * Deletes a specific end-user's stream through the specified device id through the current active access token
     * @param listener represents the listener that will be notified of the status of stream deletion or the error code associated with the deletion failure
     */
    void deleteStreamByDeviceId(String deviceId, FutureListener<Status> listener);
}
