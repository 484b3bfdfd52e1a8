package com.ixletor.vstb.plugin.license.acquirer;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/** Error codes for all license acquirer error cases. 
 *  <p></p>
 *  These codes are used in conjunction with {@link LicenseAcquirerErrorInfo}, which 
 *  contains the detailed cause of why a given error occurred. */
public enum LicenseAcquirerErrorCode implements ErrorInfo.GenericBuilder.ErrorCode
{
	/**
	 * These codes share DOMAIN with LicenseAcquirerErrorInfo. Both domain strings must stay
	 * identical so that a code and its error info belong to the same domain.
	 */
	EXECUTE_NETWORK_REQUEST_TIMEOUT(9401),
	UPDATE_MEDIA_AUTHORIZATION_TIMEOUT(9402),
	REQUEST_MEDIA_AUTHORIZATION_ERROR(9403),
	NO_LICENSE_SERVER_URL_ERROR(9404);
	
	private final int	mErrorcode;
	public static final String DOMAIN = "com.ixletor.vstb.plugin.license.acquirer";

	LicenseAcquirerErrorCode(int pErrorCode)
	{
		mErrorcode = pErrorCode;
	}

	@Override
	public final int getErrorCode()
	{
		return mErrorcode;
	}

	@Override
	public final String getDomain()
	{
		return DOMAIN;
	}
}
