/*
 * Base callbacks for no-network and server-error states, extended by the other binders shown.
 */
package com.Prilano.OnDemand.common.view.binder;

public interface ErrorViewBinder {
    void onNetworkNotAvailable();
    void onServerError();
}
