/*
 * Declares access to vstb library settings: a setter for the OVAT string and getters for the
 * server URL, the library and open video service configurations, runtime values by key, and URL
 * parameters.
 */
package com.Prilano.OnDemand.common.configuration;

import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;

import java.util.Map;

public interface VstbConfiguration {
    void setOVAT(String ovat);
    Object getLibraryRuntimeConfiguration(LibraryConfiguration.RuntimeKey runtimeKey);
    String getVstbServerUrl();
    LibraryConfiguration getLibraryConfiguration();
    OpenVideoServiceConfiguration getOpenVideoConfiguration();
    Map<String, String> getUrlParamsMap();
}
