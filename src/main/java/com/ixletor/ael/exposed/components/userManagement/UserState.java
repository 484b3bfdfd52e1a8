package com.ixletor.ael.exposed.components.userManagement;

import com.ixletor.ael.exposed.components.userManagement.UserManager.AuthenticationMode;

/**
 * A user together with its authentication mode
 */
public class UserState
{
	/**
	 * The fields are not final but have no setters, so an instance keeps the pair given at
	 * construction; either may be null.
	 */
	private User mUser;
	private AuthenticationMode mMode;

	/**
	 * Creates an instance with the parameters 
	 */
	public UserState(final User user, final AuthenticationMode mode)
	{
		mUser = user;
		mMode = mode;
	}

	/**
	 * Returns the user
	 * 
	 * @see {@link User}
	 */
	public User getUser()
	{
		return mUser;
	}

	/**
	 * Returns the authentication mode
	 * 
	 * @see {@link AuthenticationMode}
	 */
	public AuthenticationMode getMode()
	{
		return mMode;
	}
}
