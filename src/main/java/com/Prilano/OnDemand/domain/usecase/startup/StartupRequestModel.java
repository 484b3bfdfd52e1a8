/*
 * Abstract request type for startup, exposing one shared EmptyStartupRequestModel instance as the
 * constant empty.
 */
package com.Prilano.OnDemand.domain.usecase.startup;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class StartupRequestModel extends RequestModel {

	public static final StartupRequestModel empty = new EmptyStartupRequestModel();

}
