package com.ixletor.ael.exposed.components.userManagement;

import java.util.List;

/**
 * Interface to manage User authentication. {@link User}s are cached within this
 * {@link UserManager}.
 */
public interface UserManager {
	/**
	 * The library association only knows ONLINE: ONLINE becomes Mode.Online and any other value,
	 * null included, becomes Mode.Offline. UserAuthenticationInformation.Builder starts with
	 * OFFLINE, so offline is used when no mode is set. A new constant would therefore be
	 * associated offline unless that mapping is changed too.
	 */
	enum AuthenticationMode {
		/**
		 * Authentication in online mode.
		 */
		ONLINE,
		/**
		 * Authentication in offline mode.
		 */
		OFFLINE
	}

	/**
	 * Registers an {@link UserManagerListener} to be notified when a user-based
	 * change occurs.
	 * 
	 * @param listener
	 *            the {@link UserManagerListener} to register
	 */
	void addListener(UserManagerListener listener);

	/**
	 * Unregisters an {@link UserManagerListener} that was previously registered
	 * with {@link #addListener(UserManagerListener)}.
	 * 
	 * @param listener
	 *            the {@link UserManagerListener} to unregister
	 */
	void removeListener(UserManagerListener listener);

	/**
	 * Authenticates a {@link User}, optionally as a travelling session
	 * authentication.
	 * 
	 * @param user
	 *            the {@link User} to authenticate
	 * @param isTravellingSession
	 *            true for a travelling session authentication
	 */
	void authenticateWithUser(User user, boolean isTravellingSession);

	/**
	 * Authenticates a cached {@link User} with a particular
	 * {@link AuthenticationMode}.
	 * 
	 * @param user
	 *            the cached user to authenticate.
	 * @param mode
	 *            the {@link AuthenticationMode} to use
	 */
	void authenticateWithUser(User user, AuthenticationMode mode);

	/**
	 * Authenticates a {@link User} with the credentials of a
	 * {@link UserAuthenticationToken}.
	 * 
	 * @param userAuthToken
	 *            {@link UserAuthenticationToken} containing the
	 *            {@link User}'s credentials
	 */
	void authenticateWithUser(UserAuthenticationToken userAuthToken);

	/**
	 * @return the current {@link User}
	 */
	User getCurrentUser();

	/**
	 * @return the current {@link AuthenticationMode}
	 */
	AuthenticationMode getCurrentMode();

	/**
	 * Return the guest user.
	 */
	User getGuestUser();

	/**
	 * @return The last user to authenticate
	 */
	User getLastUser();

	/**
	 * Returns the cached {@link User} with a particular id.
	 * 
	 * @param userId
	 *            the user id of the cached {@link User} to fetch
	 * @return the cached {@link User}
	 */
	User getCachedUser(String userId);

	/**
	 * Returns a list of {@link User}s that exist in the cache.
	 * 
	 * @return the cached {@link User}s
	 */
	List<User> getCachedUsers();

	/**
	 * Removes the given user from the cache.
	 * 
	 * @param user
	 *            the user entry to be removed
	 */
	void removeUser(User user);

	/**
	 * Attempts to de-authenticate the current AelUser.
	 */
	public void logout();

	/**
	 * Clears the cache.
	 * 
	 * @see #logout()
	 */
	public void clearCache();
}
