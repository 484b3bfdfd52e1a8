/*
 * Successful startup result that carries the StartupConfiguration to use, sends visitors to
 * onSuccess, and compares and hashes by that configuration alone.
 */
package com.Prilano.OnDemand.domain.usecase.startup;

import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;

public class StartupSuccessResponseModel extends StartupResponseModel {
	
	
	public final StartupConfiguration configuration;
	
	
	
	public StartupSuccessResponseModel(StartupConfiguration configuration) {
		this.configuration = configuration;
	}
	

	@Override
	public boolean equals(Object o) {
		// self check
		if (this == o)
			return true;

		// null check
		if (!(o instanceof StartupSuccessResponseModel))
			return false;

		// type check and cast
		StartupSuccessResponseModel other = (StartupSuccessResponseModel) o;

		// Two instances are equal when both configurations are null or the configuration's own
		// equals says so; instanceof also lets subclass instances match.
		return (this.configuration != null ?this.configuration.equals(other.configuration) : other.configuration == null);
	}

	@Override
	public int hashCode() {
		// A null configuration hashes to 0, which matches equals treating two null configurations
		// as equal.
		int configurationHashCode = 0;
		
		if(this.configuration != null){
			configurationHashCode = this.configuration.hashCode();
		}
		
		return configurationHashCode;
	}
	
	@Override
	public final <R> R accept(StartupResponseVisitor<R> visitor) {
		// Passes itself so the visitor can read the configuration field.
		return visitor.onSuccess(this);
	}
	
	
}
