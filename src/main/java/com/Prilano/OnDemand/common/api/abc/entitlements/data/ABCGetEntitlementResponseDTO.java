/*
 * Read-only view of an entitlement reply: either a playback URL or an error code and message.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data;

public interface ABCGetEntitlementResponseDTO
{
	public String getUrl();

	public int getErrorCode();

	public String getErrorMessage();
}
