/*
 * Configuration for the stream concurrency plugin, read from the plugin JSON through
 * AbstractConfiguration and keyed by two enums, one for startup keys and one for runtime keys.
 * Defaults exist only for locale and maximum allowed failures. The server URL and sync interval
 * have none, so their getters throw a RuntimeException when the value is unset. No URL parameters
 * are substituted or required.
 */
package com.ixletor.concurrency;

import android.content.Context;

import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StreamConcurrencyPluginConfiguration extends AbstractConfiguration<StreamConcurrencyPluginConfiguration.StartupKey, StreamConcurrencyPluginConfiguration.RuntimeKey>
{
    private static final String DEFAULT_LOCALE = "en-us";
    /**
     * Zero serves both as the runtime map default and as the fallback inside
     * getMaximumAllowedFailures.
     */
    private static final int DEFAULT_MAXIMUM_ALLOWED_FAILURES = 0;

    /**
     * Constructors
     */
    public StreamConcurrencyPluginConfiguration(Context context, JSONObject pluginConfigJSONObject)
    {
        super(context, pluginConfigJSONObject);
    }

    /**
     * Implements AbstractConfiguration
     */
    @Override
    public String getId()
    {
        return StreamConcurrencyPlugin.PLUGIN_ID;
    }

    @Override
    protected Map<StartupKey, String> getDefaultStartupConfig()
    {
        return new HashMap<StartupKey, String>();
    }

    @Override
    protected Map<RuntimeKey, Object> getDefaultRuntimeConfig()
    {
        Map<RuntimeKey, Object> defaults = new HashMap<RuntimeKey, Object>();
        defaults.put(RuntimeKey.LOCALE, DEFAULT_LOCALE);
        defaults.put(RuntimeKey.MAXIMUM_ALLOWED_FAILURES, DEFAULT_MAXIMUM_ALLOWED_FAILURES);
        return defaults;
    }

    @Override
    protected StartupKey startupValueOf(String value)
    {
        // Enum valueOf throws IllegalArgumentException for any name that is not a StartupKey
        // constant.
        return StartupKey.valueOf(value);
    }

    @Override
    protected RuntimeKey runtimeValueOf(String value)
    {
        return RuntimeKey.valueOf(value);
    }

    @Override
    protected Map<String, String> getDefaultUrlParams(Context context)
    {
        // No parameter needs to be replaced
        return new HashMap<String, String>();
    }

    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context)
    {
        // No mandatory parameters
        return new HashMap<String, String>();
    }

    /**
     * Getters
     */

    public String getStreamServerUrl()
    {
        String streamServerUrl = getStartupParameter(StartupKey.STREAM_CONCURRENCY_SERVER_URL);
        // A missing URL counts as a broken configuration rather than being replaced, since the
        // startup defaults are empty.
        if (streamServerUrl == null)
        {
            throw new RuntimeException("StartupKey." + StartupKey.STREAM_CONCURRENCY_SERVER_URL + " not set - invalid configuration");
        }

        return streamServerUrl;
    }

    public int getStreamSyncInterval()
    {
        Integer syncInterval = getRuntimeParameterInt(RuntimeKey.STREAM_CONCURRENCY_SYNC_INTERVAL);
        if (syncInterval == null)
        {
            throw new RuntimeException("RuntimeKey." + RuntimeKey.STREAM_CONCURRENCY_SYNC_INTERVAL + " not set - invalid configuration");
        }

        // Unboxing is safe here because null was rejected above.
        return syncInterval;
    }

    public int getMaximumAllowedFailures()
    {
        return getRuntimeParameterInt(RuntimeKey.MAXIMUM_ALLOWED_FAILURES, DEFAULT_MAXIMUM_ALLOWED_FAILURES);
    }

    public String getLocale()
    {
        // The runtime defaults supply en-us for this key.
        return getRuntimeParameterString(RuntimeKey.LOCALE);
    }

    /**
     * Enums - Startup Keys
     */
    public enum StartupKey
    {
        STREAM_CONCURRENCY_SERVER_URL
    }

    /**
     * Enums - Runtime Keys
     */
    public enum RuntimeKey
    {
        STREAM_CONCURRENCY_SYNC_INTERVAL, MAXIMUM_ALLOWED_FAILURES, LOCALE
    }
}
