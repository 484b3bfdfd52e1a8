/*
 * Supplies PlaybackUrl values, either from an entitlement result plus source and metadata strings
 * or from a source GUID; both calls may throw IOException.
 */
package com.Prilano.OnDemand.domain.usecase.playback.source;

import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResult;
import com.Prilano.OnDemand.domain.data.entitlements.PlaybackUrl;

import java.io.IOException;

public interface PlaybackUrlGateway {
	PlaybackUrlGateway EMPTY = new NoOpPlaybackUrlGateway();

	PlaybackUrl getPlaybackUrl(EntitlementResult entitlementResult, String source, String metaData) throws IOException;

	PlaybackUrl getPlaybackUrl(String sourceGUID) throws IOException;

	/**
	 * The no-op variant behind EMPTY returns null from both methods rather than an empty
	 * PlaybackUrl, so callers using it must check for null.
	 */
	final class NoOpPlaybackUrlGateway implements PlaybackUrlGateway {

		@Override
		public final PlaybackUrl getPlaybackUrl(final EntitlementResult entitlementResult, final String source, final String metaData) throws IOException {
			return null;
		}

		@Override
		public final PlaybackUrl getPlaybackUrl(final String sourceGUID) throws IOException {
			return null;
		}
	}
}
