package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * This object contains the list of error codes used by the Plugin downloaders.
 */
public enum PluginDownloaderErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
	
	/**
	 * Downloader codes use the 9300 range, after agent 9100 and player 9200; errors are told apart
	 * by the domain string as well as the number.
	 */
	PLUGIN_DOWNLOADER_UNKNOWN_ERROR(9300),
	PLUGIN_DOWNLOADER_NOT_SUPPORTED(9301),
	PLUGIN_DOWNLOADER_PLUGIN_INITIALIZATION_ERROR(9302),
	PLUGIN_DOWNLOADER_INVALID_PARAM(9303),

	PLUGIN_DOWNLOADER_INVALID_CONTENT_ERROR(9304),
	PLUGIN_DOWNLOADER_NOT_SUPPORTED_CONTENT(9305),
	PLUGIN_DOWNLOADER_MISSING_CONTENT(9306),
	PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR(9312),
	PLUGIN_DOWNLOADER_DOWNLOAD_MANIFEST_ERROR(9313),
	PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR(9307),
	PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR(9308),

	/**
	 * Download License Synchronization error
	 */
	PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR(9309),

	/**
	 * Error occurring when a License has expired.
	 */
	PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_EXPIRED(9310),

	/**
	 * Download confirmation request failed
	 */
	PLUGIN_DOWNLOADER_DOWNLOAD_CONFIRMATION_FAILED(9311),

	/**
	 * 9390 sits at the end of the range, as 9190 and 9290 do for agent and player.
	 */
	PLUGIN_DOWNLOADER_INTERNAL_OS_ERROR(9390);



	/**
	 * Reported as the domain of every downloader error; changing it changes what callers match on.
	 */
	public static final String DOMAIN = "com.ixletor.vstb.plugin.downloader";
	
	private final int errorCode;
	private PluginDownloaderErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public final int getErrorCode() {
		return this.errorCode;
	}
	
	@Override
	public final String getDomain() {
		return DOMAIN;
	}
}
