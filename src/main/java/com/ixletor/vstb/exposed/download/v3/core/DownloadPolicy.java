package com.ixletor.vstb.exposed.download.v3.core;

import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.hidden.download.v3.policy.CustomDownloadPolicyValidator;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DownloadPolicy is how the consumer will set the specific policy for a single download: power
 * source, background downloading, minimum battery level and allowed network states.
 */
public class DownloadPolicy
{
    public DownloadPolicy ()
    {
        // Backed by an empty object, so every getter returns its stated default.
        this ( new SafeJSONObject () );
    }
    
    public DownloadPolicy ( JSONObject json )
    {
        // The caller's object is kept by reference, not copied. Later changes to it, from either
        // side, change this policy.
        if ( json == null ) throw new IllegalArgumentException ( "Provided JSON object must not be null" );
        
        m_json = json;
    }
    
    /**
     * @return JSONObject representation of this DownloadPolicy.
     */
    public JSONObject toJSONObject ()
    {
        // Returns the live backing object, not a snapshot.
        return m_json;
    }

    /**
     * Indicate whether the item is downloadable only when the device is on power source. Default is false. 
     */
    public void setPowerSourceRequired ( boolean powerSourceRequired )
    {
        SafeJSONObject.putSafe ( m_json, KEY_POWER_SOURCE_REQUIRED, powerSourceRequired );
    }
    
    public boolean isPowerSourceRequired ()
    {
        return m_json.optBoolean ( KEY_POWER_SOURCE_REQUIRED, false );
    }
    
    /**
     * Indicate whether the item is downloadable in the background. Default is true. 
     */
    public void setBackgroundDownloadAllowed ( boolean backgroundDownloadAllowed )
    {
        SafeJSONObject.putSafe ( m_json, KEY_BACKGROUND_DOWNLOAD_ALLOWED, backgroundDownloadAllowed );
    }
    
    public boolean isBackgroundDownloadAllowed ()
    {
        return m_json.optBoolean ( KEY_BACKGROUND_DOWNLOAD_ALLOWED, true );
    }
    
    /**
     * Set the minimum required battery level to download. Default is 0.
     * 
     * @param minimumBatteryLevel A value between 0 and 1. 
     */
    public void setMinimumBatteryLevel ( float minimumBatteryLevel )
    {
        double level = minimumBatteryLevel;
        
    	// Written negated so that NaN is also rejected, because every comparison with NaN is
    	// false.
    	if ( !( minimumBatteryLevel >= 0.0f && minimumBatteryLevel <= 1.0f ) )
    	{
    		throw new IllegalArgumentException ( String.format ( "minimumBatteryLevel %s not between [0 - 1]", level ) );
    	}
    	
        // Stored as a double and cast back to float on read. For example, 0.5f is stored as 0.5.
        SafeJSONObject.putSafe ( m_json, KEY_MINIMUM_BATTERY_LEVEL, level );
    }
    
    public float getMinimumBatteryLevel ()
    {
        return (float)m_json.optDouble ( KEY_MINIMUM_BATTERY_LEVEL, 0.0d );
    }
    
    /**
     * Allowed network states to use when running this download policy. Set to null, or an empty set 
     * to allow any network state.
     * 
     * @param networkStates A set of allowed NetworkStatus values (NO_NETWORK_ACCESS ignored)
     */
    public void setAllowedNetworkStates ( Set< NetworkStatus > networkStates )
    {
    	// The caller's set is modified in place, so it must be mutable. An unmodifiable set throws
    	// UnsupportedOperationException here.
    	if ( networkStates != null )
    	{
    		networkStates.remove ( NetworkStatus.NO_NETWORK_ACCESS );
    	}
    	
        // A null or empty set, including one that held only NO_NETWORK_ACCESS, becomes every
        // value. That list includes NO_NETWORK_ACCESS, which the getter strips.
        Set< NetworkStatus > allowed = networkStates != null && !networkStates.isEmpty () ? networkStates : EnumSet.allOf ( NetworkStatus.class );

        JSONArray json = new JSONArray ();
        
    	for ( NetworkStatus network : allowed )
    	{
    		json.put ( network.name () );
    	}
    	
        // Despite the key name, this holds the list of allowed status names, not a minimum.
        SafeJSONObject.putSafe ( m_json, KEY_MINIMUM_NETWORK_STATUS, json );
    }

    public Set< NetworkStatus > getAllowedNetworkStates ()
    {
        // A missing key falls back to the library configuration. A stored but empty or all-invalid
        // array instead allows every state.
        JSONArray json = m_json.optJSONArray ( KEY_MINIMUM_NETWORK_STATUS );
        
        // Key doesn't exist (no policy set)
        if ( json == null )
        {
        	return buildDefaultNetworkStates ();
        }
		
		Set< NetworkStatus > policies = new HashSet< NetworkStatus > ();
		
		int size = json.length ();
		
		for ( int i = 0 ; i < size ; ++i )
		{
			String stringValue = json.optString ( i );
			
			// Empty entries are skipped. Unknown names are caught below and dropped without
			// failing the whole read.
			if ( TextUtils.isEmpty ( stringValue ) ) continue;
			
			try
            {
				policies.add ( NetworkStatus.valueOf ( stringValue ) );
            }
            catch ( Exception e )
            {
                CoreManager.aLog ();
                new StringBuilder ( "Error: " ).append ( stringValue ).append ( " is not a member of NetworkStatus:\n" ).append ( Log.getStackTraceString ( e ) );
            }
		}
		
		// Never include NO_NETWORK_ACCESS
		policies.remove ( NetworkStatus.NO_NETWORK_ACCESS );
		
		if ( policies.isEmpty () )
		{
		    // No valid state stored; allow all network states
		    policies = EnumSet.allOf ( NetworkStatus.class );
		}
		
		return policies;
    }
    
    /**
     * For the most advanced download policy control, use a custom implementation
     * of a {@link com.ixletor.vstb.hidden.download.v3.policy.CustomDownloadPolicyValidator CustomDownloadPolicyValidator}.
     * 
     *  @param customDownloadPolicy A custom download policy validator
     */
    public void setCustomDownloadPolicyValidator ( CustomDownloadPolicyValidator customDownloadPolicy )
    {
        // The validator is not written to the JSON. toJSONObject omits it, and a policy rebuilt
        // from that JSON has none.
        m_customDownloadPolicy = customDownloadPolicy;
    }
    
    public CustomDownloadPolicyValidator getCustomDownloadPolicyValidator ()
    {
        return m_customDownloadPolicy;
    }
    
    @SuppressWarnings("deprecation")
	private Set< NetworkStatus > buildDefaultNetworkStates ()
	{
        // Without a manager or configuration, the defaults are Wi-Fi only, plus Ethernet.
        LibraryManager libraryManager = LibraryManager.getInstance ();
        
        boolean allow3g = false;
        boolean allowWifi = true;
        
        if ( libraryManager != null )
        {
                LibraryConfiguration configuration = libraryManager.getConfiguration ();
                
                if ( configuration != null )
                {
                    allow3g = configuration.getRuntimeParameterBoolean ( LibraryConfiguration.RuntimeKey.ALLOW_3G_DOWNLOAD );
                    allowWifi = configuration.getRuntimeParameterBoolean ( LibraryConfiguration.RuntimeKey.ALLOW_WIFI_DOWNLOAD );
                }
                else
                {
                    CoreManager.aLog ();
                }
        }
        else
        {
                CoreManager.aLog ();
        }
		
		Set< NetworkStatus > policies = new HashSet< NetworkStatus > ();
		
		if ( allow3g )
		{
			policies.add ( NetworkStatus.CELL_NETWORK_ACCESS );
		}
		
		if ( allowWifi )
		{
			policies.add ( NetworkStatus.WIFI_NETWORK_ACCESS );
		}
		
		// Ethernet is always allowed, whatever the configuration says.
		policies.add(NetworkStatus.ETHERNET_NETWORK_ACCESS);
		
		return policies;
	}
    
    private final JSONObject m_json;
    
    private CustomDownloadPolicyValidator m_customDownloadPolicy;
    
	private static final String KEY_POWER_SOURCE_REQUIRED = "powerSourceRequired";
	private static final String KEY_BACKGROUND_DOWNLOAD_ALLOWED = "backgroundDownloadAllowed";
	private static final String KEY_MINIMUM_BATTERY_LEVEL = "minimumBatteryLevel";
    private static final String KEY_MINIMUM_NETWORK_STATUS = "minimumNetworkStatus";
}
