package com.ixletor.core.config.exposed.mockimpl.network;

import android.content.Context;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;
import com.ixletor.core.config.exposed.network.impl.AbstractNetworkManager;
import com.ixletor.core.config.exposed.util.UrlBuilder;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import org.apache.commons.lang3.Validate;

/**
 * A QuickPlay {@link INetworkManager} for mocking network responses with put / post ( bytes and
 * {@link NetworkUploadInterface} ) supported.
 * <p>End users would configure the MockNetworkManager by calling
 * {@link #setResponse(Comparable, String)}, {@link #setErrorResponse(Comparable, int)}. This would
 * hook requests to be compared with the first argument (A {@link Comparable} with
 * {@link NetworkRequest} ) and then returning the depicted value.
 * </p>
 * <h1>Example Usage</h1>
 * <p>
 * You would mock calls from getting a bookmarks session
 * 
 * <code>
 *      MockNetworkManager networkManager = new MockNetworkManager(context, threadPool);
 *      networkManager.setResponse(new PathComparator("/v2/bookmarks/session"), "{}");
 * </code>
 * 
 * </p>
 */
public class MockNetworkManager extends AbstractNetworkManager {
    /**
     * Matchers in registration order. The first whose compareTo returns 0 wins, so an earlier
     * registration shadows a later one for the same request. Entries are never removed.
     */
    private List<Pair<Comparable<NetworkRequest>, MockNetworkCall>> responses =
            new ArrayList<Pair<Comparable<NetworkRequest>, MockNetworkCall>>();
    /**
     * Default for unmatched requests is an empty body. This object is also what the verb methods
     * compare by identity to detect "no match".
     */
    private MockNetworkCall onNoResponseCall = new MockStringResponse("");
    /**
     * When set, unmatched requests are forwarded here instead of going through this manager.
     */
    private INetworkManager onNoResponseManager = null;
    private Set<NetworkConnectivityListener> mNetworkListeners =
            new HashSet<NetworkConnectivityListener>();
    /**
     * Null leaves each request's own retry count untouched.
     */
    private Integer overrideRetryAttempts = null;
    /**
     * Null means the status comes from the superclass.
     */
    private NetworkStatus mNetworkStatus = null;

    public MockNetworkManager(Context context, ThreadPool threadPool) {
        super(context, threadPool);
    }

    /**
     * Sets a response based off a URL Added responses are checked in order given.
     * 
     * @param matcher Used to determine if this is the "correct" GET or POST to return. A matcher
     *        that returns 0 denotes that this is the response called for the request
     * @param responseData A String response to return
     */
    public void setResponse(Comparable<NetworkRequest> matcher, String responseData) {
        setResponse(matcher, new MockStringResponse(responseData));
    }

    /**
     * Sets a response based off a URL Added responses are checked in order given.
     * 
     * @param matcher Used to determine if this is the "correct" GET or POST to return. A matcher
     *        that returns 0 denotes that this is the response called for the request
     * @param responseData A {@link MockNetworkCall} to run for matching requests
     */
    public void setResponse(Comparable<NetworkRequest> matcher, MockNetworkCall responseData) {
        responses.add(Pair.create(matcher, responseData));
    }

    /**
     * Sets up the mock provider to always respond a certain http status code.
     * 
     * @param matcher The matcher for the request
     * @param httpStatusCode The HTTP status code to return.
     */
    public void setErrorResponse(Comparable<NetworkRequest> matcher, int httpStatusCode) {
        // Each call builds a fresh response. For example, status 404 gives the body "Error 404",
        // that code and a duration of 100.
        MockNetworkCall resp = new MockNetworkCall() {
            @Override
            public NetworkResponse sendHTTPRequest(final NetworkRequest request,
                    final HttpMethod httpMethod, final byte[] data,
                    final NetworkUploadInterface callback) throws Exception {
                byte[] responseBytes = ("Error " + httpStatusCode).getBytes();
                return new NetworkResponse.Builder().setHeaders(null)
                        .setResponseBytes(responseBytes).setRequest(request)
                        .setResponseCode(httpStatusCode)
                        .setNetworkErrorInfo(createErrorInfo(request, httpStatusCode, "Error", responseBytes))
                         .setDuration(100).build();
            }
        };
        responses.add(Pair.create(matcher, resp));
    }

    /**
     * Sets up the mock provider to always respond with a certain exception
     * 
     * @param matcher The matcher for the request
     * @param ioException The error to thrown
     */
    public void setErrorResponse(Comparable<NetworkRequest> matcher, final Exception ioException) {
        MockNetworkCall resp = new MockNetworkCall() {
            @Override
            public NetworkResponse sendHTTPRequest(final NetworkRequest request,
                    final HttpMethod httpMethod, final byte[] data,
                    final NetworkUploadInterface callback) throws Exception {
                // The same exception instance is thrown on every matching request.
                throw ioException;
            }
        };
        responses.add(Pair.create(matcher, resp));
    }

    /**
     * Posts a request with the option to upload a file.
     * 
     * @param request The request to send
     * @param callback A callback to get upload progress
     */
    @Override
    public Future<NetworkResponse> post(NetworkRequest request, NetworkUploadInterface callback) {
        try {
            // Identity check: a matcher registered with the very same object as onNoResponseCall
            // is treated as unmatched and forwarded too. Matchers run here and again in
            // sendHTTPRequest, so they must give the same answer both times.
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.post(request, callback);
        } catch (MalformedURLException e) {
            // The overridden signature cannot declare MalformedURLException.
            throw new RuntimeException(e);
        }
        // Changes the caller's request, so the override stays on it after this call.
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.post(request, callback);
    }

    @Override
    public Future<NetworkResponse> post(NetworkRequest request, byte[] data) {
        // Same pass-through and retry rules as the upload variant above; get, put and delete
        // follow them too.
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.post(request, data);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.post(request, data);
    }

    /**
     * Sends a GET Request.
     * 
     * @param request The request to send
     * @return The Future response. See {@link INetworkManager} details on expected return values
     *         from the request
     */
    @Override
    public Future<NetworkResponse> get(NetworkRequest request) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.get(request);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.get(request);
    }

    @Override
    public Future<NetworkResponse> put(NetworkRequest request, NetworkUploadInterface callback) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.put(request, callback);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.put(request, callback);
    }

    @Override
    public Future<NetworkResponse> put(NetworkRequest request, byte[] data) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.put(request, data);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.put(request, data);
    }

    @Override
    public Future<NetworkResponse> delete(NetworkRequest request) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.delete(request);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.delete(request);
    }

    @Override
    protected NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod,
            byte[] body, final NetworkUploadInterface callback) throws Exception {
        // Construct the URL
        String fullURL = request.getUrl();
        if (!httpMethod.hasMessageBody() || body != null || callback != null) {
            // Assume that post has all the parameters in the body so no params added to URL.
            fullURL = new UrlBuilder(fullURL).addParams(request.getParameters()).toString();
        }
        CoreManager.aLog();
        Object[] logArgs = {fullURL.length(), fullURL};
        // Overwritten on every request, so getBuiltUrl reports only the most recent one and is
        // null before any request.
        this.mUrl = fullURL;
        // The response is chosen from the request as given; the built URL only feeds getBuiltUrl.
        return responseForRequest(request).sendHTTPRequest(request, httpMethod, body, callback);
    }

    private String mUrl;

    /**
     * Get the URL that was built from the request
     * 
     * @return The URL Used in the request after it is built
     */
    public String getBuiltUrl() {
        return mUrl;
    }

    private MockNetworkCall responseForRequest(NetworkRequest request)
            throws MalformedURLException {
        for (Pair<Comparable<NetworkRequest>, MockNetworkCall> responseEntry : responses) {
            // Only an exact 0 counts. The comparators in this package return -1 for every
            // mismatch, never a positive value.
            if (responseEntry.first.compareTo(request) == 0) { return responseEntry.second; }
        }
        return onNoResponseCall;
    }

    /**
     * @return Returns the number of times to retry requests. If 0 the request is never retried on
     *         errors. The default is null and won't override anything.
     */
    public Integer getOverrideRetryAttempts() {
        return overrideRetryAttempts;
    }

    /**
     * @param overrideRetryAttempts Set the number of times to retry requests. If 0 the request is
     *        never retried on errors
     */
    public void setOverrideRetryAttempts(Integer overrideRetryAttempts) {
        this.overrideRetryAttempts = overrideRetryAttempts;
    }

    /**
     * Sets the behavior for requests without any defined responses. The default behavior is to
     * return an empty string.
     * 
     * @param resp The MockNetworkCall to run if no response has been defined to a
     *        {@link #setResponse(Comparable, String)} call.
     */
    public void setOnNoResponseCall(MockNetworkCall resp) {
        Validate.notNull(resp, "onNoResponseCall", new Object[0]);
        // This object also becomes the identity the verb methods check before forwarding to
        // onNoResponseManager.
        this.onNoResponseCall = resp;
    }

    /**
     * Sets the behavior for requests without any defined responses. The default behavior is to
     * return an empty string.
     * 
     * @param instance An {@link INetworkManager} to call if there is no response. This is used for
     *        passing through certain unregistered requests.
     */
    public void setOnNoResponseManager(INetworkManager instance) {
        // Null turns pass-through off.
        this.onNoResponseManager = instance;
    }

    @Override
    public void addNetworkConnectivityListener(NetworkConnectivityListener listener) {
        // Kept here as well so setNetworkStatus can reach them. A HashSet holds each listener
        // once.
        mNetworkListeners.add(listener);
        super.addNetworkConnectivityListener(listener);
    }

    @Override
    public void removeNetworkConnectivityListener(NetworkConnectivityListener listener) {
        mNetworkListeners.remove(listener);
        super.removeNetworkConnectivityListener(listener);
    }

    /**
     * Overrides the reported network status and notifies the registered listeners.
     * 
     * @param status The status to report, or null to use the real one
     */
    public void setNetworkStatus(NetworkStatus status) {
        this.mNetworkStatus = status;
        for (NetworkConnectivityListener listener : mNetworkListeners) {
            // Listeners receive the value as given, so null is passed on to them even though
            // getNetworkStatus then falls back.
            listener.onNetworkStatusChanged(status);
        }
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        return this.mNetworkStatus == null ? super.getNetworkStatus() : this.mNetworkStatus;
    }
}
