package com.ixletor.vstb.openvideoservice.exposed;

import android.content.Context;
import android.os.Build;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.UrlBuilder;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.openvideoservice.exposed.network.model.UrlParamTranslator;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Configuration object used to configure the OpenVideo service.
 * Note: The OpenVideoServiceConfiguration should not be constructed
 * directly, but rather should be retrieved from the OpenVideoServicePlugin when
 * registered with the Library.
 */
public class OpenVideoServiceConfiguration extends AbstractConfiguration<OpenVideoServiceConfiguration.StartupKey, OpenVideoServiceConfiguration.RuntimeKey> {
	
	public static final String VSTB_URL_PARAMS_RETRIEVER_CLASS_KEY = "urlParamsRetrieverClass";

	private OpenVideoUrlParamRetriever mUrlCustomParamRetriever;

	private OpenVideoServiceActionCompletedListener mActionCompletedListener;

	/**
	 * Creates an OpenVideoServiceConfiguration object.<br>
	 * <br>
	 * If the configuration names a URL parameter retriever class, an instance of it is created.
	 */
	@SuppressWarnings("unchecked")
	public OpenVideoServiceConfiguration(Context context, JSONObject json) {
		super(context, json);
		
		// The null fallback means an absent key creates no retriever. A retriever can still be
		// assigned later through setUrlParamRetriever.
		String urlParamsRetrieverClassName = json.optString(VSTB_URL_PARAMS_RETRIEVER_CLASS_KEY, null);
		// Create custom URL parameter retriever from configuration (if present)
		if(urlParamsRetrieverClassName != null) {
			// Any failure aborts construction with a RuntimeException naming the class. This
			// covers an unknown class, a class without an accessible no-argument constructor, and
			// a class that doesn't implement OpenVideoUrlParamRetriever.
			try {
				Class<?> urlParamsRetriever = Class.forName(urlParamsRetrieverClassName);
				
				mUrlCustomParamRetriever = (OpenVideoUrlParamRetriever) urlParamsRetriever.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Invalid OpenVideoRequestParamRetrieverClass " + urlParamsRetrieverClassName + " in config file", e);
			}
		}
	}
	
	/**
	 * Returns the URL params for the plugin.  This map contains all application-level
	 * params currently known to the plugin as well as the device's unique id.
	 *
	 * @return the http query params for requests with this plugin.
	 */
	@Override
	public Map<String, String> getUrlParams() {
		// Copied so that callers adding entries never alter mUrlParams. The device's uniqueId is
		// put after the copy, so it replaces any configured "uniqueId".
		Map<String, String> combined = super.getUrlParams();
        combined.put("uniqueId", CoreManager.aCore().getDeviceInfo().getUniqueID());

		return combined;
	}

	/**
	 * Returns the URL params for the plugin, as well as any dynamic params set by the plugin's UrlParamRetriever
	 * (if set).  This map contains all application-level params currently known to the plugin,
	 * any set by the custom application's UrlParamRetriever and the mandatory params.
	 *
	 * @param requestType The type of process being launched that requires the URL parameters
	 * 
	 * @return the http query params for requests with this plugin.
	 */
	public Map<String, String> getUrlParams(int requestType) {
		// Precedence, from lowest to highest: configured params, then the retriever's params, then
		// the mandatory params. If a retriever returns "userId"="x" and an association exists, the
		// association's user id replaces "x".
		Map<String, String> combined = new HashMap<String, String>(getUrlParams());
		if(mUrlCustomParamRetriever != null) {
			// A failing retriever is logged and then skipped, so the request still goes out
			// without custom params. A null map from the retriever is ignored in the same way.
			try {
				Map<String, String> customParams = mUrlCustomParamRetriever.getCustomUrlParams(requestType);
				if(customParams != null) {
					combined.putAll(customParams);
				}
			} catch (Exception e) {
				CoreManager.aLog().w("Warning: Custom Param Retriever " + mUrlCustomParamRetriever + " throws exception: " + e);
			}
		}
		
		// Applied last so that neither configuration nor the retriever can override the
		// runtime-computed values.
		combined.putAll(getMandatoryUrlParams(mContext));
		return combined;
	}
	
	/**
	 * Allow the integrator to set the OpenVideoUrlParamRetriever if the needed http URL
	 * parameters are not known at configuration time.  The OpenVideoUrlParamRetriever will be queried
	 * each time the URL params are built.
	 * 
	 * @param urlParamRetriever URL parameter retriever
	 */
	public void setUrlParamRetriever(OpenVideoUrlParamRetriever urlParamRetriever) {
		// Replaces any retriever created from configuration. Passing null stops custom params from
		// being added.
		mUrlCustomParamRetriever = urlParamRetriever;
	}
	
	/**
	 * Returns the url param retriever object set on the configuration.
	 * @return the currently assigned OpenVideoUrlParamRetriever in the configuration, null if none assigned
	 */
	public OpenVideoUrlParamRetriever getUrlParamRetriever() {
		return mUrlCustomParamRetriever;
	}

	/**
	 * (Startup Configuration parameter) <br>VSTB EPDS service Server URL.
	 *
	 * @return Server URL
	 */
	public String getServerUrl() {
		// This value is required. Both getServerUrl and getRightsServerUrl throw rather than
		// return null.
		String serverUrl = getStartupParameter(StartupKey.VSTB_SERVER_URL);
		if (serverUrl == null) {
			// this value is required, fail here to give an accurate exception as to what the problem is
			throw new RuntimeException("StartupKey.VSTB_SERVER_URL not set - invalid configuration");
		}
		// Whether the URL is processed for HTTPS depends on the library's USE_HTTPS startup flag.
		return UrlBuilder.processHttpsUrl(serverUrl, isHttpsRequired());
	}

    /**
     * (Runtime Configuration parameter) <br>The Rights Service Server URL.
     *
     * @return Server URL
     */
    public String getRightsServerUrl() {
        String serverUrl = getRuntimeParameterString(RuntimeKey.VSTB_RIGHTS_REQUEST_URL);
        // Without a rights URL, this falls back to the main server URL. It then throws if
        // VSTB_SERVER_URL is also unset.
        return serverUrl == null ? getServerUrl() : UrlBuilder.processHttpsUrl(serverUrl, isHttpsRequired());
    }

	@Override
	public String getId() {
		return OpenVideoServicePlugin.PLUGIN_ID;
	}

	@Override
	public Map<StartupKey, String> getDefaultStartupConfig() {
		Map<StartupKey, String> defaultConfig = new HashMap<StartupKey, String>();
		// Defaults are held as strings ("true"/"false"), like values supplied in configuration.
		defaultConfig.put(StartupKey.REQUIRE_VERSION_CHECK, Boolean.TRUE.toString());
		defaultConfig.put(StartupKey.USE_ENHANCED_LOGIN, Boolean.FALSE.toString());
		return defaultConfig;
	}

	@Override
	public Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
		Map<RuntimeKey, Object> defaultConfig = new HashMap<RuntimeKey, Object>();
		defaultConfig.put(RuntimeKey.ROAMING_CHECK_ON_LOGIN, Boolean.FALSE.toString());
		defaultConfig.put(RuntimeKey.ROAMING_CHECK_ON_WIFI_STREAMING, Boolean.FALSE.toString());
		defaultConfig.put(RuntimeKey.ROAMING_CHECK_ON_3G_STREAMING, Boolean.FALSE.toString());
		defaultConfig.put(RuntimeKey.ROAMING_CHECK_ON_CONTENT_DL, Boolean.FALSE.toString());
		defaultConfig.put(RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK, Boolean.TRUE.toString());
		// Stored as the constant's name, "RightsRequest", rather than as the enum value.
		defaultConfig.put(RuntimeKey.DOWNLOAD_DETAILS_MODE, DownloadDetailsMode.RightsRequest.name());
		defaultConfig.put(RuntimeKey.DOWNLOAD_USE_STREAMING_RIGHTS, Boolean.FALSE.toString());
		defaultConfig.put(RuntimeKey.PLAYBACK_RIGHTS_CACHING_TIMEOUT, "0");
		defaultConfig.put(RuntimeKey.PLAYBACK_DOWNLOAD_VERIFY_RIGHTS, Boolean.TRUE.toString());
		defaultConfig.put(RuntimeKey.LICENSE_ALLOW_MODERN_PLAYREADY_PROXYING, Boolean.FALSE.toString());
		return defaultConfig;
	}

	/**
	 * The OpenVideoService Plugin's URL request parameters.
	 *
	 * This retrieves the application level URL request parameters: parameters that are used throughout
	 * the lifetime of the application, and regardless of the transaction.
	 *
	 * It can be overridden by specifying different values in the Library Configuration (e.g. {example key}="{example value}")
	 *
	 * {@inheritDoc}
	 *
	 * @see AbstractConfiguration#getDefaultUrlParams(Context)
	 */
	@Override
	protected Map<String, String> getDefaultUrlParams(Context context) {
        // Sent as three separate params: apiVersion=6, apiRevision=2 and apiBugfix=0.
        String apiVersionNum = "6";
        String apiRevisionNum = "2";
        String apiBugfixNum = "0";

		Map<String, String> defaultParams = new HashMap<String, String>();
		defaultParams.put("apiVersion", apiVersionNum);
		defaultParams.put("apiRevision", apiRevisionNum);
		defaultParams.put("apiBugfix", apiBugfixNum);
		defaultParams.put("appId", "0000");
		defaultParams.put("appVersion", "1.0");
		defaultParams.put("clientVersion", "1.0");
		defaultParams.put("clientBuild", "0000");
		defaultParams.put("carrierId", "0");
		// The form factor is derived from the core device class, not from Build.
		defaultParams.put("formFactor", UrlParamTranslator.getDeviceType(CoreManager.aCore().getDeviceInfo().getDeviceClass()));
		defaultParams.put("deviceName", CoreManager.aCore().getDeviceInfo().getDeviceClassName());
        defaultParams.put("deviceModel", Build.MODEL);
        defaultParams.put("mfgr", Build.MANUFACTURER);
        defaultParams.put("roamingCheck", "false");
        defaultParams.put("render", "json");
        defaultParams.put("userId", "default");
        defaultParams.put("webvtt", "true");
        defaultParams.put("locale", "en-US");

		return defaultParams;
	}

	/**
	 * The OpenVideoService Plugin's mandatory URL request parameters.
	 *
	 * These cannot be overridden, as they are calculated at runtime (e.g. library version num).
	 *
	 * {@inheritDoc}
	 *
	 * @see AbstractConfiguration#getMandatoryUrlParams(Context)
	 */
	@Override
	protected Map<String, String> getMandatoryUrlParams(Context context) {
		Map<String, String> mandatoryParams = new HashMap<String, String>();
		mandatoryParams.put("uniqueId", CoreManager.aCore().getDeviceInfo().getUniqueID());
		mandatoryParams.put("libraryVersion", LibraryManager.getVersion());
        mandatoryParams.put("osVersion", Integer.toString(AndroidApiLevelUtils.getApiLevel()));
        mandatoryParams.put("osPlatform", CoreManager.aCore().getDeviceInfo().getPlatformId());
		mandatoryParams.put("network", CoreManager.aCore().getNetworkManager().getNetworkName());

        // The user id is only known once an association exists
        if ( null != LibraryManager.getInstance().getAssociation() ) {
            mandatoryParams.put("userId", LibraryManager.getInstance().getAssociation().getUser().getId());
        }

        DeviceSession deviceSession = LibraryManager.getInstance().getDeviceSession();
        if ( null != deviceSession) {
            // Only an OpenVideoDeviceSession carries a session id. For other session types, no
            // "sessionId" is sent.
            if(deviceSession instanceof OpenVideoDeviceSession) {
                mandatoryParams.put("sessionId", ((OpenVideoDeviceSession) deviceSession).getSessionId());
            }
        }

		//Adding the saved quickplay Id as a mandatory param
		OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();
		// Read from the property store on every call, and sent as "subscriberId" only once an id
		// has been saved.
		String quickplayId = dataStore.getQuickPlayId();
		if (quickplayId != null) {
			mandatoryParams.put("subscriberId", quickplayId);
		}

		return mandatoryParams;
	}

	private String getOsVersion() {
		String osVersion = Build.VERSION.RELEASE;
		if ("N".equals(osVersion)) {
			osVersion = "7.0";
		}

		return osVersion;
	}

	/**
	 * Converts the given String into a valid StartupKey within this plugin.
	 *
	 * {@inheritDoc}
	 * 
	 * @see AbstractConfiguration#startupValueOf(String)
	 */
	@Override
	public StartupKey startupValueOf(String startupKey) {
		// Enum valueOf throws IllegalArgumentException for an unknown name and
		// NullPointerException for null.
		return StartupKey.valueOf(startupKey);
	}

	/**
	 * Converts the given String into a valid RuntimeKey within this plugin.
	 *
	 * {@inheritDoc}
	 * 
	 * @see AbstractConfiguration#runtimeValueOf(String)
	 */
	@Override
	public RuntimeKey runtimeValueOf(String runtimeKey) {
	    // Same rule as startupValueOf: the name must match a RuntimeKey constant exactly.
	    return RuntimeKey.valueOf(runtimeKey);
	}

    @Override
    protected boolean isActivelyBound() {
        return false;
    }

	public static enum StartupKey {

		/** (Required) The Base URL to the server used in the openvideo Plugin. */
		VSTB_SERVER_URL,
		
        /** (Optional (Default = TRUE)) Whether or not the Library performs a version compatibility check with the server
		 * to determine whether or not an upgrade to the application is necessary. */
		REQUIRE_VERSION_CHECK,

        /** (Optional (Default = FALSE)) Whether or not VSTB's enhanced login is in place */
        USE_ENHANCED_LOGIN;
	}
	
	public static enum RuntimeKey {
		
        /** (Optional) Use a different Rights Request URL. */
        VSTB_RIGHTS_REQUEST_URL,

        /** (Optional (Default = FALSE)) Whether or not VSTB will check for roaming when the account is created. */
        ROAMING_CHECK_ON_LOGIN,

        /** (Optional (Default = FALSE)) Whether or not VSTB will check for roaming when streaming content with WIFI. */
        ROAMING_CHECK_ON_WIFI_STREAMING,

        /** (Optional (Default = FALSE)) Whether or not VSTB will check for roaming when streaming content with 3G or LTE. */
        ROAMING_CHECK_ON_3G_STREAMING,

        /** (Optional (Default = FALSE)) Whether or not VSTB will check for roaming when downloading content. */
        ROAMING_CHECK_ON_CONTENT_DL,

        /** (Optional (Default = TRUE)) Whether or not VSTB will use the server-side check when verifying roaming. */
        ROAMING_CHECK_USE_SERVER_SIDE_CHECK,

        /** (Optional (Default = 0)) The playback rights caching timeout. */
        PLAYBACK_RIGHTS_CACHING_TIMEOUT,

        /** (Optional (Default = TRUE)) Whether or not VSTB will verify the local rights for downloaded content. */
        PLAYBACK_DOWNLOAD_VERIFY_RIGHTS,

        /** (Optional (Default = Rights Request)) The service used to perform the download process. */
        DOWNLOAD_DETAILS_MODE,

        /** (Optional (Default = FALSE)) Whether or not VSTB will use streaming rights for downloads. */
        DOWNLOAD_USE_STREAMING_RIGHTS,

        /** (Optional (Default = FALSE)) Whether or not modern PlayReady license proxying is allowed. */
		LICENSE_ALLOW_MODERN_PLAYREADY_PROXYING,

        /** (Optional) The security realm. */
        SECURITY_REALM

    }

    /**
     * The constant names double as the configured string values, so renaming a constant changes
     * the accepted configuration text.
     */
    public enum DownloadDetailsMode {
        RightsRequest,
        ContentDetailsRequest
    }

	/**
	 * Interface for implementers to register custom action completed listeners
	 **/
	public interface OpenVideoServiceActionCompletedListener {
		/**
		 * Specifies the action to take when an Action has completed
		 * @param actionCode The action code
		 * @param extras The data returned from the action
		 */
		void onComplete(int actionCode, JSONObject extras);
	}

	/**
	 * Sets the OpenVideoService ActionCompleted listener 
	 */
	public void setOpenVideoServiceActionCompletedListener(OpenVideoServiceActionCompletedListener actionCompletedListener) {
		mActionCompletedListener = actionCompletedListener;
	}

	/**
	 * Gets the OpenVideoService ActionCompleted listener
	 */
	public OpenVideoServiceActionCompletedListener getOpenVideoServiceActionCompletedListener() {
		return mActionCompletedListener;
	}

    /**
     * Returns true if the VSTB LibraryConfiguration requires HTTPS.
     *
     * Defaults to false when no VSTB LibraryConfiguration is available.
     */
    private static boolean isHttpsRequired() {
        LibraryConfiguration libraryConfig = getVSTBLibraryConfiguration();
        // With no library configuration, HTTPS is treated as not required.
        return libraryConfig != null? libraryConfig.getStartupParameterBoolean(LibraryConfiguration.StartupKey.USE_HTTPS) : false;
    }

}
