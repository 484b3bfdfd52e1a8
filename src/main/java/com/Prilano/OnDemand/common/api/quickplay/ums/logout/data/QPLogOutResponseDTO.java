/*
 * Marker interface for logout results that declares no members.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.logout.data;

public interface QPLogOutResponseDTO
{
}
