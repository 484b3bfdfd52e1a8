package com.ixletor.vstb.openvideoservice.exposed.network;

import com.ixletor.vstb.exposed.network.VSTBNetworkRequest;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;

/**
 * <p>
 * The network request creator for network requests to Open Video partners.
 * </p>
 * <p>
 * The OpenVideoNetworkRequest class is generated with an action ID, which defines the type of OpenVideo request
 * being made. The URL set in the request is taken from the configuration of the registered OpenVideoServicePlugin.
 * </p>
 */
public class OpenVideoNetworkRequest extends VSTBNetworkRequest
{
    /**
     * Constructs an OpenVideoNetworkRequest for the given URL.
     */
    public OpenVideoNetworkRequest(final String url) {
        super(url);
    }
    
    /**
     * Constructs an OpenVideoNetworkRequest for a specific action type. Actions 100, 101, 103 and 144 use the rights
     * server URL, all others the server URL.
     * 
     * @param inActionId
     *            The requested action to be made.
     */
    public OpenVideoNetworkRequest(int inActionId) {
        // The URL has to be chosen inside the this(...) call. Both branches read the registered
        // plugin's configuration, so a plugin must be registered before a request is built from an
        // action ID.
        this (
                (
                        inActionId == 100 ||
                        inActionId == 101 ||
                        inActionId == 103 ||
                        inActionId == 144
                ) ?
                OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getRightsServerUrl() :
                OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getServerUrl()
        );
        
        // The ID is stored as a decimal string, and getActionId parses it back from this same
        // "action" parameter.
        addParameter("action", String.valueOf(inActionId));
    }

    /**
     * Returns the request action ID or null if none was set.
     * 
     * @return Returns the action ID related to this request.
     */
    public Integer getActionId() {
        // Null only when no "action" parameter exists, as with requests built from a plain URL.
        return (getParameters().get("action") != null) ? Integer.valueOf(getParameters().get("action")) : null;
    }

}
