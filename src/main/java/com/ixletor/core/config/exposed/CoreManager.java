package com.ixletor.core.config.exposed;

import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.AndroidLogger;
import com.ixletor.core.config.exposed.logging.FormattingLogger;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.logging.ThreadLogger;
import com.ixletor.core.config.exposed.logging.TraceLogger;
import com.ixletor.core.config.exposed.network.INetworkManager;

import java.lang.reflect.Field;

/**
 * Replaces the factory for all later calls; null makes aCore throw and aLog fall back to the
 * default logger.
 */
public abstract class  CoreManager {

    private static ILogger defaultLogger = null;
    private static CoreManager instance = null;

    public static void setInstance(CoreManager factory) {
        instance = factory;
    }

    public static CoreManager getInstance() {
        return instance;
    }

    /**
     * Gets the {@link Core} instance for config.
     *
     * @return The core
     *
     * @throws IllegalStateException if the config instance is not set or the config is invalid
     *
     * @see Core
     */
    public static Core aCore() throws IllegalStateException {
        // getCore() is called again and validated on every call, so nothing is cached here.
        if (instance == null) {
            throw new IllegalStateException("ConfigFactory instance not set");
        }
        Core microCore = instance.getCore();
        if (microCore == null) {
            throw new IllegalStateException("ConfigFactory " + instance + " returns null configuration");
        }

        validateCore(microCore);

        return microCore;
    }

    private static void validateCore(Core microCore) {
        try {
            // getDeclaredField only sees fields declared on the concrete class, so a subclass of
            // an accepted Core fails unless it declares its own field.
            Field serialVersionUID = microCore.getClass().getDeclaredField("serialVersionUID");
            serialVersionUID.setAccessible(true);
            // getLong(null) needs a static field; an instance field throws NullPointerException,
            // which ends up wrapped below.
            if (serialVersionUID.getLong(null) != 16433134L) {
                throw new UnsupportedOperationException("Only AELCore and MockCore is supported by setConfigComponents for VSTB 5.4 release");
            }
        } catch (Exception e) {
            // Every failure, including the value mismatch above, reaches the caller as a
            // RuntimeException with the original as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the network manager instance from {@link Core}.
     *
     * @return The {@link INetworkManager}
     *
     * @throws IllegalStateException if {@link INetworkManager} is not configured in the core
     */
    public static INetworkManager aNetworkManager() throws IllegalStateException {
        Core core = aCore();
        INetworkManager networkManager = core.getNetworkManager();
        if (networkManager == null) {
            throw new IllegalStateException("Core " + core + " NetworkManager not set");
        }
        return networkManager;
    }

    /**
     * Gets the location manager instance from {@link Core}.
     *
     * @return The {@link ILocationManager}
     *
     * @throws IllegalStateException if {@link ILocationManager} is not configured in the core
     */
    public static ILocationManager aLocationManager() {
        Core microCore = aCore();
        ILocationManager locationManager = microCore.getLocationManager();
        if (locationManager == null) {
            throw new IllegalStateException("Core " + microCore + " LocationManager not set");
        }
        return locationManager;
    }

    /**
     * Gets the logger instance from {@link Core}, or a default logger if none is configured.
     *
     * @return The logger
     */
    public static ILogger aLog() {
        // Unlike aCore, this never throws for a missing factory, core or logger, and it skips the
        // serialVersionUID check.
        if (instance != null) {
            Core microCore = instance.getCore();
            if (microCore != null) {
                ILogger logger = microCore.getLogger();
                if (logger != null) {
                    return logger;
                }
            }
        }
        // The default logger is built at most once, under the class lock, and is shared by all
        // callers.
        synchronized (CoreManager.class) {
            if (defaultLogger == null) {
                ILogger base = new AndroidLogger("core", null);
                // The wrappers nest inside out, with FormattingLogger outermost and AndroidLogger
                // innermost. The pattern prints the second format argument, a tab, then the first
                // argument in parentheses.
                ILogger wrapper = new ThreadLogger(base, "%2$s\t(%1$s)");
                wrapper = new TraceLogger(wrapper);
                wrapper = new FormattingLogger(wrapper);
                defaultLogger = wrapper;
            }
            return defaultLogger;
        }
    }

    /**
     * The {@link Core} implementation defining Platform behavior.
     *
     * @return The {@link Core}
     */
    public abstract Core getCore();

}
