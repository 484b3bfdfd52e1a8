package com.ixletor.ael.exposed.components.userManagement;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Contains the user id and user access token needed for authentication
 */
public class UserAuthenticationToken
{
	private final String mUserId;
	private final String mUserAuthToken;
	private final Map<String, Object> mAttributeMap;

	/**
	 * Same as passing no attribute map, so getAttributeMap returns an empty map.
	 */
	public UserAuthenticationToken(String userId, String userAuthToken)
	{
		this(userId, userAuthToken, null);
	}

	/**
	 * 
	 * @param userId
	 * @param userAuthToken
	 * @param attributeMap
	 *            may be null
	 */
	public UserAuthenticationToken(String userId, String userAuthToken, Map<String, Object> attributeMap)
	{
		Validate.notNull(userId);
		Validate.notNull(userAuthToken);

		mUserId = userId;
		mUserAuthToken = userAuthToken;

		// The caller's map is wrapped, not copied: later changes to it show through
		// getAttributeMap, but it cannot be changed through it. Null gives an empty map.
		if (attributeMap != null) {
			mAttributeMap = Collections.unmodifiableMap(attributeMap);
		} else {
			mAttributeMap = Collections.emptyMap();
		}
	}

	public final String getUserId()
	{
		return mUserId;
	}

	public final String getUserAuthToken()
	{
		return mUserAuthToken;
	}

	/**
	 * Optional map of additional attributes to consider when performing user
	 * authentication. Empty if none were given.
	 */
	public final Map<String, Object> getAttributeMap()
	{
		return mAttributeMap;
	}

}
