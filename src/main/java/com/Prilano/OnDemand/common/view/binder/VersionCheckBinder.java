package com.Prilano.OnDemand.common.view.binder;

public interface VersionCheckBinder {
    void onNetworkNotAvailable();
    /**
     * Both version strings are passed through unchanged as strings.
     */
    void onUpdateRequired(String mandatoryVersion, String recommendedVersion);
    void onVersionCheckSuccess();
    void onStartupConfigurationNotAvailable(String error);
}
