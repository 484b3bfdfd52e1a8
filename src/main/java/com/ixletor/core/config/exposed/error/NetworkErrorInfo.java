package com.ixletor.core.config.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;

/**
 * An {@link ErrorInfo} in the {@link NetworkErrorCode#DOMAIN} domain: a request that failed, with
 * the HTTP status and the response when the server answered.
 */
public class NetworkErrorInfo extends ErrorInfo {

    /**
     * The status code when there is none, e.g. when no connection could be made.
     */
    public static final int NO_HTTP_STATUS_CODE = -1;

    private int mHttpStatusCode = NO_HTTP_STATUS_CODE;
    private String mHttpResponseMessage;
    private String mUrl;
    private String mResponseString;
    private NetworkRequest mNetworkRequest;
    private NetworkResponse mNetworkResponse;

    // Should use Builder class to instantiate
    protected NetworkErrorInfo(String domain, int errorCode) {
        super(domain, errorCode);
    }

    /**
     * Constructor for marshalling: the request and response objects don't travel, their status,
     * message, URL and body text do.
     */
    protected NetworkErrorInfo(Parcel in) {
        super(in);
        mHttpStatusCode = in.readInt();
        mHttpResponseMessage = in.readString();
        mUrl = in.readString();
        mResponseString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(mHttpStatusCode);
        parcel.writeString(mHttpResponseMessage);
        parcel.writeString(mUrl);
        parcel.writeString(getNetworkResponseString());
    }

    public static final Parcelable.Creator<NetworkErrorInfo> CREATOR = new Parcelable.Creator<NetworkErrorInfo>() {
        @Override
        public NetworkErrorInfo createFromParcel(Parcel in) {
            return new NetworkErrorInfo(in);
        }

        @Override
        public NetworkErrorInfo[] newArray(int size) {
            return new NetworkErrorInfo[size];
        }
    };

    /**
     * @return the HTTP status, or {@link #NO_HTTP_STATUS_CODE}
     */
    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public String getHttpResponseMessage() {
        return mHttpResponseMessage;
    }

    public NetworkRequest getNetworkRequest() {
        return mNetworkRequest;
    }

    public NetworkResponse getNetworkResponse() {
        return mNetworkResponse;
    }

    /**
     * @return the response body as text, or null without a response
     */
    public String getNetworkResponseString() {
        if (mNetworkResponse != null) {
            return new String(mNetworkResponse.getResponseBytes());
        }
        return mResponseString;
    }

    /**
     * @return the URL of the failed request, or null when unknown
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * NetworkErrorInfo Builder
     */
    public static class Builder extends ErrorInfo.GenericBuilder<NetworkErrorInfo, Builder> {
        private int mHttpStatusCode = NO_HTTP_STATUS_CODE;
        private String mHttpResponseMessage;
        private NetworkRequest mNetworkRequest;
        private NetworkResponse mNetworkResponse;

        public Builder(ErrorCode errorCode) {
            super(errorCode);
        }

        public Builder setNetworkRequest(NetworkRequest networkRequest) {
            mNetworkRequest = networkRequest;
            return this;
        }

        /**
         * Also gives the status code, unless one is set.
         */
        public Builder setNetworkResponse(NetworkResponse networkResponse) {
            mNetworkResponse = networkResponse;
            return this;
        }

        public Builder setHttpStatusCode(int httpStatusCode) {
            mHttpStatusCode = httpStatusCode;
            return this;
        }

        public Builder setHttpResponseMessage(String httpResponseMessage) {
            mHttpResponseMessage = httpResponseMessage;
            return this;
        }

        @Override
        protected NetworkErrorInfo createInstance() {
            NetworkErrorInfo newError = new NetworkErrorInfo(mDomain, mErrorCode);
            newError.mNetworkRequest = mNetworkRequest;
            newError.mNetworkResponse = mNetworkResponse;
            newError.mHttpResponseMessage = mHttpResponseMessage;
            newError.mHttpStatusCode = mHttpStatusCode;
            if (mHttpStatusCode == NO_HTTP_STATUS_CODE && mNetworkResponse != null) {
                newError.mHttpStatusCode = mNetworkResponse.getResponseCode();
            }
            NetworkRequest request = (mNetworkRequest != null) ? mNetworkRequest
                    : ((mNetworkResponse != null) ? mNetworkResponse.getRequest() : null);
            newError.mUrl = (request != null) ? request.getUrl() : null;
            return newError;
        }
    }
}
