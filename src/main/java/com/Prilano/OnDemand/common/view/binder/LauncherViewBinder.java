/*
 * Startup outcomes a launcher view reacts to: success, missing configuration, or no network.
 */
package com.Prilano.OnDemand.common.view.binder;

public interface LauncherViewBinder {

    void onStartupSuccess();

    void onStartupConfigurationNotAvailable();

    void onNetworkNotAvailable();

}
