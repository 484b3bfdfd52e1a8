/*
 * Holds a playback token gateway inside a nested dependencies object and keeps that object for its
 * lifetime. It defines no methods of its own beyond what implementing the marker interface brings.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;

public final class EntitlementValidationUseCase implements PlaybackMarker {
	private final EntitlementValidationDependencies dependencies;

	public EntitlementValidationUseCase(final EntitlementValidationDependencies dependencies) {
		super();
		this.dependencies = dependencies;
	}

	//region Dependencies

	public static final class EntitlementValidationDependencies {
		final PlaybackTokenGateway gateway;

		public EntitlementValidationDependencies(final PlaybackTokenGateway gateway) {
			super();
			this.gateway = gateway;
		}
	}

	//endregion

}
