package com.Prilano.OnDemand.common.view.binder;

public interface VersionCheckBinder {
    void onNetworkNotAvailable();
    /**
     * The message and url are passed through unchanged as strings.
     */
    void onUpdateRequired(String message, String url);
    void onVersionCheckSuccess();
    void onStartupConfigurationNotAvailable(String error);
}
