/*
 * Turns a decoded entitlement reply into a domain playback URL. A non-empty URL becomes an
 * ABCPlaybackUrl. Otherwise the reply's error code and message are copied into an
 * ErrorPlaybackUrl.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data;

import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.data.entitlements.ErrorPlaybackUrl;
import com.Prilano.OnDemand.domain.data.entitlements.PlaybackUrl;

public class ABCEntitlementsDTOToEntitlementsConverter
{
	public PlaybackUrl convert(ABCGetEntitlementResponseDTO response)
	{
		// The GSON reply gives "" when its URL lookup throws, so that case goes to the error
		// branch.
		if (!TextsUtils.isEmpty(response.getUrl()))
		{
			return new ABCPlaybackUrl.ABCPlaybackUrlBuilder().setUrl(response.getUrl()).build();
		}
		else
		{
			ErrorPlaybackUrl.Builder errorPlaybackUrlBuilder = new ErrorPlaybackUrl.Builder();
			errorPlaybackUrlBuilder.errorCode = response.getErrorCode();
			errorPlaybackUrlBuilder.errorMessage = response.getErrorMessage();
			return errorPlaybackUrlBuilder.build();
		}
	}
}
