package com.ixletor.ael.exposed.components.userManagement;

import com.ixletor.ael.exposed.error.AelErrorInfo;

/**
 * Observer for {@link UserManager} events
 */
public interface UserManagerListener
{
	/**
	 * Occurs when a user is authenticating
	 * 
	 * @param uai
	 *            the information about the authenticating user and parameters
	 * 
	 * @see #onUserAuthenticationSuccess(UserAuthenticationInformation)
	 */
	void onUserAuthenticationStart(UserAuthenticationInformation uai);

	/**
	 * Occurs when a user is authenticated
	 * 
	 * @param uai
	 *            the information about the authenticating user and parameters
	 * 
	 * @see #onUserAuthenticationStart(UserAuthenticationInformation)
	 */
	void onUserAuthenticationSuccess(UserAuthenticationInformation uai);
	
	/**
	 * Occurs when a user could not be authenticated
	 *
	 * @param uai
	 * 		 the information about the authenticating user and parameters
	 * @param errorInfo
	 *  	information about the error
	 */
	public void onUserAuthenticationError(final UserAuthenticationInformation uai, final AelErrorInfo errorInfo);

	/**
	 * Occurs when a user is logging out
	 * 
	 * @param user
	 *            the User logging out
	 * 
	 * @see #onLogoutComplete(User, AelErrorInfo)
	 */
	void onLogoutStart(User user);

	/**
	 * Occurs when a user is logged out
	 * 
	 * @param user
	 *            the User logging out
	 * @param errorInfo
	 *            information about the error, or null if no error occurred
	 * 
	 * @see #onLogoutStart(User)
	 */
	void onLogoutComplete(User user, AelErrorInfo errorInfo);

	/**
	 * Occurs when a user is removed from the cache
	 * 
	 * @param user
	 *            the User removed
	 */
	void onRemoveUserComplete(User user);
}
