/*
 * Builds a Core for tests from in-memory mocks: the constructor creates the device, location,
 * network and application info from the given Context, along with the thread pools and a
 * main-thread Handler. Getters return those objects. The pool, network and location setters
 * replace them after casting the argument to its mock type, so later getters return the
 * replacement. Several members do nothing: the user-logger, device-info, application-info and
 * app-state setters discard their argument, and getUserLogger, getAppBackgroundStateManager and
 * newWorkerHandler return null.
 */
package com.ixletor.core.config.exposed.mockimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.app.DefaultApplicationInfo;
import com.ixletor.core.config.exposed.app.IApplicationInfo;
import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;
import com.ixletor.core.config.exposed.concurrent.ExceptionListener;
import com.ixletor.core.config.exposed.concurrent.LoggingThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.NamedThreadFactory;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.mockimpl.concurrent.SynchronousScheduledThreadPool;
import com.ixletor.core.config.exposed.mockimpl.concurrent.SynchronousThreadPool;
import com.ixletor.core.config.exposed.mockimpl.network.MockNetworkManager;
import com.ixletor.core.config.exposed.network.INetworkManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * Mock implementation of the {@link Core} container interface that allows for testing of external code.
 */
public class MockCore implements Core {
    private static final long serialVersionUID = 16433134L;

    private MockDeviceInfo deviceInfo;
    private MockLocationManager locationManager;

    private MockNetworkManager networkManager;
    private SynchronousThreadPool mNoWaitThreadPool;
    private ThreadPoolExecutor mSerialExecutorThreadPool;
    private SynchronousScheduledThreadPool mScheduledThreadPool;
    private ILogger mLogger;
    private Context mContext;
    private Handler mUiHandler;

    private DefaultApplicationInfo applicationInfo;

    public MockCore(Context context) {
        deviceInfo = new MockDeviceInfo();
        mNoWaitThreadPool = new SynchronousThreadPool();
        mScheduledThreadPool = new SynchronousScheduledThreadPool();
        locationManager = new MockLocationManager();

        mContext = context;
        // The network manager gets its own SynchronousThreadPool rather than mNoWaitThreadPool, so
        // replacing the no-wait pool later does not affect it.
        networkManager = new MockNetworkManager(context, new SynchronousThreadPool());
        applicationInfo = new DefaultApplicationInfo(context);
        // Read as ThreadPoolExecutor arguments, this means a core of 3, an unbounded maximum and a
        // SynchronousQueue. Tasks go straight to a thread, a task that arrives when no thread is
        // idle gets a new one, and idle threads beyond three end after 60 seconds. The factory
        // receives the runtime class's simple name, so a subclass names its threads after itself.
        mSerialExecutorThreadPool = new LoggingThreadPoolExecutor(3, Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory(getClass().getSimpleName()));
        // The Handler is bound to the main Looper, so posted work runs on the UI thread whichever
        // thread constructs this object.
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setUserLogger(ILogger userLogger) {
    }

    @Override
    public ILogger getUserLogger() {
        return null;
    }


    @Override
    public MockNetworkManager getNetworkManager() {
        return networkManager;
    }

    @Override
    public void setNetworkManager(INetworkManager networkManager) {
        // Validate.notNull throws NullPointerException on null. The cast then throws
        // ClassCastException for any INetworkManager that is not a MockNetworkManager, which
        // getNetworkManager's return type requires.
        Validate.notNull(networkManager, "networkManager");
        this.networkManager = (MockNetworkManager) networkManager;
    }

    @Override
    public MockLocationManager getLocationManager() {
        return locationManager;
    }

    @Override
    public void setLocationManager(ILocationManager locationManager) {
        Validate.notNull(locationManager, "locationManager");
        this.locationManager = (MockLocationManager) locationManager;

    }

    @Override
    public MockDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void setDeviceInfo(IDeviceInfo deviceInfo) {
    }

    @Override
    public IApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    @Override
    public void setApplicationInfo(IApplicationInfo applicationInfo) {
    }

    @Override
    public ThreadPoolExecutor getSerialThreadPoolExecutor() {
        return mSerialExecutorThreadPool;
    }

    @Override
    public void setSerialThreadPoolExecutor(ThreadPoolExecutor serialThreadPool) {
        // Accepts null without a check. Serial pools already made by newSerialThreadPool keep the
        // executor they were built with; only pools made later use this one.
        this.mSerialExecutorThreadPool = serialThreadPool;
    }

    @Override
    public SerialThreadPool newSerialThreadPool() {
        // Each call wraps whichever executor is current, so many serial pools can share one
        // underlying executor.
        return new SerialThreadPoolExecutor(getSerialThreadPoolExecutor());
    }

    @Override
    public SynchronousThreadPool getNoWaitThreadPool() {
        return mNoWaitThreadPool;
    }

    @Override
    public void setNoWaitThreadPool(ThreadPool threadPool) {
        Validate.notNull(threadPool, "threadPool");
        mNoWaitThreadPool = (SynchronousThreadPool) threadPool;
    }

    @Override
    public SynchronousScheduledThreadPool getScheduledThreadPool() {
        return mScheduledThreadPool;
    }

    @Override
    public void setScheduledThreadPool(ScheduledThreadPoolExecutor scheduledThreadPool) {
        Validate.notNull(scheduledThreadPool, "scheduledThreadPool");
        mScheduledThreadPool = (SynchronousScheduledThreadPool) scheduledThreadPool;
    }

    @Override
    public void shutdownCore() {
        // The synchronous pools and the network manager are not touched.
        mSerialExecutorThreadPool.shutdown();
    }

    @Override
    public ApplicationStateManager getAppBackgroundStateManager() {
        return null;
    }

    @Override
    public void setAppBackgroundStateManager(ApplicationStateManager appBackgroundMonitor) {

    }

    /**
     * Not part of Core, and the only way to set what getLogger returns, which is null until this
     * is called.
     */
    public void setLogger(ILogger logger) {
        mLogger = logger;
    }


    @Override
    public ILogger getLogger() {
        return mLogger;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Handler newWorkerHandler(String name, ExceptionListener exceptionListener) {
        return null;
    }

    @Override
    public Handler getUiHandler() {
        return mUiHandler;
    }
}
