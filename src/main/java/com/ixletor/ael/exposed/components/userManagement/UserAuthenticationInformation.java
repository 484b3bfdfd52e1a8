/*
 * Holds an immutable snapshot of one authentication attempt: the user, the online or offline mode,
 * whether it is a travelling session authentication, whether the user is new, and extra login
 * attributes. Instances are made only through the nested Builder. The Builder requires the user up
 * front, defaults the mode to OFFLINE and passes its collected values to the private constructor
 * in build().
 */
package com.ixletor.ael.exposed.components.userManagement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

import com.ixletor.ael.exposed.components.userManagement.UserManager.AuthenticationMode;

/**
 * Contains information about an authenticating user
 */
public class UserAuthenticationInformation
{
	private final User mAelUser;
	private final AuthenticationMode mMode;
	private final boolean mIsTravellingSessionAuthentication;
	private final boolean mIsNewUser;
	private final Map<String, String> mExtendedLoginAttributes;

	private UserAuthenticationInformation(final User aelUser, final AuthenticationMode mode, final boolean isTravellingSession,
			final boolean isNewUser, final Map<String, String> extendedLoginAttributes)
	{
		// Only the user is checked; a null mode passes through unchanged.
		Validate.notNull(aelUser);

		mAelUser = aelUser;
		mMode = mode;
		mIsTravellingSessionAuthentication = isTravellingSession;
		mIsNewUser = isNewUser;

		// The attributes are copied, so later changes to the map the Builder was given do not
		// reach an instance already built. Without any attributes the getter returns an empty map,
		// never null.
		if (extendedLoginAttributes != null) {
			mExtendedLoginAttributes = new HashMap<String, String>(extendedLoginAttributes);
		} else {
			mExtendedLoginAttributes = Collections.emptyMap();
		}
	}

	public User getUser()
	{
		return mAelUser;
	}

	/** @see AuthenticationMode */
	public AuthenticationMode getMode()
	{
		return mMode;
	}

	/**
	 * Whether the authentication is a travellingSession authentication
	 */
	public boolean isTravellingSessionAuthentication()
	{
		return mIsTravellingSessionAuthentication;
	}

	/**
	 * Whether the user is recently created.
	 */
	public boolean isNewUser()
	{
		return mIsNewUser;
	}

	public Map<String, String> getExtendedLoginAttributes()
	{
		return mExtendedLoginAttributes;
	}

	public static class Builder
	{
		private final User mDefaultAelUser;
		private AuthenticationMode mMode;
		private boolean mIsTravellingSessionAuthentication;
		private boolean mIsNewUser;
		private Map<String, String> mExtendedLoginAttributes;

		public Builder(final User defaultAelUser)
		{
			Validate.notNull(defaultAelUser);

			mDefaultAelUser = defaultAelUser;
			// Mode starts as OFFLINE, so a Builder whose setMode is never called produces an
			// offline authentication.
			mMode = AuthenticationMode.OFFLINE;
		}

		public Builder setMode(final AuthenticationMode mode)
		{
			mMode = mode;
			return this;
		}

		public Builder setTravellingSessionAuthentication(final boolean isTravellingSessionAuth)
		{
			mIsTravellingSessionAuthentication = isTravellingSessionAuth;
			return this;
		}

		public Builder setIsNewUser(final boolean isNewUser)
		{
			mIsNewUser = isNewUser;
			return this;
		}

		public Builder setExtendedLoginAttributes(final Map<String, String> extendedLoginAttrs)
		{
			// Collections.unmodifiableMap throws NullPointerException on a null map, so to build
			// with no attributes, leave this setter uncalled.
			mExtendedLoginAttributes = Collections.unmodifiableMap(extendedLoginAttrs);
			return this;
		}

		public UserAuthenticationInformation build()
		{
			return new UserAuthenticationInformation(mDefaultAelUser, mMode, mIsTravellingSessionAuthentication, mIsNewUser,
					mExtendedLoginAttributes);
		}
	}
}
