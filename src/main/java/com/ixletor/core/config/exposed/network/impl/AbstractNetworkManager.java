/*
 * Each public request method passes into submit, which queues a pool task; the task calls execute,
 * holding the run's lock when the request has a serial run id. execute checks whether requests are
 * allowed and whether the cache can answer. It then calls sendHTTPRequest in a retry loop, writes
 * successful GET answers to the cache, and passes the outcome to deliver, fail or abort, which
 * post the listener call and return the future's value. Connectivity watching is separate: a
 * broadcast receiver stays registered while listeners exist, and this object's monitor guards the
 * receiver and the last status.
 */
package com.ixletor.core.config.exposed.network.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.cache.IDataCache;
import com.ixletor.core.config.exposed.cache.IDataCacheContainer;
import com.ixletor.core.config.exposed.concurrent.PrioritizedCallable;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkConfiguration;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkResponseListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The work every {@link INetworkManager} shares: each request runs as a task of the given thread
 * pool at the request's priority, one after another for requests with the same serial run id, is
 * retried after a failure as often as asked, may be answered from the data cache, and its
 * listener hears the outcome through the request's handler. Subclasses only send one HTTP
 * exchange in {@link #sendHTTPRequest}.
 */
public abstract class AbstractNetworkManager implements INetworkManager {

    /**
     * findHeader looks this name up in the cached headers without regard to case.
     */
    private static final String ETAG_HEADER_KEY = "ETag";
    /**
     * getCacheResponse reports a cache miss under this status, and a 304 answer from the server is
     * never written to the cache.
     */
    private static final int HTTP_NOT_MODIFIED = 304;
    /**
     * Error responses with a status of 500 or more are retried; an error with a lower status ends
     * the loop at once.
     */
    private static final int HTTP_FIRST_SERVER_ERROR = 500;

    private final Context mContext;
    private final ThreadPool mThreadPool;
    /**
     * Each manager has one instance, and execute reads it on every request, so a change through a
     * setter applies to requests that start afterwards.
     */
    private final NetworkConfiguration mNetworkConfiguration = new NetworkConfiguration();
    /**
     * Volatile, and execute reads it once into a local variable, so one request keeps using the
     * same cache even if setDataCache runs during it; null turns off both reading and writing.
     */
    private volatile IDataCache mDataCache;

    /**
     * Copy-on-write, so onConnectivityChanged can iterate without the monitor while listeners are
     * added or removed.
     */
    private final Set<NetworkConnectivityListener> mConnectivityListeners =
            new CopyOnWriteArraySet<NetworkConnectivityListener>();
    /**
     * Non-null exactly while the receiver is registered; only synchronized methods change it.
     */
    private BroadcastReceiver mConnectivityReceiver;
    /**
     * The status from the last change that was handled; a broadcast reporting the same status is
     * dropped.
     */
    private NetworkStatus mLastNetworkStatus;

    /**
     * Holds one lock per serial run id, created when first needed; access is guarded by
     * synchronizing on the map itself.
     */
    private final Map<String, ReentrantLock> mSerialLocks = new HashMap<String, ReentrantLock>();

    public AbstractNetworkManager(Context context, ThreadPool threadPool) {
        mContext = context;
        mThreadPool = threadPool;
    }

    /**
     * Sends one HTTP exchange and returns its response; a failed status comes back as a response
     * with a {@link NetworkErrorInfo} (see {@link #createErrorInfo}). Runs on a pool thread.
     *
     * @throws Exception when no response could be had
     */
    protected abstract NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod,
            byte[] body, NetworkUploadInterface uploadInterface) throws Exception;

    @Override
    public Future<NetworkResponse> get(NetworkRequest request) {
        // Each verb method passes a body array or an upload interface but never both, and GET and
        // DELETE pass neither.
        return submit(request, HttpMethod.GET, null, null);
    }

    @Override
    public Future<NetworkResponse> post(NetworkRequest request, byte[] data) {
        return submit(request, HttpMethod.POST, data, null);
    }

    @Override
    public Future<NetworkResponse> post(NetworkRequest request, NetworkUploadInterface upload) {
        return submit(request, HttpMethod.POST, null, upload);
    }

    @Override
    public Future<NetworkResponse> put(NetworkRequest request, byte[] data) {
        return submit(request, HttpMethod.PUT, data, null);
    }

    @Override
    public Future<NetworkResponse> put(NetworkRequest request, NetworkUploadInterface upload) {
        return submit(request, HttpMethod.PUT, null, upload);
    }

    @Override
    public Future<NetworkResponse> delete(NetworkRequest request) {
        return submit(request, HttpMethod.DELETE, null, null);
    }

    @Override
    public NetworkConfiguration getNetworkConfiguration() {
        return mNetworkConfiguration;
    }

    @Override
    public void setDataCache(IDataCache dataCache) {
        mDataCache = dataCache;
    }

    protected IDataCache getDataCache() {
        return mDataCache;
    }

    /**
     * @return the cached answer to the request (the body to use after a 304), or an error response
     *         when the cache does not hold it
     */
    protected NetworkResponse getCacheResponse(IDataCache cache, NetworkRequest request) {
        // The key is looked up again here rather than taken from the caller. On a miss the result
        // has a 304 code, an empty body and an HTTP error, so deliver reports it through onError.
        IDataCacheContainer container = cache.retrieveCachedData(request.toCacheKey());
        if (container == null) {
            byte[] empty = new byte[0];
            return new NetworkResponse.Builder().setRequest(request).setResponseCode(HTTP_NOT_MODIFIED)
                    .setResponseBytes(empty)
                    .setNetworkErrorInfo(createErrorInfo(request, HTTP_NOT_MODIFIED, "Not cached", empty))
                    .build();
        }
        // A hit is returned as a plain 200 with the cached headers and bytes and no error info.
        return new NetworkResponse.Builder().setRequest(request).setResponseCode(HttpURLConnection.HTTP_OK)
                .setHeaders(container.getHeaders()).setResponseBytes(container.getData()).build();
    }

    /**
     * @return the error of a request that the server answered with a failed status
     */
    protected NetworkErrorInfo createErrorInfo(NetworkRequest request, int code, String message, byte[] body) {
        // A response is built from the code and body so the error keeps the status and the body
        // text. For example, code 404 with message "Not Found" gives the description "HTTP 404 Not
        // Found from " followed by the URL.
        NetworkResponse response = new NetworkResponse.Builder().setRequest(request).setResponseCode(code)
                .setResponseBytes(body).build();
        return new NetworkErrorInfo.Builder(NetworkErrorCode.HTTP_ERROR)
                .setNetworkRequest(request)
                .setNetworkResponse(response)
                .setHttpStatusCode(code)
                .setHttpResponseMessage(message)
                .setErrorDescription("HTTP " + code + " " + message + " from " + request.getUrl())
                .build();
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        // A null context or a missing service is treated the same as having no active network.
        ConnectivityManager connectivityManager =
                (mContext == null) ? null : SystemServiceUtils.getConnectivityManager(mContext);
        NetworkInfo info = (connectivityManager == null) ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NO_NETWORK_ACCESS;
        }
        // Only Wi-Fi and Ethernet have their own status; every other connected type reports cell
        // access.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkStatus.WIFI_NETWORK_ACCESS;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkStatus.ETHERNET_NETWORK_ACCESS;
            default:
                return NetworkStatus.CELL_NETWORK_ACCESS;
        }
    }

    @Override
    public String getNetworkName() {
        ConnectivityManager connectivityManager =
                (mContext == null) ? null : SystemServiceUtils.getConnectivityManager(mContext);
        NetworkInfo info = (connectivityManager == null) ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "UNKNOWN";
        }
        String subtype = info.getSubtypeName();
        // A mobile network with a nonempty subtype name reports that name, such as "LTE"; any
        // other network reports its type name, such as "WIFI".
        return (info.getType() == ConnectivityManager.TYPE_MOBILE && subtype != null && subtype.length() > 0)
                ? subtype : info.getTypeName();
    }

    @Override
    public synchronized void addNetworkConnectivityListener(NetworkConnectivityListener listener) {
        mConnectivityListeners.add(listener);
        // The receiver is registered only when the first listener is added. The status snapshot is
        // taken before registering, so a broadcast that finds the same status notifies no one.
        if (mConnectivityReceiver == null && mContext != null) {
            mLastNetworkStatus = getNetworkStatus();
            mConnectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onConnectivityChanged();
                }
            };
            mContext.registerReceiver(mConnectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public synchronized void removeNetworkConnectivityListener(NetworkConnectivityListener listener) {
        mConnectivityListeners.remove(listener);
        // Removing the last listener unregisters the receiver; a later add registers it again with
        // a new snapshot.
        if (mConnectivityListeners.isEmpty()) {
            unregisterConnectivityReceiver();
        }
    }

    @Override
    public synchronized void shutdown() {
        // After shutdown, adding a listener registers the receiver again.
        mConnectivityListeners.clear();
        unregisterConnectivityReceiver();
    }

    /**
     * Every caller holds the monitor, which keeps the null check and the registration in step.
     */
    private void unregisterConnectivityReceiver() {
        if (mConnectivityReceiver != null) {
            mContext.unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
    }

    /**
     * Tells the listeners when the kind of network access has changed.
     */
    private void onConnectivityChanged() {
        // The status is read outside the lock and compared and stored inside it. Listeners are
        // called after the lock is released, on the thread that delivers the broadcast.
        NetworkStatus status = getNetworkStatus();
        synchronized (this) {
            if (status == mLastNetworkStatus) {
                return;
            }
            mLastNetworkStatus = status;
        }
        for (NetworkConnectivityListener listener : mConnectivityListeners) {
            listener.onNetworkStatusChanged(status);
        }
    }

    private Future<NetworkResponse> submit(final NetworkRequest request, final HttpMethod method,
            final byte[] body, final NetworkUploadInterface upload) {
        // The pool reads getPriority to order queued tasks; call then runs on a pool thread, and
        // what it returns becomes the future's result.
        return mThreadPool.submit(new PrioritizedCallable<NetworkResponse>() {
            @Override
            public int getPriority() {
                return request.getPriority();
            }

            @Override
            public NetworkResponse call() {
                String serialRunId = request.getSerialRunId();
                // A request without a serial run id runs alongside any other request.
                if (serialRunId == null) {
                    return execute(request, method, body, upload);
                }
                // The lock is held for all of execute, including retries and posting to the
                // listener, so the next request of the same run starts only after this one has
                // finished.
                ReentrantLock lock = getSerialLock(serialRunId);
                lock.lock();
                try {
                    return execute(request, method, body, upload);
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    private ReentrantLock getSerialLock(String serialRunId) {
        synchronized (mSerialLocks) {
            ReentrantLock lock = mSerialLocks.get(serialRunId);
            if (lock == null) {
                // Fair, so that requests of one serial run go out in the order they were queued.
                lock = new ReentrantLock(true);
                mSerialLocks.put(serialRunId, lock);
            }
            return lock;
        }
    }

    /**
     * Runs the request with its retries and tells its listener the outcome.
     *
     * @return the response, or null when none could be had
     */
    private NetworkResponse execute(NetworkRequest request, HttpMethod method, byte[] body,
            NetworkUploadInterface upload) {
        // Read once, so this request uses a single cache from start to end.
        IDataCache cache = mDataCache;
        // Only GET requests that have a cache timeout are read from or written to the cache during
        // normal sending.
        boolean cacheable = cache != null && method == HttpMethod.GET && request.getCacheTimeout() != null;
        // The lookup happens even for requests that can't be cached, so a GET can still be
        // answered from the cache while network requests are disallowed.
        IDataCacheContainer cached = (cache == null) ? null : cache.retrieveCachedData(request.toCacheKey());

        if (!mNetworkConfiguration.isAllowNetworkRequests()) {
            // getCacheResponse looks the key up again; if the entry is gone by then, the listener
            // receives the 304 "Not cached" error.
            if (cached != null && method == HttpMethod.GET) {
                return deliver(request, getCacheResponse(cache, request));
            }
            return fail(request, new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR)
                    .setNetworkRequest(request)
                    .setErrorDescription("Network requests are not allowed: " + request.getUrl())
                    .build());
        }

        if (cacheable && cached != null) {
            String eTag = findHeader(cached.getHeaders(), ETAG_HEADER_KEY);
            // Without ETag support or an ETag header, the cached copy is served and nothing is
            // sent. Otherwise the request goes out as a conditional request with If-None-Match.
            if (!request.isETagSupportEnabled() || eTag == null) {
                return deliver(request, getCacheResponse(cache, request));
            }
            request.addRawHeader(NetworkRequest.IF_NONE_MATCH_HEADER_KEY, eTag);
        }

        // A negative retry count means the configured default is used. For example, a count of 2
        // allows up to three attempts, and the default of 0 allows one.
        int retries = (request.getRetryAttempts() < 0)
                ? mNetworkConfiguration.getDefaultNetworkFailureRetries() : request.getRetryAttempts();
        NetworkResponse response = null;
        Exception failure = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            // Checked before each attempt, so a cancelled task stops without sending again.
            if (Thread.currentThread().isInterrupted()) {
                return abort(request);
            }
            try {
                // Cleared so that an exception from an earlier attempt doesn't remain after a
                // later attempt returns a response.
                failure = null;
                response = sendHTTPRequest(request, method, body, upload);
            } catch (Exception e) {
                // An abort ends the request at once, with no further attempts.
                if (isAbort(e)) {
                    return abort(request);
                }
                CoreManager.aLog().w("Attempt %d of %s failed: %s", attempt + 1, request.getUrl(), e);
                response = null;
                failure = e;
                // After an exception the loop moves to the next attempt; if that was the last
                // attempt, failure stays set and the request fails below.
                continue;
            }
            // The loop stops on success, on a null response, or on an error below 500. An error of
            // 500 or more leads to another attempt, and after the last attempt that error response
            // is delivered as it is.
            if (response == null || response.getNetworkErrorInfo() == null
                    || response.getResponseCode() < HTTP_FIRST_SERVER_ERROR) {
                break;
            }
        }

        if (Thread.currentThread().isInterrupted()) {
            return abort(request);
        }
        // Reaching this point with no response means every attempt threw, or sendHTTPRequest
        // returned null.
        if (failure != null || response == null) {
            return fail(request, errorFromException(request, failure));
        }
        // A 304 answer to the conditional request is not stored, so the cached entry and its ETag
        // stay unchanged.
        if (cacheable && response.getNetworkErrorInfo() == null && response.getResponseCode() != HTTP_NOT_MODIFIED) {
            cache.writeToCache(request.toCacheKey(), response.getHeaders(), response.getResponseBytes(),
                    request.getCacheTimeout().longValue());
        }
        // The response is returned even when it carries error info, so the future also holds
        // failed HTTP answers; fail and abort return null instead.
        return deliver(request, response);
    }

    private NetworkErrorInfo errorFromException(NetworkRequest request, Exception e) {
        // A timeout maps to the timeout error, and an unknown host or a refused connection maps to
        // unavailable; every other exception maps to unknown.
        NetworkErrorCode code = NetworkErrorCode.UNKNOWN_ERROR;
        if (e instanceof SocketTimeoutException) {
            code = NetworkErrorCode.TIMEOUT_ERROR;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            code = NetworkErrorCode.UNAVAILABLE_ERROR;
        }
        NetworkErrorInfo.Builder builder = new NetworkErrorInfo.Builder(code).setNetworkRequest(request)
                .setErrorDescription("Request to " + request.getUrl() + " failed: " + e);
        // e is null when sendHTTPRequest returned null without throwing; in that case no exception
        // is attached.
        if (e != null) {
            builder.setException(e);
        }
        return builder.build();
    }

    /**
     * A cancelled task is interrupted; a timeout is a failure, not an abort.
     */
    private static boolean isAbort(Exception e) {
        // SocketTimeoutException is a subclass of InterruptedIOException, so it is excluded by
        // name. The interrupt flag catches any other exception thrown after the task was
        // cancelled.
        return e instanceof InterruptedException
                || (e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException))
                || Thread.currentThread().isInterrupted();
    }

    private NetworkResponse deliver(final NetworkRequest request, final NetworkResponse response) {
        final NetworkResponseListener listener = request.getResponseListener();
        if (listener != null) {
            // The error is read once, here, and decides whether onFinished or onError is called.
            final NetworkErrorInfo error = response.getNetworkErrorInfo();
            post(request, new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        listener.onFinished(request, response);
                    } else {
                        listener.onError(request, error);
                    }
                }
            });
        }
        return response;
    }

    private NetworkResponse fail(final NetworkRequest request, final NetworkErrorInfo error) {
        final NetworkResponseListener listener = request.getResponseListener();
        if (listener != null) {
            post(request, new Runnable() {
                @Override
                public void run() {
                    listener.onError(request, error);
                }
            });
        }
        return null;
    }

    private NetworkResponse abort(final NetworkRequest request) {
        final NetworkResponseListener listener = request.getResponseListener();
        if (listener != null) {
            post(request, new Runnable() {
                @Override
                public void run() {
                    listener.onAborted(request);
                }
            });
        }
        return null;
    }

    /**
     * Runs the callback through the request's handler, or here without one.
     */
    private static void post(NetworkRequest request, Runnable callback) {
        // Without a handler, the callback runs on the pool thread before execute returns, and
        // inside the serial lock if one is held.
        Postable handler = request.getHandler();
        if (handler != null) {
            handler.post(callback);
        } else {
            callback.run();
        }
    }

    private static String findHeader(Map<String, List<String>> headers, String name) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // Header names are matched without regard to case, and only the first value of the
                // first matching name that has values is returned.
                if (name.equalsIgnoreCase(header.getKey()) && header.getValue() != null
                        && !header.getValue().isEmpty()) {
                    return header.getValue().get(0);
                }
            }
        }
        return null;
    }
}
