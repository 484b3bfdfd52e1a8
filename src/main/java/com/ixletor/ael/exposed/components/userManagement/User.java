package com.ixletor.ael.exposed.components.userManagement;

import java.util.Map;

/**
 * Representation of an AEL user 
 */
public interface User
{
	/**
	 * Returns the user id for this user
	 */
	String getUserId();

	/**
	 * Returns true if this user is a guest user
	 */
	boolean isGuestUser();

	/**
	 * Returns the extended attributes for this user
	 */
	Map<String, String> getExtendedAttributes();

	/**
	 * Returns the User's full name
	 */
	String getFullName();
	
	/**
	 * Returns the User's User Access Token
	 */
	String getUserAccessToken();
	
	/**
	 * Returns the user's UAT expiry time 
	 */
	long getUserAccessTokenExpiryTimeMs();
	
	/**
	 * Returns the User's Travelling Session Token
	 */
	String getTravellingSession();
	
	/**
	 * Returns the User's TST expiry time 
	 */
	long getTravellingSessionExpiryTimeMs();

}
