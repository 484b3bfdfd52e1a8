package com.ixletor.core.config.exposed;

import android.content.Context;
import android.os.Handler;

import com.ixletor.core.config.exposed.app.IApplicationInfo;
import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;
import com.ixletor.core.config.exposed.concurrent.ExceptionListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.network.INetworkManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Getters for the thread pools, device and application info, state manager, location and network
 * managers and user logger each have a matching setter. The context, UI handler and main logger
 * have no setter here. newSerialThreadPool and newWorkerHandler create a new object on each call
 * instead of returning a shared one. A getter may return null. CoreManager.aNetworkManager and
 * aLocationManager then throw IllegalStateException, while CoreManager.aLog falls back to a
 * default logger. CoreManager.aCore only hands out implementations whose own class declares a
 * static serialVersionUID equal to its expected value. Any other implementation fails there with a
 * RuntimeException.
 */
public interface Core {

    /**
     * Returns the Android context.
     *
     * @return the {@link Context}
     */
    Context getContext();

    /**
     * Returns the {@link ThreadPool} used to schedule tasks.
     *
     * @return the {@link ThreadPool}
     */
    ThreadPool getNoWaitThreadPool();

    /**
     * Returns the executor used to schedule recurring tasks.
     *
     * @return the {@link ScheduledThreadPoolExecutor}
     */
    ScheduledThreadPoolExecutor getScheduledThreadPool();

    /**
     * Returns the executor used to run sequential tasks.
     *
     * @return the {@link ThreadPoolExecutor}
     */
    ThreadPoolExecutor getSerialThreadPoolExecutor();

    /**
     * Creates a new {@link SerialThreadPool} instance.
     * 
     * @return a {@link SerialThreadPool} instance.
     */
    SerialThreadPool newSerialThreadPool();

    /**
     * Returns the {@link Handler} for operations that must run on the UI thread.
     *
     * @return the {@link Core}'s UI {@link Handler}
     */
    Handler getUiHandler();

    /**
     * Creates a new worker {@link Handler}.
     *
     * @param aThreadName the thread name.
     * @param aExceptionListener the {@link ExceptionListener}.
     *
     * @return the new worker {@link Handler}.
     */
    Handler newWorkerHandler(String aThreadName, ExceptionListener aExceptionListener);

    /**
     * Returns the logger.
     *
     * @return the {@link Core}'s {@link ILogger}
     */
    ILogger getLogger();

    /**
     * Returns the logger for user specific information.
     *
     * @return the {@link Core}'s user {@link ILogger}
     */
    ILogger getUserLogger();

    /**
     * Returns the {@link INetworkManager}.
     *
     * @return the {@link Core}'s {@link INetworkManager}
     */
    INetworkManager getNetworkManager();

    /**
     * Returns the {@link IDeviceInfo}.
     *
     * @return the {@link Core}'s {@link IDeviceInfo}
     */
    IDeviceInfo getDeviceInfo();

    /**
     * Returns the {@link IApplicationInfo}.
     *
     * @return the {@link Core}'s {@link IApplicationInfo}.
     */
    IApplicationInfo getApplicationInfo();

    /**
     * Returns the {@link ApplicationStateManager}.
     *
     * @return the {@link Core}'s {@link ApplicationStateManager}
     */
    ApplicationStateManager getAppBackgroundStateManager();

    /**
     * Returns the {@link ILocationManager}.
     *
     * @return the {@link ILocationManager}
     */
    ILocationManager getLocationManager();

    /**
     * Sets the {@link ScheduledThreadPoolExecutor}.
     *
     * @param scheduledThreadPool the {@link ScheduledThreadPoolExecutor}
     */
    void setScheduledThreadPool(ScheduledThreadPoolExecutor scheduledThreadPool);

    /**
     * Sets the {@link IDeviceInfo}.
     *
     * @param deviceInfo the {@link IDeviceInfo}
     */
    void setDeviceInfo(IDeviceInfo deviceInfo);

    /**
     * Sets the {@link IApplicationInfo}.
     *
     * @param applicationInfo the {@link IApplicationInfo}
     */
    void setApplicationInfo(IApplicationInfo applicationInfo);

    /**
     * Sets the {@link ApplicationStateManager}.
     *
     * @param applicationStateManager the {@link ApplicationStateManager}
     */
    void setAppBackgroundStateManager(ApplicationStateManager applicationStateManager);

    /**
     * Sets the {@link ILocationManager}.
     *
     * @param locationManager the {@link ILocationManager}
     */
    void setLocationManager(ILocationManager locationManager);

    /**
     * Sets the {@link ThreadPool}.
     *
     * @param threadPool the {@link ThreadPool}
     */
    void setNoWaitThreadPool(ThreadPool threadPool);

    /**
     * Sets the {@link ThreadPoolExecutor}.
     *
     * @param serialThreadPool the {@link ThreadPoolExecutor}
     */
    void setSerialThreadPoolExecutor(ThreadPoolExecutor serialThreadPool);

    /**
     * Sets the network manager.
     *
     * @param networkManager the {@link INetworkManager}
     */
    void setNetworkManager(INetworkManager networkManager);

    /**
     * Sets the user logger.
     *
     * @param userLogger the {@link ILogger}
     */
    void setUserLogger(ILogger userLogger);

    /**
     * Shuts down the {@link Core} instance.
     */
    void shutdownCore();

}
