/*
 * Translates errors reported by the agent, player and downloader plugins into VSTB error objects
 * that each carry one VSTBErrorCode under the fixed domain "com.ixletor.vstb.core". A Builder
 * constructor takes a plugin error and runs it through the matching static mapping switch to pick
 * the public code. It then attaches the plugin error itself as the internal error, so the
 * finer-grained plugin code is kept alongside the coarser public one. A null plugin error, or a
 * code the switch does not list, falls back to GENERAL_UNKNOWN_ERROR. Instances can be written to
 * and rebuilt from a Parcel through CREATOR and the private Parcel constructor.
 */
package com.ixletor.vstb.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

/**
 * Error information object related to a certain error code emitted by the Vstb-core module 
 */
public class VSTBErrorInfo extends ErrorInfo {
	
	/**
	 * The context key for the security failures.
	 */
	public static final String SECURITY_FAILURES_CONTEXT_KEY = "securityFailures";
	/**
	 * The context key for the list of white-listed apps.
	 */
	public static final String SECURITY_FAILURES_WHITELIST_KEY = "whitelistedApps";
	/**
	 * The context key for the list of black-listed apps.
	 */
	public static final String SECURITY_FAILURES_BLACKLIST_KEY = "blacklistedApps";
	/**
	 * The context key for the plugin related to an error.
	 */
	public static final String PLUGIN_CONTEXT_KEY = "pluginInterface";
	/**
	 * The context key for the plugins related to an error.
	 */
	public static final String PLUGINS_CONTEXT_KEY = "pluginInterfaces";
	/**
	 * The context key for upgrade information related to an error.
	 */
	public static final String UPGRADE_CONTEXT_KEY = "upgrade";
	/**
	 * The context key for the failed MediaItem[s] related to an error.
	 */	
	public static final String FAILED_MEDIA_ITEMS_CONTEXT_KEY = "failedMediaItems";
	
	/**
	 * Every instance reports the fixed domain "com.ixletor.vstb.core"; outside this class,
	 * instances are built through Builder, since this constructor is protected.
	 */
	protected VSTBErrorInfo(int errorCode) {
		super("com.ixletor.vstb.core", errorCode);
	}

	/**
	 * Each plugin-error constructor first resolves a public code and then records the source
	 * error; createInstance turns the code held by the builder into a VSTBErrorInfo.
	 */
	@SuppressWarnings("unused")
	public static class Builder extends GenericBuilder<VSTBErrorInfo, Builder> {

		public Builder(PluginAgentErrorInfo agentErrInfo) {
			
			// The mapping must be a static call inside this(...) because a delegating constructor
			// call has to come first, before the builder exists; only after it returns can
			// setInternalError attach the agent error.
			this(mapAgentErrorCode(agentErrInfo));
			setInternalError(agentErrInfo);
		}

		public Builder(PluginPlayerErrorInfo playerErrInfo) {
			
			// Same two steps with the player mapping; for example, a
			// PLUGIN_PLAYER_BUFFER_EXHAUSTED error becomes PLAYER_TIMEOUT, while the attached
			// internal error still holds the buffer code.
			this(mapPlayerErrorCode(playerErrInfo));
			setInternalError(playerErrInfo);
		}
		
		public Builder(PluginDownloaderErrorInfo downloaderErrInfo) {
			
			// Same two steps with the downloader mapping; for example,
			// PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR becomes MEDIA_INVALID, with the original
			// downloader error attached.
			this(mapDownloaderErrorCode(downloaderErrInfo));
			setInternalError(downloaderErrInfo);
		}
		
		public Builder(VSTBErrorCode errorCode) {
			super(errorCode);
		}

		@Override
		protected VSTBErrorInfo createInstance() {
			// mErrorCode is the code stored by the builder; the protected constructor adds the
			// fixed domain.
			return new VSTBErrorInfo(mErrorCode);
		}		
	}

	//
	// Parcelling methods
	//

    private VSTBErrorInfo(Parcel source) {
    	// All field reading is left to ErrorInfo, since this class adds no parcelled state of its
    	// own.
    	super(source);
    }
    
    /**
     * Android looks up a public static field named CREATOR to rebuild a Parcelable of this class;
     * without it, unparcelling a VSTBErrorInfo fails.
     */
    public static final Parcelable.Creator<VSTBErrorInfo> CREATOR = new Parcelable.Creator<VSTBErrorInfo>() {
		public VSTBErrorInfo createFromParcel(Parcel in) {
			return new VSTBErrorInfo(in);
		}

		public VSTBErrorInfo[] newArray(int size) {
			return new VSTBErrorInfo[size];
		}
	};

	//
	// Error code mapping
	//

	private static VSTBErrorCode mapAgentErrorCode(PluginAgentErrorInfo inErrorInfo) {
		
		// This default covers a null input and any agent code not listed below, because the switch
		// has no default branch and leaves the value unchanged.
		VSTBErrorCode outErrorCode = VSTBErrorCode.GENERAL_UNKNOWN_ERROR;
		
		if (inErrorInfo != null) {
			
			switch (inErrorInfo.getPluginAgentErrorCode()) {
			case PLUGIN_AGENT_UNKNOWN_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_UNKNOWN_ERROR;
				break;
			case PLUGIN_AGENT_PLUGIN_INITIALIZATION_ERROR:
				outErrorCode = VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE;
				break;
			case PLUGIN_AGENT_INVALID_PARAM_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR;
				break;
			case PLUGIN_AGENT_SECURITY_VIOLATION_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE;
				break;
			case PLUGIN_AGENT_INVALID_SYSTEM_TIME_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED;
				break;
			case PLUGIN_AGENT_INVALID_CONTENT:
				outErrorCode = VSTBErrorCode.MEDIA_INVALID;
				break;
			case PLUGIN_AGENT_NOT_SUPPORTED_CONTENT:
				outErrorCode = VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED;
				break;
			case PLUGIN_AGENT_MISSING_CONTENT:
				outErrorCode = VSTBErrorCode.MEDIA_NOT_FOUND;
				break;
			case PLUGIN_AGENT_NETWORK_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_NETWORK_ERROR;
				break;
			// Both license-acquisition codes collapse into MEDIA_AUTHORIZATION_FAILED, so only the
			// internal error tells them apart.
			case PLUGIN_AGENT_LICENSE_ACQUISITION_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED;
				break;
			case PLUGIN_AGENT_LICENSE_ACQUISITION_MEDIA_AUTH_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED;
				break;
			case PLUGIN_AGENT_LICENSE_INVALID_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_DRM_LICENSE_INVALID;
				break;
			case PLUGIN_AGENT_LICENSE_MISSING_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_DRM_LICENSE_MISSING;
				break;
			case PLUGIN_AGENT_LICENSE_EXPIRED_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_DRM_LICENSE_EXPIRED;
				break;
			case PLUGIN_AGENT_LICENSE_FUTURE_TIME_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_DRM_LICENSE_IN_FUTURE_TIME;
				break;
			case PLUGIN_AGENT_OUTPUT_VIOLATION_ERROR:
				outErrorCode = VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT;
				break;
			case PLUGIN_AGENT_INTERNAL_OS_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_DEVICE_INTERNAL_OS_ERROR;
				break;
			}
		}

		return outErrorCode;
	}

	private static VSTBErrorCode mapPlayerErrorCode(PluginPlayerErrorInfo inErrorInfo) {

		// An explicit PLUGIN_PLAYER_UNKNOWN_ERROR gives PLAYER_UNKNOWN_ERROR, but a null input or
		// an unlisted player code keeps this GENERAL_UNKNOWN_ERROR.
		VSTBErrorCode outErrorCode = VSTBErrorCode.GENERAL_UNKNOWN_ERROR;
		
		if (inErrorInfo != null) {
			
			switch (inErrorInfo.getPluginPlayerErrorCode()) {
			case PLUGIN_PLAYER_UNKNOWN_ERROR:
				outErrorCode = VSTBErrorCode.PLAYER_UNKNOWN_ERROR;
				break;
			case PLUGIN_PLAYER_NOT_SUPPORTED:
				outErrorCode = VSTBErrorCode.PLUGIN_NOT_FOUND;
				break;
			case PLUGIN_PLAYER_PLUGIN_INITIALIZATION_ERROR:
				outErrorCode = VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE;
				break;
			case PLUGIN_PLAYER_INVALID_PARAM_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR;
				break;
			case PLUGIN_PLAYER_SESSION_TIMEOUT:
				outErrorCode = VSTBErrorCode.PLAYER_TIMEOUT;
				break;
			case PLUGIN_PLAYER_BUFFER_EXHAUSTED:
				outErrorCode = VSTBErrorCode.PLAYER_TIMEOUT;
				break;
			case PLUGIN_PLAYER_OUTPUT_VIOLATION_ERROR:
				outErrorCode = VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT;
				break;
			case PLUGIN_PLAYER_SECURITY_VIOLATION_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE;
				break;
			case PLUGIN_PLAYER_INVALID_SYSTEM_TIME:
				outErrorCode = VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED;
				break;
			// Player invalid content maps to MEDIA_FORMAT_NOT_SUPPORTED, whereas the agent and
			// downloader invalid-content codes map to MEDIA_INVALID.
			case PLUGIN_PLAYER_INVALID_CONTENT:
				outErrorCode = VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED;
				break;
			case PLUGIN_PLAYER_NOT_SUPPORTED_CONTENT:
				outErrorCode = VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED;
				break;
			case PLUGIN_PLAYER_MISSING_CONTENT:
				outErrorCode = VSTBErrorCode.MEDIA_NOT_FOUND;
				break;
			case PLUGIN_PLAYER_VSTB_FORCED_SHUTDOWN:
				outErrorCode = VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED;
				break;
			case PLUGIN_PLAYER_INVALID_BUFFER_STATE:
				outErrorCode = VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE;
				break;
			case PLUGIN_PLAYER_INTERNAL_OS_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_DEVICE_INTERNAL_OS_ERROR;
				break;
			}
		}

		return outErrorCode;
	}

	private static VSTBErrorCode mapDownloaderErrorCode(PluginDownloaderErrorInfo inErrorInfo) {

		// A null input or an unlisted code keeps GENERAL_UNKNOWN_ERROR, while the explicit
		// downloader unknown and chunk errors give DOWNLOAD_UNKNOWN_ERROR.
		VSTBErrorCode outErrorCode = VSTBErrorCode.GENERAL_UNKNOWN_ERROR;
		
		if (inErrorInfo != null) {
			
			switch (inErrorInfo.getPluginDownloaderErrorCode()) {
			case PLUGIN_DOWNLOADER_UNKNOWN_ERROR:
				outErrorCode = VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR;
				break;
			case PLUGIN_DOWNLOADER_NOT_SUPPORTED:
				outErrorCode = VSTBErrorCode.PLUGIN_NOT_FOUND;
				break;
			case PLUGIN_DOWNLOADER_PLUGIN_INITIALIZATION_ERROR:
				outErrorCode = VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE;
				break;
			case PLUGIN_DOWNLOADER_INVALID_PARAM:
				outErrorCode = VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR;
				break;
			case PLUGIN_DOWNLOADER_INVALID_CONTENT_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_INVALID;
				break;
			case PLUGIN_DOWNLOADER_NOT_SUPPORTED_CONTENT:
				outErrorCode = VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED;
				break;
			case PLUGIN_DOWNLOADER_MISSING_CONTENT:
				outErrorCode = VSTBErrorCode.MEDIA_NOT_FOUND;
				break;
			case PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR:
				outErrorCode = VSTBErrorCode.DOWNLOAD_INSUFFICIENT_SPACE;
				break;
			// Manifest, corrupt-download and invalid-content failures all collapse into
			// MEDIA_INVALID.
			case PLUGIN_DOWNLOADER_DOWNLOAD_MANIFEST_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_INVALID;
				break;
			case PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_INVALID;
				break;
			case PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR:
				outErrorCode = VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR;
				break;
			case PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR:
				outErrorCode = VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED;
				break;
			case PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_EXPIRED:
				outErrorCode = VSTBErrorCode.MEDIA_DRM_LICENSE_EXPIRED;
				break;
			// A failed download confirmation is reported the same way as a license failure, as
			// MEDIA_AUTHORIZATION_FAILED.
			case PLUGIN_DOWNLOADER_DOWNLOAD_CONFIRMATION_FAILED:
				outErrorCode = VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED;
				break;
			case PLUGIN_DOWNLOADER_INTERNAL_OS_ERROR:
				outErrorCode = VSTBErrorCode.GENERAL_DEVICE_INTERNAL_OS_ERROR;
				break;
			}
		}

		return outErrorCode;
	}
}
