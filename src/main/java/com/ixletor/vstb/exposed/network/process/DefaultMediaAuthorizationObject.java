package com.ixletor.vstb.exposed.network.process;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.DateUtils;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;
import com.ixletor.vstb.plugin.media.core.LicenseRequestProcessor;
import com.ixletor.vstb.plugin.media.core.LicenseResponseProcessor;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.DefaultMediaAuthorizationPlaybackProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the default media authorization object that contains
 * media authorization information on the media to be played
 */
public class DefaultMediaAuthorizationObject implements MediaAuthorizationObject {

	/**
	 * These keys are shared by the JSON constructor and toJSONObject. Changing one breaks reading
	 * of objects written with the old key.
	 */
	private static final String mediaDescriptionKey = "mediaDescription";
	private static final String customDataKey = "customData";
	private static final String licenseUrlKey = "licenseUrl";
	private static final String contentBasicHttpAuthHeaderKey = "contentBasicHttpAuthHeader";
	private static final String basicHttpAuthHeaderKey = "basicHttpAuthHeader";
	private static final String additionalUrlParamsKey = "additionalUrlParams";
	private static final String headerParametersKey = "headerParameters";
	private static final String drmAttributesKey = "drmAttributes";
	private static final String playbackPropertiesKey = "playbackProperties";
	private static final String contentExpiryKey = "contentExpiry";
	/**
	 * The stored key is all lowercase. JSON keys are case-sensitive, so input using "contentUrl"
	 * will not be read.
	 */
	private static final String contentUrlKey = "contenturl";
	private static final String mediaContainerDescriptorKey = "mediaContainerDescriptor";
	private static final String extendedAttributesKey = "extendedAttributes";
	/**
	 * The value under this key fills authorizationExpiryDate. The key and the field use different
	 * words for the same date.
	 */
	private static final String authenticationExpiryKey = "authenticationExpiry";
	/**
	 * Fields given no default below start as null: URLs, auth headers, token, processors, playback
	 * properties, media description and both expiry dates.
	 */
	private String contentUrl;
	private Date contentExpiryDate;
	private String licenseUrl;
	private String basicHttpAuthorizationHeader;
	private String contentBasicHttpAuthorizationHeader;
	private Map<String, String> urlParameters;
	private Map<String, String> headerParameters;
	private JSONObject customData;
	private JSONObject drmAttributes;
	private MediaAuthorizationPlaybackProperties playbackProperties;	
	private Date authorizationExpiryDate;
	private Object internalAuthorizationToken;
	private MediaDescription mediaDescription;
	private MediaContainerDescriptor mediaContainerDescriptor;
	private LicenseRequestProcessor licenseRequestProcessor;
	private LicenseResponseProcessor licenseResponseProcessor;
	private JSONObject extendedAttributes;
	private String securityRealmHttpAuthenticationHeader;

	/**
	 * Creates an empty MediaAuthorizationObject
	 */
	public DefaultMediaAuthorizationObject() {
		// Both default maps are unmodifiable, so putting into what getUrlParameters or
		// getHeaderParameters returns throws. Use the setters to replace them instead.
		this.urlParameters = Collections.unmodifiableMap(new HashMap<String, String>());
		this.customData = new JSONObject();
		this.drmAttributes = new JSONObject();
		// Format and DRM stay unknown until a descriptor is supplied.
		this.mediaContainerDescriptor = new MediaContainerDescriptor(MediaFormat.UNKNOWN, DRMDescription.unknownDrmDescription());
		this.headerParameters = Collections.emptyMap();
		this.extendedAttributes = new JSONObject();
	}

	/**
	 * Creates a MediaAuthorizationObject based on another MediaAuthorizationObject object
	 * 
	 * @param mediaAuthorizationObject The base MediaAuthorizationObject object
	 */
	public DefaultMediaAuthorizationObject(final MediaAuthorizationObject mediaAuthorizationObject){
		// This is a shallow copy. Maps, JSON objects, processors and the token are shared with the
		// source. Nulls from the source stay null, because no defaults are applied here.
		if (mediaAuthorizationObject == null){
			throw new IllegalArgumentException("Provided MediaAuthorizationObject must not be null");
		}
		
		this.contentUrl = mediaAuthorizationObject.getContentUrl();
		this.mediaContainerDescriptor = mediaAuthorizationObject.getMediaContainerDescription();
		this.licenseUrl = mediaAuthorizationObject.getLicenseUrl();
		this.licenseRequestProcessor = mediaAuthorizationObject.getLicenseRequestProcessor();
		this.licenseResponseProcessor = mediaAuthorizationObject.getLicenseResponseProcessor();
		this.basicHttpAuthorizationHeader = mediaAuthorizationObject.getBasicHttpAuthorizationHeader();
		this.contentBasicHttpAuthorizationHeader = mediaAuthorizationObject.getContentBasicHttpAuthorizationHeader();
		this.securityRealmHttpAuthenticationHeader = mediaAuthorizationObject.getSecurityRealmHttpAuthenticationHeader();
		this.urlParameters = mediaAuthorizationObject.getUrlParameters();
		this.headerParameters = mediaAuthorizationObject.getHeaderParameters();
		this.customData = mediaAuthorizationObject.getCustomData();
		this.drmAttributes = mediaAuthorizationObject.getDrmAttributes();
		this.internalAuthorizationToken = mediaAuthorizationObject.getInternalAuthorizationToken();
		this.playbackProperties = mediaAuthorizationObject.getPlaybackProperties();
		this.mediaDescription = mediaAuthorizationObject.getMediaDescription();
		this.contentExpiryDate = mediaAuthorizationObject.getContentExpiryDate();
		this.authorizationExpiryDate = mediaAuthorizationObject.getAuthorizationExpiryDate();
		this.extendedAttributes = mediaAuthorizationObject.getExtendedAttributes();
	}

	/**
	 * Creates a MediaAuthorizationObject based on content URL and media format information
	 * 
	 * @param contentUrl The content URL from which the media content must be accessed
	 * @param mediaFormat The format of the unprotected media content
	 */
	public DefaultMediaAuthorizationObject(final String contentUrl,final MediaFormat mediaFormat){
		// A bare format is taken to mean unprotected content with clear DRM.
		this(contentUrl, new MediaContainerDescriptor(mediaFormat, DRMDescription.clearDrmDescription()));
	}

	/**
	 * Creates a MediaAuthorizationObject based on content URL and a MediaContainerDescriptor object
	 * 
	 * @param contentUrl The content URL from which the media content must be accessed
	 * @param mediaContainerDescriptor The MediaContainerDescriptor object that describes the content format and its associated DRM
	 */
	public DefaultMediaAuthorizationObject(final String contentUrl,final MediaContainerDescriptor mediaContainerDescriptor){
		// this() runs before validation, so on success the fields not passed in keep the empty
		// defaults.
		this();
		// TextUtils.isEmpty rejects both null and "".
		if (TextUtils.isEmpty(contentUrl)){
			throw new IllegalArgumentException("Provided Content URL must not be null or empty");
		}
		if (mediaContainerDescriptor ==null){
			throw new IllegalArgumentException("Provided MediaContainerDescriptor must not be null");
		}
		this.contentUrl = contentUrl;
		this.mediaContainerDescriptor = mediaContainerDescriptor;
	}

	/**
	 * Creates a MediaAuthorizationObject based on a JSONObject containing attributes needed to create a MediaAuthorizationObject object
	 * 
	 * @param jsonObject A JSONObject object that described all the attributes needed to create this MediaAuthorizationObject object
	 */
	public DefaultMediaAuthorizationObject(final JSONObject jsonObject){
		// this() runs first, so the defaults remain for any JSON key the code below does not
		// overwrite.
		this();
		if (jsonObject == null){
			throw new IllegalArgumentException("Provided JSONObject must not be null");
		}

		// The null fallback makes a missing URL null, not "".
		this.contentUrl = jsonObject.optString(contentUrlKey, null);
		final JSONObject jsonObjectOfMediaContainerDescriptor = jsonObject.optJSONObject(mediaContainerDescriptorKey);
		if (jsonObjectOfMediaContainerDescriptor!=null){
			this.mediaContainerDescriptor = new MediaContainerDescriptor(jsonObjectOfMediaContainerDescriptor);
		}
		this.licenseUrl =  jsonObject.optString(licenseUrlKey, null);
		// Without a fallback, optString returns "" for a missing key. These two headers therefore
		// come back as empty strings, not null. A round trip turns an absent header into "".
		this.basicHttpAuthorizationHeader = jsonObject.optString(basicHttpAuthHeaderKey);
		this.contentBasicHttpAuthorizationHeader = jsonObject.optString(contentBasicHttpAuthHeaderKey);
		// Both maps are replaced with whatever the conversion returns, even when the key is
		// absent.
		this.urlParameters = SafeJSONObject.convertJsonObjectToMap(jsonObject.optJSONObject(additionalUrlParamsKey));
		this.headerParameters = SafeJSONObject.convertJsonObjectToMap(jsonObject.optJSONObject(headerParametersKey));

		// A missing or non-object value falls back to an empty object. After this constructor,
		// customData, drmAttributes and extendedAttributes are never null.
		this.customData = jsonObject.optJSONObject(customDataKey);
		if (this.customData == null){
			this.customData = new JSONObject();
		}
		
		this.drmAttributes = jsonObject.optJSONObject(drmAttributesKey);
		if (this.drmAttributes == null){
			this.drmAttributes = new JSONObject();
		}

		// Playback properties and media description stay null when their keys are absent.
		final JSONObject playbackPropertiesJson = jsonObject.optJSONObject(playbackPropertiesKey);
		if (playbackPropertiesJson != null){		
			this.playbackProperties = new DefaultMediaAuthorizationPlaybackProperties(playbackPropertiesJson);
		}

		this.extendedAttributes = jsonObject.optJSONObject(extendedAttributesKey);
		if (this.extendedAttributes == null){
			this.extendedAttributes = new JSONObject();
		}

		final JSONObject mediaDescriptionJsonObject = jsonObject.optJSONObject(mediaDescriptionKey);
		if (mediaDescriptionJsonObject!=null){
			this.mediaDescription = new DefaultMediaDescription(mediaDescriptionJsonObject);
		}
		
		
		// A single formatter serves both dates. The pattern holds no time zone, so text is read in
		// the device's default zone. A string written on a device in another zone shifts by the
		// zone difference.
		final SimpleDateFormat simpleDateFormat = createDateFormat();
		// The formatter is lenient by default, so out-of-range fields such as month 13 roll over
		// instead of failing to parse.
		final String contentExpiry = jsonObject.optString(contentExpiryKey, null);
		final String authenticationExpiry = jsonObject.optString(authenticationExpiryKey, null);

		if (contentExpiry!=null){
			try{
				// A parse failure is logged and leaves the date null, so construction still
				// succeeds. Text following a valid prefix is ignored.
				this.contentExpiryDate = simpleDateFormat.parse(contentExpiry);
			}
			catch (final ParseException exception){
				CoreManager.aLog().e("Cannot convert content expiry string: " + contentExpiry + " to date due to "+exception);
			}
		}
		if (authenticationExpiry!=null){
			try{
				this.authorizationExpiryDate = simpleDateFormat.parse(authenticationExpiry);
			}
			catch (final ParseException exception){
				CoreManager.aLog().e("Cannot convert authentication expiry string: " + authenticationExpiry + " to date due to "+exception);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getContentUrl()
	 */
	@Override
	public String getContentUrl() {
		return contentUrl;
	}
	
	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getMediaContainerDescription()
	 */
	@Override
	public MediaContainerDescriptor getMediaContainerDescription() {
		return mediaContainerDescriptor;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getLicenseUrl()
	 */
	@Override
	public String getLicenseUrl() {
		return licenseUrl;
	}
	
	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getBasicHttpAuthorizationHeader()
	 */
	@Override
	public String getBasicHttpAuthorizationHeader() {
		return basicHttpAuthorizationHeader;
	}
	
	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getContentBasicHttpAuthorizationHeader()
	 */
	@Override
	public String getContentBasicHttpAuthorizationHeader() {
		return contentBasicHttpAuthorizationHeader;
	}
	
	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getSecurityRealmHttpAuthenticationHeader()
	 */
	@Override
	public String getSecurityRealmHttpAuthenticationHeader() {
		return securityRealmHttpAuthenticationHeader;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getUrlParameters()
	 */
	@Override
	public Map<String, String> getUrlParameters() {
		return urlParameters;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getHeaderParameters()
	 */
	@Override
	public Map<String, String> getHeaderParameters() {
		return headerParameters;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getLicenseRequestProcessor()
	 */
	@Override
	public LicenseRequestProcessor getLicenseRequestProcessor() {
		return licenseRequestProcessor;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getLicenseResponseProcessor()
	 */
	@Override
	public LicenseResponseProcessor getLicenseResponseProcessor() {
		return licenseResponseProcessor;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getCustomData()
	 */
	@Override
	public JSONObject getCustomData() {
		return customData;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getDrmAttributes()
	 */
	@Override
	public JSONObject getDrmAttributes() {
		return drmAttributes;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getInternalAuthorizationToken()
	 */
	@Override
	public Object getInternalAuthorizationToken() {
		return internalAuthorizationToken;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getPlaybackProperties()
	 */
	@Override
	public MediaAuthorizationPlaybackProperties getPlaybackProperties() {
		return playbackProperties;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getExtendedAttributes()
	 */
	@Override
	public JSONObject getExtendedAttributes() {
		return extendedAttributes;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getMediaDescription()
	 */
	@Override
	public MediaDescription getMediaDescription() {
		return mediaDescription;
	}
	
	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getContentExpiryDate()
	 */
	@Override
	public Date getContentExpiryDate() {
		// A copy is returned, so callers cannot change the stored expiry through the returned
		// Date.
		return contentExpiryDate != null ? new Date(contentExpiryDate.getTime()) : null;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#getAuthorizationExpiryDate()
	 */
	@Override
	public Date getAuthorizationExpiryDate() {
		return authorizationExpiryDate != null ? new Date(authorizationExpiryDate.getTime()) : null;
	}

	/* (non-Javadoc)
	 * @see com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject#isAuthorizationDataValid()
	 */
	@Override
	public boolean isAuthorizationDataValid(){
		// The check uses the copied date. A null authorization expiry is passed through, and its
		// meaning is decided by DateUtils.isDateNotExpired.
		return DateUtils.isDateNotExpired(getAuthorizationExpiryDate());
	}

	/**
	 * Sets the MEdiaContainerDescriptor object that describes the content format and the content's DRM details
	 * 
	 * @param mediaContainerDescriptor The MediaContainerDescriptor object describing the content
	 */
	public void setMediaContainerDescriptor(final MediaContainerDescriptor mediaContainerDescriptor){
		// Unlike the constructors, the setters do not validate. Null or empty values can be stored
		// this way.
		this.mediaContainerDescriptor = mediaContainerDescriptor;
	}

	/**
	 * Sets the content URL that must be accessed to stream the content
	 * 
	 * @param contentUrl The content URL from which the content can be streamed
	 */
	public void setContentUrl(final String contentUrl) {
		this.contentUrl = contentUrl;
	}

	/**
	 * Sets the license URL that should be contacted to get access to license keys needed to access DRM protected media content
	 * 
	 * @param licenseUrl The license URL containing the content's license keys
	 */
	public void setLicenseUrl(final String licenseUrl) {
		this.licenseUrl = licenseUrl;
	}
	
	/**
	 * Sets the basic HTTP authentication header to pass along when contacting the license URL or the media content URL. Required if using Adaptive Streaming and the license server is different from the video content server
	 * 
	 * @param basicHttpAuthenticationHeader The basic HTTP authentication header used when using http basic authentication
	 */
	public void setBasicHttpAuthenticationHeader(final String basicHttpAuthenticationHeader) {
		this.basicHttpAuthorizationHeader = basicHttpAuthenticationHeader;
	}
	
	/**
	 * Sets the basic HTTP authentication header to pass along when contacting the media content URL. Required if using Adaptive Streaming
	 * 
	 * @param contentBasicHttpAuthenticationHeader The basic HTTP authentication header used when using http basic authentication with the media content URL
	 */
	public void setContentBasicHttpAuthenticationHeader(final String contentBasicHttpAuthenticationHeader) {
		this.contentBasicHttpAuthorizationHeader = contentBasicHttpAuthenticationHeader;
	}
	
	/**
	 * Sets the HTTP security realm authentication header to pass along when contacting the license URL or the media content URL.
	 * 
	 * @param securityRealmHttpAuthenticationHeader The security realm authentication header used when using HTTP security realm authentication
	 */
	public void setSecurityRealmAuthenticationHeader(final String securityRealmHttpAuthenticationHeader) {
		this.securityRealmHttpAuthenticationHeader = securityRealmHttpAuthenticationHeader;
	}
	
	/**
	 * Sets the additional url parameters needed to contact the license URL service
	 * 
	 * @param urlParameters the additional url parameters needed to contact the license URL service
	 */
	public void setAdditionalUrlParams(final Map<String, String> urlParameters){
		// The caller's map is stored by reference, not copied. Later changes to it show through
		// getUrlParameters.
		this.urlParameters = urlParameters;
	}
	
	/**
	 * Sets the additional http header parameters needed to contact the license URL service
	 * 
	 * @param headerParameters the additional http header parameters needed to contact the license URL service
	 */
	public void setHeaderParams(final Map<String, String> headerParameters){
		this.headerParameters = headerParameters;
	}

	/**
	 * Sets custom data, typically additional authorization parameters/fields used to access content and/or get DRM keys
	 * 
	 * @param customData The custom data needed when accessing content or getting the appropriate license keys
	 */
	public void setCustomData(final JSONObject customData) {
		this.customData = customData;
	}

	/**
	 * Sets the drm attributes needed to access content using DRM
	 * 
	 * @param attributes The drm attributes needed to access content using DRM
	 */
	public void setDrmAttributes(final JSONObject attributes) {
		this.drmAttributes = attributes;
	}

	/**
	 * Sets an internal content authorization token.
	 * 
	 * @param authorizationToken The internal content authorization token assigned by the Content plugin
	 */
	public void setInternalAuthorizationToken(final Object authorizationToken) {
		this.internalAuthorizationToken = authorizationToken;
	}	

	/**
	 * Sets the asset content playback properties
	 * 
	 * @param playbackProperties The MediaAuthorizationPlaybackProperties object defining the playback properties
	 */
	public void setPlaybackProperties(final MediaAuthorizationPlaybackProperties playbackProperties) {
		this.playbackProperties = playbackProperties;
	}
	
	/**
	 * Stores any extended attributes pertaining to this media object
	 * 
	 * @param extendedAttributes The extended attributes pertaining to this media object
	 */
	public void setExtendedAttributes(final JSONObject extendedAttributes) {
		this.extendedAttributes = extendedAttributes;
	}
	
	/**
	 * Stores the MediaDescription object describing the current media
	 * 
	 * @param mediaDescription The MediaDescription object describing the current media
	 */
	public void setMediaDescription(final MediaDescription mediaDescription){
		this.mediaDescription = mediaDescription;
	}

	/**
	 * Sets the content expiry date
	 * 
	 * @param contentExpiry The content expiry date
	 */
	public void setContentExpiry(final Date contentExpiry) {
		// Null is ignored, so an expiry that has been set cannot be cleared through this setter.
		// The date is copied, so later changes to the argument have no effect.
		if (contentExpiry != null){
			this.contentExpiryDate = new Date(contentExpiry.getTime());
		}
	}

	/**
	 * Sets the authentication expiry date
	 * 
	 * @param authenticationExpiry The authentication expiry date
	 */
	public void setAuthenticationExpiry(final Date authenticationExpiry) {
		// Same rule as the content expiry setter: null leaves the current value, and a non-null
		// date is copied.
		if (authenticationExpiry != null){
			this.authorizationExpiryDate = new Date(authenticationExpiry.getTime());
		}
	}

	/**
	 * Sets the license request processor used to convert the Google Widevine or OMA DRM V2 license
	 * request found in the license URL into a format that is readable by the target desktop license server
	 * 
	 * @param licenseRequestProcessor The request processor used to generate a desktop-readable license request format
	 */
	public void setLicenseRequestProcessor(final LicenseRequestProcessor licenseRequestProcessor){
		this.licenseRequestProcessor = licenseRequestProcessor;
	}
	

	/**
	 * Sets the license response processor used to convert the Google Widevine license response
	 * from the desktop license server to the appropriate Android response found in the license URL
	 * 
	 * @param licenseResponseProcessor The response processor used to generate an android-readable (Google Widevine) 
	 * format from the raw desktop-generated license format
	 */
	public void setLicenseResponseProcessor(final LicenseResponseProcessor licenseResponseProcessor){
		this.licenseResponseProcessor = licenseResponseProcessor;
	}
	
	/**
	 * Returns the JSONObject representation of this object
	 * @throws JSONException if a value cannot be stored in the JSONObject
	 */
	public JSONObject toJSONObject() throws JSONException{
	
		// putOpt skips null values, so null fields leave their keys out. On reading back, the JSON
		// constructor applies its defaults for them.
		final JSONObject jsonObject = new JSONObject();
		final SimpleDateFormat simpleDateFormat = createDateFormat();

		// The security realm header, both license processors and the internal token are never
		// written. A round trip through JSON drops them.
		jsonObject.putOpt(contentUrlKey, contentUrl);
		jsonObject.putOpt(mediaContainerDescriptorKey, mediaContainerDescriptor == null?null:mediaContainerDescriptor.toJSONObject());
		jsonObject.putOpt(licenseUrlKey, licenseUrl);
		jsonObject.putOpt(basicHttpAuthHeaderKey, basicHttpAuthorizationHeader);
		jsonObject.putOpt(contentBasicHttpAuthHeaderKey, contentBasicHttpAuthorizationHeader);
		// A null map is logged and omitted rather than written as an empty object.
		if (urlParameters != null){
			jsonObject.putOpt(additionalUrlParamsKey ,SafeJSONObject.convertMapToJsonObject(urlParameters));
		}else{
			CoreManager.aLog().v("Url parameters is null");
		}
		if (headerParameters != null){
			jsonObject.putOpt(headerParametersKey, SafeJSONObject.convertMapToJsonObject(headerParameters));
		}else{
			CoreManager.aLog().v("Header parameters is null");
		}
		jsonObject.putOpt(customDataKey, customData);
		jsonObject.putOpt(drmAttributesKey, drmAttributes);
		// Both values are converted through the default implementations, the same types the JSON
		// constructor creates when reading.
		jsonObject.putOpt(playbackPropertiesKey, playbackProperties == null?null:new DefaultMediaAuthorizationPlaybackProperties(playbackProperties).toJSONObject());
		jsonObject.putOpt(mediaDescriptionKey, mediaDescription == null?null:new DefaultMediaDescription(mediaDescription).toJSONObject());
		// The date uses the same pattern as parsing, so it reads back, but only to whole seconds.
		// For example, 12:00:00.750 comes back as 12:00:00.000.
		jsonObject.putOpt(contentExpiryKey, contentExpiryDate == null?null:simpleDateFormat.format(contentExpiryDate));
		jsonObject.putOpt(authenticationExpiryKey, authorizationExpiryDate == null?null:simpleDateFormat.format(authorizationExpiryDate));
		jsonObject.putOpt(extendedAttributesKey, extendedAttributes);
		
		return jsonObject;
	}
	
	/**
	 * A new formatter is created per use, since a shared SimpleDateFormat is not safe across
	 * threads.
	 */
	private SimpleDateFormat createDateFormat(){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}
}
