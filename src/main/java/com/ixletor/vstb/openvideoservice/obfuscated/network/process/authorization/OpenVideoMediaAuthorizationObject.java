/*
 * Builds the authorization data a media player needs to fetch and license one piece of content,
 * starting from a DRM rights object, a catalog content item, or nothing at all. The rights-object
 * constructor copies the content URL, container descriptor, expiry, auth header and DRM
 * attributes. It fills a map of license request URL parameters from the rights object and the
 * plugin's standard parameters, then picks a license URL: a per-DRM proxy address from the DRM
 * attributes first, otherwise a PlayReady alternate URL with custom data. Getters mostly return
 * stored state, but the content URL is resolved on each call against a cache item or a
 * reverse-proxy host, and authorization validity is a 30-second window after the rights object's
 * timestamp.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.authorization;

import android.text.TextUtils;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.util.DateUtils;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.nonservice.security.Base64;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentFormat;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.plugin.media.core.LicenseRequestProcessor;
import com.ixletor.vstb.plugin.media.core.LicenseResponseProcessor;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenVideoMediaAuthorizationObject implements MediaAuthorizationObject {

	/**
	 * Raw content URL; getContentUrl may swap it for a cache URL or rewrite its host.
	 */
	private String										contentUrl;

	/**
	 * Proxy URL or PlayReady alternate URL; stays null when neither source yields an address.
	 */
	private String										licenseUrl;

	private MediaContainerDescriptor					mediaContainerDescriptor;

	private String										basicHttpAuthorizationHeader;

	/**
	 * Every constructor leaves this null.
	 */
	private String										contentBasicHttpAuthorizationHeader;

	private String										securityRealm;

	/**
	 * Empty JSON unless the PlayReady path fills it with tokens.
	 */
	private JSONObject									customData;

	/**
	 * Built in the constructors and exposed to callers only as a read-only view.
	 */
	private Map<String, String>							urlParameters;

	private JSONObject									drmAttributes;

	/**
	 * Set only from a rights object; null for the no-arg and content-item constructors.
	 */
	private Date										contentExpiryDate;

	/**
	 * Base of the 30-second authorization window; null when the rights object's timestamp is zero.
	 */
	private Date										authorizationTimestamp;

	private Object										internalAuthorizationToken;

	/**
	 * When non-null, its remote URL replaces contentUrl in getContentUrl.
	 */
	private MediaCacheItem								mediaCacheItem;

	/**
	 * Read by the MediaDescription built in getMediaDescription.
	 */
	private ContentItem									contentItem;

	/**
	 * Null unless built from a rights object.
	 */
	private MediaAuthorizationPlaybackProperties		playbackProperties;

	private JSONObject	extendedAttributes;

	/**
	 * Key under which the media description's extended attributes nest the content item's JSON.
	 */
	private static final String		CONTENT_ITEM_KEY	= "contentItem";

	/**
	 * No cache item is given, so the content URL is not taken from a cache.
	 */
	public OpenVideoMediaAuthorizationObject(DrmRightsObject rightsObject) {
		this(rightsObject, (MediaCacheItem) null);
	}

	/**
	 * Parameters are filled before the license URL is chosen, so the proxy-client constructor can
	 * later override entries such as deviceName.
	 */
	@SuppressWarnings("unchecked")
	public OpenVideoMediaAuthorizationObject(DrmRightsObject rightsObject, MediaCacheItem mediaCacheItem) {
		super();

		this.mediaCacheItem = mediaCacheItem;

		contentUrl = rightsObject.getUrl();
		mediaContainerDescriptor = new MediaContainerDescriptor(rightsObject.getContentFormat().getMediaFormat(), rightsObject.getDrmDescription());

		this.customData = new JSONObject();
		this.urlParameters = new HashMap<String, String>();
		contentItem = rightsObject.getContentItem();

		playbackProperties = rightsObject.getPlaybackProperties();

		// The same millisecond value is also sent as the licenseExpDatetime parameter below, e.g.
		// 1700000 becomes the string "1700000".
		contentExpiryDate = new Date(rightsObject.getExpiryDate());

		urlParameters.put("subscriberId", new OpenVideoPropertyDataStore().getQuickPlayId());
		urlParameters.put("contentId", rightsObject.getContentId());
		urlParameters.put("providerId", rightsObject.getProviderId());
		urlParameters.put("delivery", String.valueOf(rightsObject.getContentDeliveryMethod().getDeliveryCode()));
		urlParameters.put("transactionId", String.valueOf(rightsObject.getTransactionId()));
		urlParameters.put("licenseExpDatetime", String.valueOf(rightsObject.getExpiryDate()));

		// Raw map; each standard key is copied only when its value is non-null, so absent keys are
		// left out of the parameters rather than stored as null.
		Map standardUrlParams = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getStandardUrlParams();

		if (standardUrlParams.get("appId") != null) {
			((Map) urlParameters).put("appId", standardUrlParams.get("appId"));
		}
		if (standardUrlParams.get("carrierId") != null) {
			((Map) urlParameters).put("carrierId", standardUrlParams.get("carrierId"));
		}
		if (standardUrlParams.get("apiVersion") != null) {
			((Map) urlParameters).put("apiVersion", standardUrlParams.get("apiVersion"));
		}
		if (standardUrlParams.get("apiRevision") != null) {
			((Map) urlParameters).put("apiRevision", standardUrlParams.get("apiRevision"));
		}
		if (standardUrlParams.get("appVersion") != null) {
			((Map) urlParameters).put("appVersion", standardUrlParams.get("appVersion"));
		}
		if (standardUrlParams.get("deviceName") != null) {
			((Map) urlParameters).put("deviceName", standardUrlParams.get("deviceName"));
		}

		// A proxy URL takes precedence; the PlayReady alternate URL is consulted only when no
		// proxy address was found.
		licenseUrl = buildLicenseProxyUrl(rightsObject);
		if (licenseUrl == null) {
			// The pair can hold a null URL when altLaUrlAddr is missing, leaving licenseUrl null
			// while customData still receives the tokens.
			Pair<String, JSONObject> pc = createPlayReadyCustomData(rightsObject);
			if (pc != null) {
				licenseUrl = pc.first;
				customData = pc.second;
			}
		}

		// The rights object's challenge response is used as the basic auth header for the license
		// request.
		basicHttpAuthorizationHeader = rightsObject.getChallengeResponse();
		contentBasicHttpAuthorizationHeader = null;

		securityRealm = rightsObject.getSecurityRealm();
		drmAttributes = rightsObject.getDrmAttributes();
		// The rights object itself is handed back as the opaque internal token.
		internalAuthorizationToken = rightsObject;

		extendedAttributes = rightsObject.getExtendedAttributes();

		Long rightsObjectTimestamp = rightsObject.getRightsObjectTimestamp();
		// Zero means no timestamp; authorizationTimestamp stays null and so does the authorization
		// expiry.
		if (rightsObjectTimestamp != 0) {
			authorizationTimestamp = new Date(rightsObjectTimestamp);
		}
	}

	/**
	 * With a non-null proxy client, deviceName is overwritten with "castClient" and uniqueId and
	 * bypassAuth are added; with null the result matches the single-argument constructor.
	 */
	public OpenVideoMediaAuthorizationObject(DrmRightsObject rightsObject, ProxyClient proxyClient) {

		this(rightsObject);

		if (proxyClient != null) {
			this.urlParameters.put("deviceName", "castClient");
			this.urlParameters.put("uniqueId", proxyClient.getProxyClientId());
			this.urlParameters.put("bypassAuth", "true");
		}
	}

	/**
	 * Produces unknown format and DRM, only a subscriberId parameter and empty JSON objects;
	 * expiry, playback properties, content item and cache item remain null.
	 */
	public OpenVideoMediaAuthorizationObject(){
		contentUrl = null;
		mediaContainerDescriptor = new MediaContainerDescriptor(MediaFormat.UNKNOWN, DRMDescription.unknownDrmDescription());
		urlParameters = new HashMap<String, String>();
		urlParameters.put("subscriberId", new OpenVideoPropertyDataStore().getQuickPlayId());
		licenseUrl = null;
		basicHttpAuthorizationHeader = null;
		contentBasicHttpAuthorizationHeader = null;
		customData = new JSONObject();
		drmAttributes = new JSONObject();
		internalAuthorizationToken = null;
		authorizationTimestamp = null;
		extendedAttributes = new JSONObject();
	}

	public OpenVideoMediaAuthorizationObject(ContentItem contentItem) {

		this();

		this.contentItem = contentItem;

		// Only the first encoding is used; with none, the URL stays null and the descriptor stays
		// unknown.
		if (contentItem.getEncodings().size() > 0) {
			ContentEncoding contentEncoding = (ContentEncoding) contentItem.getEncodings().get(0);
			contentUrl = contentEncoding.getContentUrl();

			// The media format is inferred from the URL text itself.
			ContentFormat contentFormat = ContentFormat.getContentFormatTypeFromUrl(contentUrl);

			mediaContainerDescriptor = new MediaContainerDescriptor(contentFormat.getMediaFormat(), contentEncoding.getDrmDescription());
		}
	}

	@Override
	public MediaAuthorizationPlaybackProperties getPlaybackProperties() {
		return playbackProperties;
	}

	@Override
	public JSONObject getExtendedAttributes() {
		return extendedAttributes;
	}

	@Override
	public MediaDescription getMediaDescription() {
		// The anonymous description reads contentItem on each call, so it reflects the field at
		// call time.
		return new MediaDescription() {

			@Override
			public String getName() {
				return contentItem.getName();
			}

			@Override
			public MediaType getMediaType() {
				return ContentType.getContentType(contentItem.getType()).getMediaType();
			}

			@Override
			public JSONObject getExtendedAttributes() {
				JSONObject attribObject = new JSONObject();

				try {
					// A JSONException is swallowed, giving an empty attributes object.
					attribObject.put(CONTENT_ITEM_KEY, contentItem.toJSONObject());
				} catch (JSONException e) {}

				return attribObject;
			}

		};
	}


	@Override
	public Date getContentExpiryDate() {
		// Returns a copy so callers changing it cannot alter the stored expiry; null when none is set.
		return contentExpiryDate == null ? null : new Date(contentExpiryDate.getTime());
	}

	@Override
	public Date getAuthorizationExpiryDate() {
		// 30000 ms is 30 seconds, e.g. a timestamp of 1000000 gives an expiry of 1030000.
		return authorizationTimestamp == null ? null : new Date(authorizationTimestamp.getTime() + 30000L);
	}

	@Override
	public boolean isAuthorizationDataValid() {
		return DateUtils.isDateNotExpired(getAuthorizationExpiryDate());
	}

	/**
	 * A cache item wins outright; otherwise, if a reverse-proxy host is configured, the URL's host
	 * text is replaced with it.
	 */
	@Override
	public String getContentUrl() {
		String retVal = contentUrl;
		
		if (mediaCacheItem != null) {
			retVal = mediaCacheItem.getRemoteUrl();
		} else {
			String reverseProxyPlaybackHost = LibraryManager.getInstance().getConfiguration().getRuntimeParameterString(
					LibraryConfiguration.RuntimeKey.REVERSE_PROXY_PLAYBACK_HOST);
			
			if (!TextUtils.isEmpty(reverseProxyPlaybackHost)) {
				try {
					URL url = new URL(retVal);
					String origHost = url.getHost();
					int port = url.getPort();
					// getPort returns -1 when the URL has no explicit port, so only the bare host
					// is matched; host h1 with port 8080 makes the search text "h1:8080".
					if(port > 0){
						origHost += ":" + port;
					}
					CoreManager.aLog();
					new StringBuilder("Replacing ").append(origHost).append(" with ").append(reverseProxyPlaybackHost)
							.append(" in content URL");
					// String.replace swaps every occurrence of the host text anywhere in the URL,
					// not only in the authority part.
					retVal = retVal.replace(origHost, reverseProxyPlaybackHost);
				} catch (Exception e) {
					CoreManager.aLog();
					new StringBuilder("Unable to replace content URL: ").append(retVal).append(" because of exception: ")
							.append(e);
				}
			}
		}
		

		return retVal;
	}

	@Override
	public MediaContainerDescriptor getMediaContainerDescription() {
		return mediaContainerDescriptor;
	}

	@Override
	public String getLicenseUrl() {
		return licenseUrl;
	}

	@Override
	public String getBasicHttpAuthorizationHeader() {
		return basicHttpAuthorizationHeader;
	}

	@Override
	public String getContentBasicHttpAuthorizationHeader() {
		return contentBasicHttpAuthorizationHeader;
	}

	@Override
	public String getSecurityRealmHttpAuthenticationHeader() {
		return securityRealm;
	}

	@Override
	public JSONObject getCustomData() {
		return customData;
	}

	@Override
	public Map<String, String> getUrlParameters() {
		// Callers cannot change the parameters through this view.
		return Collections.unmodifiableMap(urlParameters);
	}

	@Override
	public Map<String, String> getHeaderParameters() {
		// No extra headers are supplied, and the two processor getters below supply no processors.
		return Collections.emptyMap();
	}

	@Override
	public LicenseRequestProcessor getLicenseRequestProcessor() {
		return null;
	}

	@Override
	public LicenseResponseProcessor getLicenseResponseProcessor() {
		return null;
	}

	@Override
	public JSONObject getDrmAttributes() {
		return drmAttributes;
	}

	@Override
	public Object getInternalAuthorizationToken() {
		return internalAuthorizationToken;
	}

	@Override
	public String toString() {
		// Lists every field by reflection in the short style.
		return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
	}

	@SuppressWarnings("unchecked")
	private static String buildLicenseProxyUrl(DrmRightsObject rightsObject) {
		String proxyUrl = null;

		Map<DRMType, Pair<String, String>> proxyMacro = new HashMap<DRMType, Pair<String, String>>();

		OpenVideoServiceConfiguration configuration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();

		boolean allowPlayReadyProxying = false;

		// A null configuration leaves PlayReady proxying off.
		if(configuration != null){
			allowPlayReadyProxying = configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.LICENSE_ALLOW_MODERN_PLAYREADY_PROXYING);
		}

		if(allowPlayReadyProxying){
			proxyMacro.put(DRMType.PLAYREADY, new Pair<String, String>("playReadyLicenseProxyAddr", "playReadyLicenseQParams"));
		}

		proxyMacro.put(DRMType.WIDEVINE, new Pair<String, String>("widevineLicenseProxyAddr", "widevineLicenseQParams"));

		DRMType drmType = rightsObject.getDrmType();
		JSONObject drmAttrs = rightsObject.getDrmAttributes();

		Pair<String, String> proxy = proxyMacro.get(drmType);
		if (proxy != null && drmAttrs != null) {
			String addr = null;
			String params = null;

			if (proxy.first != null) {
				// optString with a null fallback yields null for a missing key, so the address
				// check below can detect it.
				addr = drmAttrs.optString(proxy.first, null);
			}
			if (proxy.second != null) {
				params = drmAttrs.optString(proxy.second, null);
			}

			if (addr != null) {
				proxyUrl = params == null ? addr : addr + params;
			}
		}

		return proxyUrl;
	}

	@SuppressWarnings("unchecked")
	private static Pair<String, JSONObject> createPlayReadyCustomData(DrmRightsObject rightsObject) {
		JSONObject drmAttrs = rightsObject.getDrmAttributes();
		if (rightsObject.getDrmType() != DRMType.PLAYREADY || drmAttrs == null) { return null; }

		String url = drmAttrs.optString("altLaUrlAddr", null);
		JSONObject customData = new JSONObject();

		String pToken = rightsObject.getPToken();
		if (pToken != null) {
			try {
				customData.put("P-TOKEN", pToken);
			} catch (JSONException e) {
				CoreManager.aLog();
				new StringBuilder("Failed to insert P-Token to custom data due to ").append(e);
			}
		}

		LibraryConfiguration cfg = LibraryManager.getInstance().getConfiguration();
		// The raw parameter is checked first so UAT is added only when a token is configured.
		if (cfg.getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN) != null) {
			try {
				String token = cfg.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN);
				boolean isEncode = cfg.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN_ENCODE_BASE64);
				// The runtime flag decides whether UAT is sent Base64-encoded or as the plain
				// token.
				if (isEncode) {
					customData.put("UAT", Base64.encodeString(token));
				} else {
					customData.put("UAT", token);
				}
			} catch (Exception e) {
				CoreManager.aLog();
				new StringBuilder("Failed to insert UAT to custom data due to ").append(e);
			}
		}

		return new Pair<String, JSONObject>(url, customData);
	}
}
