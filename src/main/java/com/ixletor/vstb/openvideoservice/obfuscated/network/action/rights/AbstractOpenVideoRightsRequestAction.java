package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Common base for rights request actions.
 * 
 */
public abstract class AbstractOpenVideoRightsRequestAction extends AbstractOpenVideoNetworkRequestAction implements RightsRequestAction {

    /**
     * Set only by initiateRequest(listener). notifySuccess and notifyFailure dereference it, so
     * neither may run before a request has been initiated.
     */
    private ActionResponseListener<RightsRequestActionResponse> responseListener;
    private boolean refreshRequest;

    private RightsItem rightsItem;
    private RightsRequestActionType type;
    private Map<String, String> customParams;
    
    /**
     * Create a rights request for the given item and request type.
     *
     * @param item Rights item for which to request rights
     * @param type Type of request to perform
     */
    protected AbstractOpenVideoRightsRequestAction(RightsItem item, RightsRequestActionType type, int quickplayReportActionId, String quickplayReportActionName) {
        super(quickplayReportActionId, quickplayReportActionName);
       
        this.refreshRequest = false;
        this.rightsItem = item;
        this.type = type;
        this.customParams = new HashMap<String, String>();
    }

    /**
     * Set if this is a refresh request
     * 
     * @param refreshRequest New value - true if this is a refresh request
     */
    public void setRefreshRequest(boolean refreshRequest) {
        this.refreshRequest = refreshRequest;
    }

    /**
     * Check whether or not this request is a refresh request
     * @return true if this is a refresh request
     */
    public boolean getRefreshRequest() {
        return this.refreshRequest;
    }

    /**
     * @return Underlying rights item for which rights are being acquired.
     */
    public RightsItem getRightsItem() {
        return this.rightsItem;
    }
    
    /**
     * @return Request action type.
     */
    @Override
    public RightsRequestActionType getType() {
        return this.type;
    }

    /**
     * Get the custom parameters for the request.
     *
     * @return Map of custom parameters
     */
    public Map<String, String> getCustomParams() {
        // Returns the live map, not a copy, so changes made through it become part of the request.
        return this.customParams;
    }
    
    /**
     * Set custom parameters for the request.
     *
     * @param map Map of custom parameters
     */
    @Override
    public void setCustomParams(Map<String, String> map) {
        // Always stores a private copy, so later changes to the caller's map do not reach the
        // request. A null map clears the parameters to an empty map.
        if (map == null) {
            this.customParams = new HashMap<String, String>();
        } else {
            this.customParams = new HashMap<String, String>();
            this.customParams.putAll(map);
        }
    }

    /**
     * Report the source of rights for this action
     * @return The rights source for this action
     */
    public MediaSource getSource() {
        // Only DOWNLOAD requests take rights for local files. Every other type, including
        // PROXY_AUTHORIZATION, counts as HTTP streaming.
        switch (this.getType()) {
        case DOWNLOAD:
            return MediaSource.LOCAL_FILE_SYSTEM;
        default:
            return MediaSource.HTTP_STREAMING;
        }
    }
    
    /**
     * This action reports completion itself through notifySuccess or notifyFailure.
     */
    @Override
    public boolean shouldNotifyListenerOnCompletion() {
        return false;
    }
    
    @Override
    public void initiateRequest(ActionResponseListener<RightsRequestActionResponse> responseListener) {
        // Stored before the request starts, so a completion that fires during initiateRequest()
        // already finds the listener.
        this.responseListener = responseListener;
        
        CoreManager.aLog();
        new StringBuilder("RightsRequest: Initiating Rights Request for ").append(this.rightsItem);
        
        initiateRequest();
    }

    protected void notifySuccess(RightsRequestActionResponse result) {
        CoreManager.aLog();
        new StringBuilder("RightsRequest: Successfully completed rights request for ").append(this.rightsItem);
        
        // Success and failure share the same onComplete callback, so the listener must tell them
        // apart from the response.
        this.responseListener.onComplete(result);
    }

    protected void notifyFailure(RightsRequestActionResponse result) {
        CoreManager.aLog();
        new StringBuilder("RightsRequest: Failure encountered for ").append(this.rightsItem);
        
        this.responseListener.onComplete(result);
    }

}
