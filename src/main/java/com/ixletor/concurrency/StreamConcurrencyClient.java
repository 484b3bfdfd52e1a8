/*
 * Exposed operations for stream concurrency: registering listeners, listing stream records or
 * deleting one by device id asynchronously through future listeners, and running a one-off check
 * or a repeating heartbeat. The check and heartbeat calls report their outcome to a
 * StreamConcurrencyCheckListener.
 */
package com.ixletor.concurrency;

import com.ixletor.concurrency.model.ConcurrentStreamRecord;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.concurrent.FutureListener;

import java.util.List;

@Exposed
public interface StreamConcurrencyClient
{
    void registerConcurrentStreamsListener(final ConcurrentStreamListener listener);

    void registerStreamConcurrencyCheckListener(final StreamConcurrencyCheckListener listener);

    void getAllStreams(final FutureListener<List<ConcurrentStreamRecord>> futureListener);

    void deleteStreamByDeviceId(final String deviceId, final FutureListener<String> futureListener);

    void requestStreamConcurrencyCheck(final StreamConcurrencyCheckListener callback);

    void startStreamConcurrencyHeartbeat(final StreamConcurrencyCheckListener callback);

    void stopStreamConcurrencyHeartbeat(final StreamConcurrencyCheckListener callback);
}
