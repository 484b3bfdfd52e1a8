/*
 * Drives DRMAgentServiceManager through association and then opening, using an in-line
 * DRMAgentService whose open handler succeeds at once, and records which manager listener
 * callbacks fire. The plugin and the manager listener are dynamic proxies built by stub(), so only
 * the methods the test cares about give an answer. The serial pool runs each posted Runnable on
 * the calling thread, which makes the flow synchronous, so the assertion can run straight after
 * the two requests. The expected result is association first, then opening, and nothing else.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.Cancellable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An associated DRM agent that is asked to open and opens is reported to the playback side as opened.
 */
@RunWith(RobolectricTestRunner.class)
public class DRMAgentServiceManagerTest {

    @Test
    public void anAssociatedAgentThatOpensIsReportedAsOpened() {
        final PlaybackItem item = new PlaybackUrlItem("http://127.0.0.1/video.m3u8");
        // Only handleOpenRequest does anything; the license, proxy license and close handlers are
        // empty, so their listeners are never called.
        final DRMAgentService service = new DRMAgentService(null, item) {
            @Override
            protected void handleProxyLicenseRequest(MediaAuthorizationObject authorization,
                    GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> listener) {
            }

            @Override
            protected void handleLicenseRequest(MediaAuthorizationRequester requester,
                    DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> listener) {
            }

            @Override
            protected void handleOpenRequest(PlayerPluginInterface playerPlugin, PlayerInterface player,
                    MediaAuthorizationRequester requester, GenericFutureListener<Object, PluginAgentErrorInfo> listener) {
                try {
                    // Reports success at once, with this service as the source and a plain string
                    // as the result; any exception from the listener is rethrown as
                    // IllegalStateException, so it fails the test.
                    listener.onSuccess(this, "agent");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            protected void handleCloseRequest(FutureCallbackListener<Void> listener) {
            }
        };
        // The plugin hands the service over synchronously: on requestDRMAgentService, argument
        // index 2 is taken as the service listener and told the service is ready.
        // getNumberOfSimultaneousServicesAllowed answers 1. Every other method answers null, so
        // any other method with a primitive return type would throw if the manager called it.
        DRMAgentPluginInterface plugin = stub(DRMAgentPluginInterface.class, (proxy, method, args) -> {
            if (method.getName().equals("requestDRMAgentService")) {
                ((DRMAgentPluginInterface.DRMAgentPluginServiceListener) args[2]).onServiceReady(service);
            }
            return method.getName().equals("getNumberOfSimultaneousServicesAllowed") ? 1 : null;
        });
        final List<String> told = new ArrayList<String>();
        // post runs the task on the caller's thread and reports it as accepted, so all the work
        // the manager posts has finished before each manager call returns. Both submit methods
        // return null, so the test holds only while this path uses post alone.
        DRMAgentServiceManager manager = new DRMAgentServiceManager(plugin, new SerialThreadPool() {
            @Override
            public boolean post(Runnable runnable) {
                runnable.run();
                return true;
            }

            @Override
            public <T> Cancellable submit(Callable<T> task) {
                return null;
            }

            @Override
            public Cancellable submit(Runnable runnable) {
                return null;
            }

            @Override
            public void shutdown() {
            }

            @Override
            public void sleep(int sleepTimeInMillis) {
            }
        });
        // Records each listener method name in call order, for the comparison at the end.
        manager.setListener(stub(DRMAgentServiceManagerListener.class, (proxy, method, args) -> {
            told.add(method.getName());
            return null;
        }));
        // Only getPlaybackItem is real; it returns the same item the service was built with. The
        // context, callback service and player plugin are null, and no license is requested in
        // advance.
        DRMAgentServiceRequest request = new DRMAgentServiceRequest() {
            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public DRMAgentServiceCallbackHandler getDRMAgentCallbackService() {
                return null;
            }

            @Override
            public PlaybackItem getPlaybackItem() {
                return item;
            }

            @Override
            public PlayerPluginInterface getPlayerPluginInterface() {
                return null;
            }

            @Override
            public boolean getShouldPreRequestLicense() {
                return false;
            }
        };

        // Association first: through the plugin proxy, the service-ready callback is expected to
        // reach the manager before this call returns.
        manager.requestDrmAgentService(request);
        // Then the open request; its two other arguments are null, and the in-line service's open
        // handler never reads them.
        manager.requestDrmAgentServiceOpen(request, null, null);

        // Exactly these two callbacks, in this order; any further listener call, such as a
        // failure, adds a name and breaks the match.
        assertEquals(Arrays.asList("onDrmAgentAssociated", "onDrmAgentOpened"), told);
    }

    /**
     * Builds a proxy implementing the one given interface; every call on it goes to answers with
     * the method and its arguments. As Proxy requires, type must be an interface.
     */
    private static <T> T stub(Class<T> type, InvocationHandler answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, answers));
    }
}
