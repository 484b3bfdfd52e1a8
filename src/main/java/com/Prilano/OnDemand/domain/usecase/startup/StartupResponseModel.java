/*
 * Abstract startup result that hands itself to a StartupResponseVisitor through accept and returns
 * whatever the visitor returns.
 */
package com.Prilano.OnDemand.domain.usecase.startup;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class StartupResponseModel extends ResponseModel {

	
	public abstract <R> R accept(StartupResponseVisitor<R> visitor);
	
}
