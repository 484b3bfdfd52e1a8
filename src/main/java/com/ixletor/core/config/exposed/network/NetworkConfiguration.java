package com.ixletor.core.config.exposed.network;

import java.util.concurrent.TimeUnit;

/**
 * Defaults that a network manager applies to requests that don't set their own: timeouts, the
 * number of retries after a failure, and whether requests may go out at all.
 */
public class NetworkConfiguration {

    public static final int DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS = 10000;
    public static final int DEFAULT_NETWORK_REQUEST_TIMEOUT_MS = 20000;
    public static final int DEFAULT_NETWORK_FAILURE_RETRIES = 0;

    private volatile long mConnectionTimeoutMS = DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS;
    private volatile long mRequestTimeoutMS = DEFAULT_NETWORK_REQUEST_TIMEOUT_MS;
    private volatile int mFailureRetries = DEFAULT_NETWORK_FAILURE_RETRIES;
    private volatile boolean mAllowNetworkRequests = true;

    public long getDefaultNetworkConnectionTimeoutMS() {
        return mConnectionTimeoutMS;
    }

    public void setDefaultNetworkConnectionTimeoutMS(long timeout, TimeUnit unit) {
        mConnectionTimeoutMS = unit.toMillis(timeout);
    }

    public long getDefaultNetworkRequestTimeoutMS() {
        return mRequestTimeoutMS;
    }

    public void setDefaultNetworkRequestTimeout(long timeout, TimeUnit unit) {
        mRequestTimeoutMS = unit.toMillis(timeout);
    }

    /**
     * @return the retries of a request whose own retry count is -1
     */
    public int getDefaultNetworkFailureRetries() {
        return mFailureRetries;
    }

    public void setDefaultNetworkFailureRetries(int retries) {
        mFailureRetries = retries;
    }

    public boolean isAllowNetworkRequests() {
        return mAllowNetworkRequests;
    }

    /**
     * @param allow false makes every request fail with an unavailable error without going out
     */
    public void setAllowNetworkRequests(boolean allow) {
        mAllowNetworkRequests = allow;
    }
}
