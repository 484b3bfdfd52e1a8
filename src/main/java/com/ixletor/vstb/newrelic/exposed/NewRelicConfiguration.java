/*
 * Describes the New Relic plugin's settings on top of the generic AbstractConfiguration. It turns
 * key names into StartupKey constants, supplies startup defaults for logging level and crash
 * reporting, and declares no runtime keys. Both constructors only pass through to the base class.
 * getId returns the plugin's own id, so this configuration and NewRelicPlugin report the same
 * identifier.
 */
package com.ixletor.vstb.newrelic.exposed;

import android.content.Context;

import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewRelicConfiguration
        extends AbstractConfiguration<NewRelicConfiguration.StartupKey, NewRelicConfiguration.RuntimeKey> {

    public NewRelicConfiguration(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    public NewRelicConfiguration(Context context) {
        super(context);
    }

    /**
     * Matching uses the enum's default toString, which is the constant name, so the comparison is
     * exact and case sensitive. "LOGGING_LEVEL" gives LOGGING_LEVEL, while "logging_level" or any
     * unlisted name throws. A null name fails on the equals call.
     */
    @Override
    protected StartupKey startupValueOf(String name) {
        if (name.equals(StartupKey.APPLICATION_KEY.toString())) {
            return StartupKey.APPLICATION_KEY;
        } else if (name.equals(StartupKey.CRASH_REPORTING.toString())) {
            return StartupKey.CRASH_REPORTING;
        } else if (name.equals(StartupKey.LOGGING_LEVEL.toString())) {
            return StartupKey.LOGGING_LEVEL;
        } else if (name.equals(StartupKey.APPLICATION_BUILD.toString())) {
            return StartupKey.APPLICATION_BUILD;
        } else if (name.equals(StartupKey.APPLICATION_VERSION.toString())) {
            return StartupKey.APPLICATION_VERSION;
        } else {
            throw new RuntimeException("Unknown configuration item: " + name);
        }
    }

    /**
     * RuntimeKey declares no constants, so no name can match and null is returned for every input.
     */
    @Override
    protected RuntimeKey runtimeValueOf(String name) {
        return null;
    }

    @Override
    protected Map<StartupKey, String> getDefaultStartupConfig() {
        // A fresh map is built on each call. Values are stored as the constant names "ERROR" and
        // "YES". APPLICATION_KEY, APPLICATION_BUILD and APPLICATION_VERSION get no default, so
        // they are absent from the map.
        Map<StartupKey, String> map = new HashMap<>();

        map.put(StartupKey.LOGGING_LEVEL, LoggingLevel.ERROR.toString());
        map.put(StartupKey.CRASH_REPORTING, CrashReporting.YES.toString());

        return map;
    }

    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context) {
        return null;
    }

    @Override
    protected Map<String, String> getDefaultUrlParams(Context context) {
        return null;
    }

    @Override
    protected Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        return new HashMap<>();
    }

    @Override
    public String getId() {
        return NewRelicPlugin.PLUGIN_ID;
    }

    public enum StartupKey {
        /**
         * NewRelic api key for Application
         */
        APPLICATION_KEY,

        /**
         * The level of logging output. Set to {@link com.ixletor.vstb.newrelic.exposed.NewRelicConfiguration.LoggingLevel#NONE} to disable logging.
         */
        LOGGING_LEVEL,

        /**
         * Enable or disable crash reporting. Set to {@link CrashReporting#NO} to disable it.
         */
        CRASH_REPORTING,

        APPLICATION_BUILD,

        APPLICATION_VERSION
    }

    /**
     * Levels of logging.
     */
    public enum LoggingLevel {
        /**
         * NONE is the only level whose enabled flag is false; the integer in each constant is
         * handed back unchanged by getNewRelicLoggingLevel.
         */
        NONE(-1, false),
        ERROR(1, true),
        WARNING(2, true),
        VERBOSE(4, true);

        private int newRelicLoggingLevel;

        private boolean isEnabled;

        private LoggingLevel(int newRelicLoggingLevel, boolean isEnabled) {
            this.newRelicLoggingLevel = newRelicLoggingLevel;
            this.isEnabled = isEnabled;
        }

        public final int getNewRelicLoggingLevel() {
            return newRelicLoggingLevel;
        }

        public final boolean isLoggingEnabled() {
            return isEnabled;
        }
    }

    /**
     * Settings for crash reporting
     */
    public enum CrashReporting {
        YES,
        NO
    }

    public enum RuntimeKey {
        /**
         * Has no constants, which is why runtimeValueOf returns null and the default runtime map
         * is empty.
         */
        ;
    }
}
