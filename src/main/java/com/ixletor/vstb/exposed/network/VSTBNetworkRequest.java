/*
 * Builds a network request for the given URL, then adds the standard URL parameters taken from the
 * library manager's current configuration.
 */
package com.ixletor.vstb.exposed.network;

import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.vstb.exposed.LibraryManager;

/**
 * 
 * Represents a network request specific to the VSTB
 *
 */
public class VSTBNetworkRequest extends NetworkRequest {
    public VSTBNetworkRequest(String url) {
        super(url);
        
        addParameters(LibraryManager.getInstance().getConfiguration().getStandardUrlParams());
    }
}
