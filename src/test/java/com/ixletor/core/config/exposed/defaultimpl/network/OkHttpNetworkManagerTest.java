/*
 * Exercises the core's network manager, built by DefaultCore, against a MockWebServer that is
 * started fresh for every test. Each test queues canned responses and sends requests built from
 * the server's own URL. It waits on the returned Future for up to ten seconds, then checks the
 * NetworkResponse, what the response listener heard and what the server recorded. Together the
 * tests cover the four HTTP verbs, binary bodies, HTTP errors, retries, the switch that refuses
 * requests, conditional requests answered from a data cache, and connectivity broadcasts.
 */
package com.ixletor.core.config.exposed.defaultimpl.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.defaultimpl.DefaultCore;
import com.ixletor.core.config.exposed.defaultimpl.cache.CacheHelper;
import com.ixletor.core.config.exposed.defaultimpl.cache.DataCacheManager;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The core's network manager, as DefaultCore builds it, against a local MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpNetworkManagerTest {

    private MockWebServer server;
    private Core core;
    private INetworkManager networkManager;

    /**
     * A new server and a new core for each test keep queued responses, recorded requests and
     * settings such as the allow-requests flag from carrying over into other tests.
     */
    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        core = new DefaultCore(RuntimeEnvironment.getApplication());
        networkManager = core.getNetworkManager();
    }

    @After
    public void tearDown() throws Exception {
        // The core is shut down before the server in every test, including failing ones.
        core.shutdownCore();
        server.shutdown();
    }

    /**
     * Requests are built from server.url so they hit the port this run's server bound. The path
     * may already hold a query string.
     */
    private NetworkRequest request(String path) {
        return new NetworkRequest(server.url(path).toString());
    }

    /**
     * The ten-second limit turns a request that never completes into a TimeoutException and a
     * failed test, rather than a hang.
     */
    private static NetworkResponse await(java.util.concurrent.Future<NetworkResponse> future) throws Exception {
        return future.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void eachVerbReachesTheServerWithItsBody() throws Exception {
        // Four responses are queued, one for each request below; MockWebServer hands them out in
        // the order they were queued.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("ok"));
        }
        // The path already has an encoded space, and addParameter appends a second parameter. The
        // server is expected to see "/items?q=a+b&page=2", so the space comes back as a plus and
        // page follows the existing query.
        NetworkRequest get = request("/items?q=a%20b");
        get.addParameter("page", "2");
        assertEquals("ok", new String(await(networkManager.get(get)).getResponseBytes()));
        await(networkManager.post(request("/items"), "{\"n\":1}".getBytes()));
        await(networkManager.put(request("/items/7"), "{\"n\":2}".getBytes()));
        await(networkManager.delete(request("/items/7")));

        // takeRequest returns requests in arrival order. That order matches the calls above
        // because each call waited for its response before the next one started.
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        assertEquals("/items?q=a+b&page=2", recorded.getPath());
        recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("{\"n\":1}", recorded.getBody().readUtf8());
        recorded = server.takeRequest();
        assertEquals("PUT", recorded.getMethod());
        assertEquals("/items/7", recorded.getPath());
        assertEquals("{\"n\":2}", recorded.getBody().readUtf8());
        recorded = server.takeRequest();
        assertEquals("DELETE", recorded.getMethod());
        // A DELETE is expected to reach the server with an empty body.
        assertEquals(0, recorded.getBodySize());
    }

    @Test
    public void binaryBodyComesBackByteForByte() throws Exception {
        // Setting each byte to (byte) i covers every byte value twice, for example i = 128 gives
        // -128. Sequences that are not valid UTF-8 are included, so any text decoding along the
        // way would change the array.
        byte[] body = new byte[512];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));

        NetworkResponse response = await(networkManager.get(request("/licence")));

        assertEquals(200, response.getResponseCode());
        assertArrayEquals(body, response.getResponseBytes());
    }

    @Test
    public void serverErrorArrivesAsNetworkErrorInfo() throws Exception {
        // A 404 that has a body is expected to go to onError and not to onFinished. The same error
        // is also attached to the response the Future returns.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        final AtomicReference<NetworkErrorInfo> error = new AtomicReference<NetworkErrorInfo>();
        final AtomicReference<NetworkResponse> finished = new AtomicReference<NetworkResponse>();
        NetworkRequest request = request("/streams/1");
        request.setResponseListener(new NetworkResponseListenerModel() {
            @Override
            public void onFinished(NetworkRequest request, NetworkResponse response) {
                finished.set(response);
            }

            @Override
            public void onError(NetworkRequest request, NetworkErrorInfo errorInfo) {
                error.set(errorInfo);
            }
        });

        NetworkResponse response = await(networkManager.get(request));

        // onFinished must not be called for an error status.
        assertNull(finished.get());
        NetworkErrorInfo info = error.get();
        assertNotNull(info);
        // The error the listener received must equal the one on the returned response.
        assertEquals(response.getNetworkErrorInfo(), info);
        assertEquals(NetworkErrorCode.HTTP_ERROR.getErrorCode(), info.getErrorCode());
        assertEquals(404, info.getHttpStatusCode());
        assertEquals(404, info.getNetworkResponse().getResponseCode());
        // The error carries the server's body as text, the HTTP status and the request URL, so a
        // caller can report all three without holding the response.
        assertEquals("missing", info.getNetworkResponseString());
        assertEquals(request.getUrl(), info.getUrl());
    }

    @Test
    public void failedRequestIsRetriedAsConfigured() throws Exception {
        // The first attempt gets the 503 and the single retry gets the 200. The result is
        // therefore "second", after two requests in total.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("second"));
        NetworkRequest retried = request("/events");
        retried.setRetryAttempts(1);

        NetworkResponse response = await(networkManager.get(retried));

        assertEquals("second", new String(response.getResponseBytes()));
        assertEquals(2, server.getRequestCount());

        // -1 takes the configured default, which is no retry
        server.enqueue(new MockResponse().setResponseCode(503));
        // This response must remain unserved: the request count goes from 2 to 3, not 4, and the
        // 503 comes back as the error.
        server.enqueue(new MockResponse().setBody("not asked"));
        response = await(networkManager.get(request("/events")));
        assertEquals(503, response.getNetworkErrorInfo().getHttpStatusCode());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void requestsAreRefusedWhileNotAllowed() throws Exception {
        // The flag is set on this core's own network configuration, and a new core is built for
        // each test.
        networkManager.getNetworkConfiguration().setAllowNetworkRequests(false);
        final AtomicReference<NetworkErrorInfo> error = new AtomicReference<NetworkErrorInfo>();
        NetworkRequest request = request("/catalog");
        request.setResponseListener(new NetworkResponseListenerModel() {
            @Override
            public void onError(NetworkRequest request, NetworkErrorInfo errorInfo) {
                error.set(errorInfo);
            }
        });

        // While requests are refused, the Future yields null, the listener gets UNAVAILABLE_ERROR,
        // and the server sees no request at all.
        assertNull(await(networkManager.get(request)));

        assertEquals(NetworkErrorCode.UNAVAILABLE_ERROR.getErrorCode(), error.get().getErrorCode());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void notModifiedAnswerIsServedFromTheDataCache() throws Exception {
        // A data cache is installed on the manager before any request is made, so the first
        // response can be stored for the second request to use.
        networkManager.setDataCache(new DataCacheManager(
                CacheHelper.getInstance(RuntimeEnvironment.getApplication()).tryGetCache(), 100));
        // The first answer carries an ETag; the second is a bare 304 with no body.
        server.enqueue(new MockResponse().setHeader("ETag", "\"v1\"").setBody("catalog v1"));
        server.enqueue(new MockResponse().setResponseCode(304));

        NetworkRequest first = request("/catalog");
        // Both requests get the same cache timeout of 60. The test expects this to make the first
        // response cached and the second sent as a conditional request.
        first.setCacheTimeout(60);
        await(networkManager.get(first));
        NetworkRequest second = request("/catalog");
        second.setCacheTimeout(60);
        NetworkResponse response = await(networkManager.get(second));

        // The first recorded request is skipped. The second must carry If-None-Match with the
        // first response's ETag, quotes included.
        server.takeRequest();
        assertEquals("\"v1\"", server.takeRequest().getHeader("If-None-Match"));
        // The 304 must come back as a success that holds the cached body, not as an error.
        assertNull(response.getNetworkErrorInfo());
        assertEquals("catalog v1", new String(response.getResponseBytes()));
    }

    @Test
    public void connectivityListenersHearAChangeOfNetwork() {
        final List<NetworkStatus> heard = new ArrayList<NetworkStatus>();
        networkManager.addNetworkConnectivityListener(new NetworkConnectivityListener() {
            @Override
            public void onNetworkStatusChanged(NetworkStatus networkStatus) {
                heard.add(networkStatus);
            }
        });
        // Robolectric's shadow of this ConnectivityManager lets the test set the active network
        // before each broadcast.
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Each change is made by setting the active network, sending CONNECTIVITY_ACTION and
        // idling the main looper so the receiver runs. The first change is to connected Wi-Fi, the
        // second to no active network.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two statuses are expected, in broadcast order: Wi-Fi access first, then no
        // access.
        assertEquals(2, heard.size());
        assertEquals(NetworkStatus.WIFI_NETWORK_ACCESS, heard.get(0));
        assertEquals(NetworkStatus.NO_NETWORK_ACCESS, heard.get(1));
        // With no active network left, the manager reports its network name as "UNKNOWN".
        assertEquals("UNKNOWN", networkManager.getNetworkName());
    }
}
