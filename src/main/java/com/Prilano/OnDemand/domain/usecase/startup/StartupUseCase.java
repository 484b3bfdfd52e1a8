/*
 * Contract for running startup on the calling thread and getting back one StartupResponseModel
 * that describes the outcome.
 */
package com.Prilano.OnDemand.domain.usecase.startup;

public interface StartupUseCase {

	public StartupResponseModel execute();

}
