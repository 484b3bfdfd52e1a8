package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * Request for the sponsored data configuration; each implementation picks a branch of the given loader.
 */
public abstract class GetSponsoredDataConfigurationRequestModel extends RequestModel {


	public static GetSponsoredDataConfigurationRequestModel empty = new GetSponsoredDataConfigurationEmptyRequestModel();

	/**
	 * Hands control to the loader branch this request chooses and returns whatever that branch
	 * produces.
	 */
	public abstract <R> R execute(final ConfigurationLoader<R> loader);
}
