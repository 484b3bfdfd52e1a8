/*
 * Events a DRM agent service emits through its listener model: license start, acquisition and
 * failure, open, close, agent failure, and a request to reload.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

public interface DRMAgentServiceListener {

    void onDrmAgentLicenseRequestStarted();

    void onDrmAgentLicenseAcquired();

    void onDrmAgentLicenseFailed(PluginAgentErrorInfo errorInfo);

    void onDrmAgentOpened(Object drmAgentData);

    void onDrmAgentClosed();

    void onDrmAgentFailed(PluginAgentErrorInfo errorInfo);
    
    void onDrmAgentReloadRequired();

}
