/*
 * Callbacks for each startup outcome: success with its configuration, network unavailable, or
 * configuration unavailable.
 */
package com.Prilano.OnDemand.domain.usecase.startup;

public interface StartupResponseVisitor<R> {

	R onSuccess(StartupSuccessResponseModel startupSuccessResponseModel);

	R onNetworkNotAvailable();

	R onConfigurationNotAvailable();

}
