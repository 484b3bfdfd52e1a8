package com.ixletor.vstb.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Each public code is the native code plus 6000. For example, native 202 maps to
 * NETWORK_ERROR_TIMEOUT, 6202.
 */
public enum CppLibErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
	/**
	 * An unknown error occurred in the C++ library
	 */
	UNKNOWN_ERROR(6100),

	/**
	 * An unknown error occurred in the C++ library's networking components
     */
	NETWORK_ERROR_UNKNOWN_ERROR(6201),

	/**
	 * The request timed out in the C++ library's networking components
     */
	NETWORK_ERROR_TIMEOUT(6202),

	/**
	 * A component in the C++ library is unavailable
     */
	NETWORK_ERROR_UNAVAILABLE(6203),

	/**
	 * A server did not respond with a HTTP status code in the C++ library
     */
	NETWORK_ERROR_NO_STATUS_CODE(6204),

	/**
	 * An error code was returned from the server in the C++ library
     */
	NETWORK_ERROR_HTTP_ERROR(6205),

	/**
	 * An unknown error occurred in the C++ library's media components
     */
	MEDIA_ERROR_UNKNOWN_ERROR(6301),

	/**
	 * The media is invalid in the C++ library
     */
	MEDIA_ERROR_MEDIA_INVALID(6302),

	/**
	 * An unknown error occurred in the C++ library's database components
     */
	DATABASE_ERROR_UNKNOWN_ERROR(6401),

	/**
	 * The requesting operation could not complete because the user's disk is full
     */
	DATABASE_ERROR_DISK_FULL(6402);

	/**
	 * The domain which all {@link com.ixletor.vstb.exposed.error.CppLibErrorCode CppLibErrorCodes} fall under.
	 */
	private static final String DOMAIN = "com.ixletor.cpp";

	private final int errorCode;

	CppLibErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public final int getErrorCode() {
		return this.errorCode;
	}

	@Override
	public final String getDomain() {
		// Every constant shares one domain, distinct from VSTBErrorCode's, so these codes are
		// never resolved through VSTBErrorCode.get.
		return DOMAIN;
	}

	/**
	 * Converts the native error code to 
	 * {@link com.ixletor.vstb.exposed.error.CppLibErrorCode CppLibErrorCode}
	 * 
	 * @param nativeErrorCode
	 * @return The equivalent {@link com.ixletor.vstb.exposed.error.CppLibErrorCode CppLibErrorCode}, or 
	 *         {@link com.ixletor.vstb.exposed.error.CppLibErrorCode#UNKNOWN_ERROR UNKNOWN_ERROR} if the error code cannot be translated.
	 */
	public static CppLibErrorCode convertFromNative(int nativeErrorCode) {
		// Any unmapped native value, including negatives and zero, falls back to UNKNOWN_ERROR,
		// exactly as native 100 does. The original value cannot be recovered from the result.
		switch (nativeErrorCode) {
			case 100:
				return UNKNOWN_ERROR;
			case 201:
				return NETWORK_ERROR_UNKNOWN_ERROR;
			case 202:
				return NETWORK_ERROR_TIMEOUT;
			case 203:
				return NETWORK_ERROR_UNAVAILABLE;
			case 204:
				return NETWORK_ERROR_NO_STATUS_CODE;
			case 205:
				return NETWORK_ERROR_HTTP_ERROR;
			case 301:
				return MEDIA_ERROR_UNKNOWN_ERROR;
			case 302:
				return MEDIA_ERROR_MEDIA_INVALID;
			case 401:
				return DATABASE_ERROR_UNKNOWN_ERROR;
			case 402:
				return DATABASE_ERROR_DISK_FULL;
			default:
				return UNKNOWN_ERROR;
		}
	}
}
