/*
 * Configuration for the client app event producer plugin that defines no keys of its own: both key
 * enums are empty and every default, key-lookup and URL-parameter hook returns null. Its
 * constructors only hand the context, and optionally the plugin JSON, to the base configuration
 * class.
 */
package com.ixletor.vstb.clientappeventproducer.exposed;

import android.content.Context;

import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.Map;

import org.json.JSONObject;

public class EventProducerConfiguration extends
        AbstractConfiguration<EventProducerConfiguration.StartupKey, EventProducerConfiguration.RuntimeKey> {

    @Override
    public String getId() {
        return ClientAppEventProducerPlugin.PLUGIN_ID;
    }

    public EventProducerConfiguration(Context context) {
        super(context);
    }

    /**
     * Built by the plugin when JSON configuration arrives and no configuration was passed to the
     * plugin's constructor.
     */
    public EventProducerConfiguration(Context context, JSONObject pluginConfiguration) {
        super(context, pluginConfiguration);
    }

    public enum StartupKey {
        ;
    }

    public enum RuntimeKey {
        ;
    }

    @Override
    protected Map<StartupKey, String> getDefaultStartupConfig() {
        return null;
    }

    @Override
    protected Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        return null;
    }

    @Override
    protected StartupKey startupValueOf(String value) {
        return null;
    }

    @Override
    protected RuntimeKey runtimeValueOf(String value) {
        return null;
    }

    @Override
    protected Map<String, String> getDefaultUrlParams(Context context) {
        return null;
    }

    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context) {
        return null;
    }

}
