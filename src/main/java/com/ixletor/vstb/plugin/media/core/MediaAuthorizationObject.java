package com.ixletor.vstb.plugin.media.core;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * The {@code MediaAuthorizationObject} represents an authorization object that can be used by a player or download plugin when playing or downloading media.
 */
public interface MediaAuthorizationObject {
	
	/**
	 * Key names used with authorization custom data. Code that matches on the literal strings
	 * ("UAT", "P-TOKEN") instead of these constants breaks if the values change. Values are case
	 * sensitive.
	 */
	public static final String CUSTOM_DATA_UAT_KEY          	= "UAT";
	/**
	 * The hyphen is part of the key, so this name cannot be built by joining words with another
	 * separator.
	 */
	public static final String CUSTOM_DATA_P_TOKEN_KEY     	= "P-TOKEN";

	/**
	 * Key name for a license request parameter. A LicenseRequestProcessor receives its parameters
	 * as a String-to-Object map, so the key must match exactly for an entry to be found.
	 */
	public static final String LICENSE_REQUEST_PARAMETER_KEY_DATA = "data";

	
	    
    /**
     * Returns the content url for the given authorization
     * @return content url for the given authorization
     */
    public String getContentUrl();
    
    /**
     * Returns the license url for the given authorization
     * @return license url for the given authorization, or null if none exists
     */
    public String getLicenseUrl();
    
    /**
     * Returns the basic http authorization header for the given authorization
     * @return the basic http authorization header for the given authorization, or null if none exists
     */
    public String getBasicHttpAuthorizationHeader();
        
    /**
     * Returns a list of parameters that should be placed in the header of HTTP URL requests for the given authorization
     * @return map of parameters to be used when performing HTTP network requests, or null if none exists
     */
    public Map<String, String> getHeaderParameters();

    /**
     * Returns a list of parameters that should be placed as arguments for URL requests for the given authorization
     * @return map of parameters to be used when performing HTTP network requests, or null if none exists
     */
    public Map<String, String> getUrlParameters();

    /**
     * Returns a DRM license request processor object that will processes license data
     * @return drm license request processor object to process license request data
     */
    public LicenseRequestProcessor getLicenseRequestProcessor();
    
    /**
     * Returns a DRM license response processor object that will processes license data
     * @return drm license response processor object to process license response data
     */
    public LicenseResponseProcessor getLicenseResponseProcessor();
    
    /**
     * Returns the date that describes when the content will expire
     * @return date that describes when the content will expire or null if no such date was provided
     */
    public Date getContentExpiryDate();
     
    /**
     * Returns the date that describes when authorization will expire
     * @return date that describes when authorization will expire or null if no such date was provided
     */
    public Date getAuthorizationExpiryDate();
    
    /**
     * Returns custom DRM data associated with this authorization object
     * @return object representing custom DRM data to be used in a media player, or null if none exists
     */
    public JSONObject getCustomData();
    
    /**
     * Returns the DRM attributes used for the purpose of mapping authorization related options to the player, or null if none exists
     * @return object containing DRM attributes
     */
    public JSONObject getDrmAttributes();
    
    /**
     * Returns the extended attributes associated with this authorization object
     * @return object representing extended attributes (related to the authorization operation that provided this authorization object)
     */
    public JSONObject getExtendedAttributes();
    
    /**
     * Returns the media container description, or null if one does not exist or if no information is available
     * @return media container description, or null if one does not exist or if no information is available
     */
    public MediaContainerDescriptor getMediaContainerDescription();
    
    /**
     * Returns the media description, or null if one does not exist or if no information is available
     * @return media description, or null if one does not exist or if no information is available
     */
    public MediaDescription getMediaDescription();
    
    /**
     * Returns the media playback properties
     * @return media playback properties, or null if one does not exist or if no information is available
     */
    public MediaAuthorizationPlaybackProperties getPlaybackProperties();
    
    /**
     * Returns internal authorization token (used by internal plugins)
     * @return internal authorization token
     */
    public Object getInternalAuthorizationToken();
    
    /**
     * Returns true if this object represents authorization data that is still valid
     * @return true if this object represents authorization data that is still valid
     */
    public boolean isAuthorizationDataValid();

	/**
	 * Returns the basic HTTP authorization header for the content of the given authorization
	 * @return the basic HTTP authorization header for the content of the given authorization or null if none exists
	 */
	public String getContentBasicHttpAuthorizationHeader();
	
	/**
	 * Returns the security realm HTTP authentication header for the given authorization 
	 * @return the security realm HTTP authentication header for the given authorization or null if none exists
	 */
	public String getSecurityRealmHttpAuthenticationHeader();
	
}
