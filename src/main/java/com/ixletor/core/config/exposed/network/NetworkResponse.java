/*
 * Holds the result of one HTTP exchange in final fields copied from a Builder. The Builder
 * supplies defaults: an empty body and code 0, with null headers, request and error and a duration
 * of 0 when those are not set. A response counts as failed when it has error info, whatever its
 * code.
 */
package com.ixletor.core.config.exposed.network;

import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The answer to a {@link NetworkRequest}: status code, headers and body, and the error info when
 * the request failed. Made with {@link Builder}.
 */
public class NetworkResponse {

    /**
     * Never null, because the builder starts with an empty array and turns null into one.
     */
    private final byte[] mResponseBytes;
    private final int mResponseCode;
    private final Map<String, List<String>> mHeaders;
    private final NetworkRequest mRequest;
    private final NetworkErrorInfo mNetworkErrorInfo;
    private final int mDuration;

    /**
     * The array and the map are taken by reference, so later changes to them by the caller show in
     * this response.
     */
    private NetworkResponse(Builder builder) {
        mResponseBytes = builder.mResponseBytes;
        mResponseCode = builder.mResponseCode;
        mHeaders = builder.mHeaders;
        mRequest = builder.mRequest;
        mNetworkErrorInfo = builder.mNetworkErrorInfo;
        mDuration = builder.mDuration;
    }

    /**
     * @return the body, never null (empty without one)
     */
    public byte[] getResponseBytes() {
        return mResponseBytes;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    public NetworkRequest getRequest() {
        return mRequest;
    }

    /**
     * @return the error of a failed request, or null on success
     */
    public NetworkErrorInfo getNetworkErrorInfo() {
        return mNetworkErrorInfo;
    }

    /**
     * @return the time the request took, in milliseconds
     */
    public int getDuration() {
        return mDuration;
    }

    @Override
    public String toString() {
        // Only the body's length is printed, not its bytes; this needs the array to be non-null.
        return new ToStringBuilder(this, new ShortToStringStyle()).append("mResponseCode", mResponseCode)
                .append("mResponseBytes.length", mResponseBytes.length).append("mHeaders", mHeaders)
                .append("mDuration", mDuration).append("mNetworkErrorInfo", mNetworkErrorInfo)
                .append("mRequest", mRequest).toString();
    }

    public static class Builder {
        /**
         * Empty by default, so a response built without a body still has one.
         */
        private byte[] mResponseBytes = new byte[0];
        /**
         * Stays 0 unless it is set.
         */
        private int mResponseCode;
        private Map<String, List<String>> mHeaders;
        private NetworkRequest mRequest;
        private NetworkErrorInfo mNetworkErrorInfo;
        private int mDuration;

        public Builder setResponseBytes(byte[] responseBytes) {
            // A null becomes a new empty array, which keeps the non-null rule of getResponseBytes.
            mResponseBytes = (responseBytes == null) ? new byte[0] : responseBytes;
            return this;
        }

        public Builder setResponseCode(int responseCode) {
            mResponseCode = responseCode;
            return this;
        }

        public Builder setHeaders(Map<String, List<String>> headers) {
            mHeaders = headers;
            return this;
        }

        public Builder setRequest(NetworkRequest request) {
            mRequest = request;
            return this;
        }

        public Builder setNetworkErrorInfo(NetworkErrorInfo networkErrorInfo) {
            mNetworkErrorInfo = networkErrorInfo;
            return this;
        }

        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        /**
         * Each call makes a new response from the builder's current values, so one builder can
         * make several.
         */
        public NetworkResponse build() {
            return new NetworkResponse(this);
        }
    }
}
