package com.ixletor.core.config.exposed.network;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.Prioritized;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.Validate;

/**
 * Definition of an HTTP request.
 */
public class NetworkRequest implements Prioritized {

    private String mUrl;
    private Map<String, String> mRawHeader;
    private int mConnectionTimeout;
    private int mRequestTimeout;
    private Integer mCacheTimeout;
    private NetworkResponseListener mResponseListener;
    private NetworkResponseDownloadListener mDownloadListener;
    private Map<String, String> mParameters = new HashMap<String, String>();
    private int mRetryAttempts;
    private Postable mHandler;
    private String mSerialRunId;
    private int mPriority;
    /**
     * ETag support is on unless setETagSupportEnabled(false) is called.
     */
    private boolean mIsETagSupportEnabled = true;

    public static final String CONTENT_LENGTH_HEADER_KEY = "Content-Length";
    public static final String CONTENT_ENCODING_HEADER_KEY = "Content-Encoding";
    public static final String AUTHORIZATION_HEADER_KEY = "Authorization";
    public static final String ACCEPT_HEADER_KEY = "Accept";
    public static final String CONTENT_TYPE_HEADER_KEY = "Content-Type";
    public static final String IF_NONE_MATCH_HEADER_KEY = "If-None-Match";
    public static final String IF_MODIFIED_SINCE_HEADER_KEY = "If-Modified-Since";

    public static final String APPLICATION_JSON_HEADER_VALUE = "application/json";

    /**
     * Constructs a NetworkRequest with the appropriate default values.
     * 
     * @throws IllegalArgumentException
     *             if given an invalid URL
     */
    public NetworkRequest(String url) throws IllegalArgumentException {
        mRawHeader = new HashMap<String, String>();
        // -1 is the starting value for both timeouts and the retry count until a setter replaces
        // it; the cache timeout alone is an Integer, so it can be left null.
        mConnectionTimeout = -1;
        mRequestTimeout = -1;
        mCacheTimeout = null;
        mRetryAttempts = -1;
        // Stored as a plain int, and setPriority accepts any int, including values between or
        // outside the NetworkPriority levels.
        mPriority = NetworkPriority.DEFAULT.getPriority();
        // The query string is split off here: mUrl keeps only the base URL and mParameters the
        // parsed parameters, replacing the empty map from the field initializer. An invalid URL
        // fails in UrlBuilder before any field below is set.
        UrlBuilder tempBuilder = new UrlBuilder(url);
        mUrl = tempBuilder.getBaseUrl();
        mParameters = tempBuilder.getParams();
    }

    /**
     * @return whether ETag support is enabled for this request
     */
    public boolean isETagSupportEnabled() {
        return mIsETagSupportEnabled;
    }

    /**
     * Enable/Disable ETag support.
     * 
     * @param eTagSupportEnabled
     *            whether ETag support is enabled
     */
    public void setETagSupportEnabled(boolean eTagSupportEnabled) {
        mIsETagSupportEnabled = eTagSupportEnabled;
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    /**
     * If priorities are not provided, {@link NetworkPriority#DEFAULT} will be used.
     * 
     * @param priority
     *            int representation of a {@link NetworkPriority}
     */
    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getRawHeaders() {
        // Returns the stored map itself, so changes made through it alter this request's headers.
        return mRawHeader;
    }

    /**
     * Will replace any previously stored headers.
     */
    public void setRawHeaders(Map<String, String> rawHeaders) {
        Validate.notNull(rawHeaders, "rawHeaders");

        // The caller's map is stored as is, not copied; later addRawHeader calls write into that
        // same map.
        this.mRawHeader = rawHeaders;
    }

    /**
     * Will overwrite any previously stored value for the given key.
     */
    public void addRawHeader(String key, String value) {
        Validate.notNull(key, "addRawHeader:key");
        Validate.notNull(value, "addRawHeader:value");

        mRawHeader.put(key, value);
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.mConnectionTimeout = connectionTimeout;
    }

    public int getRequestTimeout() {
        return mRequestTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.mRequestTimeout = requestTimeout;
    }

    public Integer getCacheTimeout() {
        return mCacheTimeout;
    }

    public void setCacheTimeout(Integer cacheTimeout) {
        this.mCacheTimeout = cacheTimeout;
    }

    /**
     * Generates the key by which the {@link NetworkResponse} for this
     * {@link NetworkRequest} would be saved in a cache. Takes parameters into account.
     */
    public String toCacheKey() {
        // The key is rebuilt from the base URL and the current parameters only. Headers, timeouts,
        // priority and the ETag flag are not part of it, so two requests that differ only in those
        // share a cache key. Changing a parameter after construction changes the key.
        UrlBuilder tempBuilder = new UrlBuilder(this.mUrl);
        return tempBuilder.addParams(mParameters).toString();
    }

    public NetworkResponseListener getResponseListener() {
        return mResponseListener;
    }

    public void setResponseListener(NetworkResponseListener responseListener) {
        this.mResponseListener = responseListener;
    }

    public NetworkResponseDownloadListener getDownloadListener() {
        return mDownloadListener;
    }

    public void setDownloadListener(NetworkResponseDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    /**
     * Will replace any previously added parameters for this request.
     */
    public void setParameters(Map<String, String> parameters) {
        Validate.notNull(parameters, "parameters");
        // Stored as is, not copied; addParameter, addParameters and removeParameter then modify
        // the caller's map.
        this.mParameters = parameters;
    }

    /**
     * Adds all given parameters to the existing map of parameters.
     */
    public void addParameters(Map<String, String> parameters) {
        Validate.notNull(parameters, "parameters");
        this.mParameters.putAll(parameters);
    }

    /**
     * Will overwrite the previous value of the given key as the underlying data structure
     * of parameters is a {@link Map}
     */
    public void addParameter(String key, String value) {
        Validate.notNull(key, "key");
        Validate.notNull(value, "value");
        mParameters.put(key, value);
    }

    /**
     * Removes parameter with given key from the underlying data structure
     */
    public void removeParameter(String key) {
        Validate.notNull(key, "key");
        mParameters.remove(key);
    }

    /**
     * Get all parameters currently available on this request
     */
    public Map<String, String> getParameters() {
        // Returns the stored map itself; changes to it show up in toCacheKey() and toString().
        return mParameters;
    }

    public int getRetryAttempts() {
        return mRetryAttempts;
    }

    /**
     * @param retryAttempts
     *            number of times to retry this request if there is a failure.
     */
    public void setRetryAttempts(int retryAttempts) {
        this.mRetryAttempts = retryAttempts;
    }

    public Postable getHandler() {
        return mHandler;
    }

    public void setHandler(Postable handler) {
        this.mHandler = handler;
    }

    public void setSerialRunId(String serialRunId) {
        this.mSerialRunId = serialRunId;
    }

    public String getSerialRunId() {
        return mSerialRunId;
    }

    @Override
    public String toString() {
        // The URL is shown with its parameters re-joined. Priority and the ETag flag are left out.
        return new ToStringBuilder(this, new ShortToStringStyle()).append("urlWithParams",
                new UrlBuilder(mUrl).addParams(mParameters).toString()).append("mRawHeader", mRawHeader)
                .append("mConnectionTimeout", mConnectionTimeout).append("mRequestTimeout", mRequestTimeout)
                .append("mCacheTimeout", mCacheTimeout).append("mResponseListener", mResponseListener)
                .append("mDownloadListener", mDownloadListener).append("mRetryAttempts", mRetryAttempts)
                .append("mHandler", mHandler).append("mSerialRunId", mSerialRunId).toString();
    }
}
