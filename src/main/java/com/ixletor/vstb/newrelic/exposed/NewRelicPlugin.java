/*
 * Registers under the id NEW_RELIC and ties a NewRelicConfiguration to a
 * NewRelicReportingController. Either object may come from a constructor;
 * onPluginConfigurationAvailable creates whichever is still missing and keeps any already
 * supplied. loadPlugin runs the base load and then enables the controller with the configuration
 * and the event reporter of the registered AEL plugin. unloadPlugin disables the controller with
 * that reporter before the base unload. The controller is created only by the Context constructors
 * or by onPluginConfigurationAvailable, so one of them must run before loadPlugin or unloadPlugin.
 */
package com.ixletor.vstb.newrelic.exposed;

import android.content.Context;

import com.ixletor.ael.exposed.AelAbstractPlugin;
import com.ixletor.ael.exposed.components.eventlogging.EventReporter;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.newrelic.exposed.interfaces.ConfigNewRelicReportingInterface;
import com.ixletor.vstb.newrelic.hidden.NewRelicReportingController;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import org.json.JSONObject;

public class NewRelicPlugin extends VstbAbstractPlugin implements ConfigNewRelicReportingInterface {

    public static final String PLUGIN_ID = "NEW_RELIC";
    public static final String PLUGIN_VERSION = "620.105.0.0";

    /**
     * The controller for events reporting on NewRelic
     */
    private NewRelicReportingController mReportingController;

    private NewRelicConfiguration mNewRelicConfiguration;

    public NewRelicPlugin() {
    }

    /**
     * Leaves the controller null until onPluginConfigurationAvailable creates it.
     */
    public NewRelicPlugin(NewRelicConfiguration newRelicConfiguration) {
        this();
        mNewRelicConfiguration = newRelicConfiguration;
    }

    public NewRelicPlugin(Context context) {
        this();
        mReportingController = new NewRelicReportingController(context);
    }

    public NewRelicPlugin(Context context, NewRelicConfiguration newRelicConfiguration) {
        this(context);
        mNewRelicConfiguration = newRelicConfiguration;
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    @Override
    public String getVersion() {
        return PLUGIN_VERSION;
    }

    @Override
    public AbstractConfiguration<?, ?> getConfiguration() {
        return mNewRelicConfiguration;
    }

    @Override
    public void onPluginConfigurationAvailable(Context applicationContext, JSONObject pluginJsonObject) {
        if (mNewRelicConfiguration == null) {
            mNewRelicConfiguration = new NewRelicConfiguration(applicationContext, pluginJsonObject);
        }

        if (mReportingController == null) {
            mReportingController = new NewRelicReportingController(applicationContext);
        }
    }

    @Override
    public void loadPlugin(Context context, FutureListener<Void> pluginLoadListener) {
        super.loadPlugin(context, pluginLoadListener);

        mReportingController.enableController(mNewRelicConfiguration, getEventReporter());
    }

    private EventReporter getEventReporter() {
        // Looked up on every call. A missing plugin gives null, which fails the instanceof check
        // and ends in the ClassCastException below, as does a plugin of any other type.
        VstbPlugin plugin = LibraryManager.getInstance().getPluginManager().getPlugin("AEL_ABSTRACT_PLUGIN");
        if (plugin instanceof AelAbstractPlugin) {
            AelAbstractPlugin aelAbstractPlugin = (AelAbstractPlugin)plugin;
            return aelAbstractPlugin.getEventReporter();
        } else {
            throw new ClassCastException("You must have an AEL plugin registered with ID AEL_ABSTRACT_PLUGIN to run reporting!");
        }
    }

    @Override
    public void unloadPlugin(final FutureCallbackListener<Void> callback) {
        // The controller is disabled before the base unload runs, the reverse of the order used in
        // loadPlugin.
        mReportingController.disableController(getEventReporter());

        super.unloadPlugin(callback);
    }
}
