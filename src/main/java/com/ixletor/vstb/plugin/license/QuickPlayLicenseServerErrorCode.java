package com.ixletor.vstb.plugin.license;

/**
 * Error Code used by the <QuickPlayLicenseServerErrorInfo> objects defined by the QuickPlayLicenseServer library.
 * <p/>
 */
public final class QuickPlayLicenseServerErrorCode {

	/**
	 * 0 and -1 cannot collide with HTTP status codes, which this package also uses as error codes.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_UNKNOWN = -1;

	// This class can not be instantiated
	private QuickPlayLicenseServerErrorCode() {}
}
