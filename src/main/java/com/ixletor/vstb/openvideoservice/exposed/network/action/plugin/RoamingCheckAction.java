package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to perform a roaming check. A roaming check is a verification related to the end-user's network provider,
 * which is used to find out if the user is using the service from a country or location that is not their HOME location.
 */
public interface RoamingCheckAction extends NetworkRequestAction {

	// empty on purpose
}
