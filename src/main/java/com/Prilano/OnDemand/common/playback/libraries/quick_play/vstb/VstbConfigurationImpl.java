package com.Prilano.OnDemand.common.playback.libraries.quick_play.vstb;

import android.app.Application;

import com.Prilano.OnDemand.common.EnvironmentNameHolder;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryConfigurationFileReader;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;

import java.util.Locale;
import java.util.Map;

/**
 * The player SDK's configuration for this app. It is read from the SDK's own configuration file
 * (an asset under "servers/" or a cached "QPLibraryConfig_*.json" in the app's files), the one
 * whose name contains the environment name, else the first there is. The open video service
 * section of that file names the VSTB server, the root of every other backend address.
 */
public class VstbConfigurationImpl implements VstbConfiguration {

    private final LibraryConfiguration libraryConfiguration;
    private final OpenVideoServiceConfiguration openVideoConfiguration;

    public VstbConfigurationImpl(Application application, EnvironmentNameHolder environmentNameHolder,
                                 UmsSettings umsSettings, MetaDataAppProvider metaDataAppProvider) {
        String fileName = findConfigurationFile(application, environmentNameHolder.getEnvironmentName());
        libraryConfiguration = new LibraryConfiguration(application,
                LibraryConfigurationFileReader.getConfigFilePath(application, fileName));
        openVideoConfiguration = new OpenVideoServiceConfiguration(application,
                libraryConfiguration.getPluginConfiguration(OpenVideoServicePlugin.PLUGIN_ID));
        // A session stored by an earlier run is handed to the SDK at once.
        String ovat = umsSettings.getOvatFromEntitlement();
        if (ovat != null) {
            setOVAT(ovat);
        }
    }

    private static String findConfigurationFile(Application application, String environmentName) {
        String[] names = LibraryConfigurationFileReader.getNameList(application);
        if (names.length == 0) {
            throw new IllegalStateException("No player SDK configuration file in assets/servers or in the app's files");
        }
        if (environmentName != null) {
            String environment = environmentName.toLowerCase(Locale.US);
            for (String name : names) {
                if (name.toLowerCase(Locale.US).contains(environment)) {
                    return name;
                }
            }
        }
        return names[0];
    }

    @Override
    public void setOVAT(String ovat) {
        libraryConfiguration.setRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN, ovat);
    }

    @Override
    public Object getLibraryRuntimeConfiguration(LibraryConfiguration.RuntimeKey runtimeKey) {
        return libraryConfiguration.getRuntimeParameter(runtimeKey);
    }

    @Override
    public String getVstbServerUrl() {
        return openVideoConfiguration.getServerUrl();
    }

    @Override
    public LibraryConfiguration getLibraryConfiguration() {
        return libraryConfiguration;
    }

    @Override
    public OpenVideoServiceConfiguration getOpenVideoConfiguration() {
        return openVideoConfiguration;
    }

    /**
     * The request parameters of the open video service: appId, appVersion, apiVersion,
     * apiRevision, carrierId and the others its configuration sets.
     */
    @Override
    public Map<String, String> getUrlParamsMap() {
        return openVideoConfiguration.getUrlParams();
    }
}
