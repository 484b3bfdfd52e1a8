package com.ixletor.vstb.openvideoservice.exposed.network.action;

import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.BandwidthCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.BandwidthCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryItemDetailsAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryListingAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryListingActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog.OpenVideoCategoryItemDetailsAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog.OpenVideoCategoryListingAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.check.OpenVideoBandwidthCheckAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.check.OpenVideoRoamingCheckAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.content.OpenVideoContentItemDetailsAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.enhancedlogin.OpenVideoEnhancedLoginAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.handshake.OpenVideoHandshakeAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.login.OpenVideoLoginAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoRightsObjectAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoRightsObjectBatchSyncAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.version.OpenVideoVersionCheckAction;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.List;

/**
 * Factory to expose the creation of the various Open Video network actions.
 */
public class ActionFactory
{
    /**
     * Returns a {@link VersionCheckAction} implementation.
     * 
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link VersionCheckAction} subclass to use.
     */
    public VersionCheckAction getVersionCheckAction(ActionResponseListener<VersionCheckActionResponse> responseListener)
    {
        // Every factory method builds a new action per call. Nothing is cached or shared, so an
        // action object is not reused across requests.
        return new OpenVideoVersionCheckAction(responseListener);
    }

    /**
     * Returns a {@link HandshakeAction} implementation.
     * 
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link HandshakeAction} subclass to use.
     */
    public HandshakeAction getHandshakeAction(ActionResponseListener<HandshakeActionResponse> responseListener)
    {
        return new OpenVideoHandshakeAction(responseListener);
    }

    /**
     * Returns a {@link LoginAction} implementation.
     * 
     * @param isRegister
     *            Whether or not the request should treat the action as a user registration or login.
     * @param registrationToken
     *            The registration token passed to the login action.
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link LoginAction} subclass to use.
     */
    public LoginAction getLoginAction(boolean isRegister, String registrationToken, ActionResponseListener<LoginActionResponse> responseListener)
    {
        // Both the register flag and the token are passed on unchanged. This factory does no check
        // on the token, including for null.
        return new OpenVideoLoginAction(isRegister, registrationToken, responseListener);
    }
    
    /**
     * Returns a {@link EnhancedLoginAction} implementation.
     * 
     * @param isRegister
     *            Whether or not the request should treat the action as a user registration or login.
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link EnhancedLoginAction} subclass to use.
     */
    public EnhancedLoginAction getEnhancedLoginAction(boolean isRegister, ActionResponseListener<EnhancedLoginActionResponse> responseListener)
    {
        // Unlike getLoginAction, no registration token is taken here. Only the register flag and
        // the listener reach the action.
        return new OpenVideoEnhancedLoginAction(isRegister, responseListener);
    }
    
    /**
     * Returns a streaming {@link RightsRequestAction} implementation made on behalf of a proxy client.
     * 
     * @param rightsRequest
     *            The {@link RightsItem} that this rights request represents.
     * @param proxyClient
     *            The proxy client the request is made for.
     * @return An instance of the {@link RightsRequestAction} subclass to use.
     */
    public RightsRequestAction newProxyStreamingRightsRequest(RightsItem rightsRequest, ProxyClient proxyClient)
    {
        // Same STREAMING type as newStreamingRightsRequest. The only difference is the proxy
        // client passed on with it.
        return new OpenVideoRightsObjectAction(rightsRequest, RightsRequestActionType.STREAMING, proxyClient);
    }
    
    /**
     * Builds a streaming rights request with no proxy client. Like the other rights requests, it
     * takes no response listener, unlike the catalog and check actions.
     */
    public RightsRequestAction newStreamingRightsRequest(RightsItem rightsRequest)
    {
        return new OpenVideoRightsObjectAction(rightsRequest, RightsRequestActionType.STREAMING);
    }
    
    /**
     * Same as newStreamingRightsRequest but typed DOWNLOAD. That type is the only thing that
     * differs between the two.
     */
    public RightsRequestAction newDownloadRightsRequest(RightsItem rightsRequest)
    {
        return new OpenVideoRightsObjectAction(rightsRequest, RightsRequestActionType.DOWNLOAD);
    }

    /**
     * Returns a {@link ContentItemDetailsAction} implementation.
     * 
     * @param contentItem
     *            The {@link ContentItem} that this details request represents.
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link ContentItemDetailsAction} subclass to use.
     */
    public ContentItemDetailsAction getContentItemDetailsAction(ContentItem contentItem, ActionResponseListener<ContentItemDetailsActionResponse> responseListener)
    {
        return new OpenVideoContentItemDetailsAction(contentItem, responseListener);
    }

    /**
     * Returns a {@link CategoryListingAction} implementation.
     * 
     * @param categoryItem
     *            The {@link CategoryItem} that this listing request represents.
     * @param isRecursiveRequest
     *            Whether the request should also cover child category items.
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link CategoryListingAction} subclass to use.
     */
    public CategoryListingAction getCategoryListingAction(CategoryItem categoryItem, boolean isRecursiveRequest, ActionResponseListener<CategoryListingActionResponse> responseListener)
    {
        // The recursive flag is passed on as given. Whether child categories are actually fetched
        // is decided by the action, not here.
        return new OpenVideoCategoryListingAction(categoryItem, isRecursiveRequest, responseListener);
    }

    /**
     * Returns a {@link CategoryItemDetailsAction} implementation.
     * 
     * @param categoryItem
     *            The {@link CategoryItem} that this details request represents.
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link CategoryItemDetailsAction} subclass to use.
     */
    public CategoryItemDetailsAction getCategoryItemDetailsAction(CategoryItem categoryItem, ActionResponseListener<CategoryItemDetailsActionResponse> responseListener)
    {
    	return new OpenVideoCategoryItemDetailsAction(categoryItem, responseListener);
    }
    
    /**
     * Returns a {@link BandwidthCheckAction} implementation.
     * 
     * @param requestInitiatedTimestamp
     *            The time at which the bandwidth check was initiated.
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link BandwidthCheckAction} subclass to use.
     */
    public BandwidthCheckAction getBandwidthCheckAction(long requestInitiatedTimestamp, ActionResponseListener<BandwidthCheckActionResponse> responseListener)
    {
        // The timestamp is passed on unchanged. Its unit and time base are whatever the caller
        // used, since no conversion happens here.
        return new OpenVideoBandwidthCheckAction(requestInitiatedTimestamp, responseListener);
    }

    /**
     * Returns a {@link RoamingCheckAction} implementation.
     * 
     * @param responseListener
     *            The {@link ActionResponseListener} to receive the parsed response to this action.
     * @return An instance of the {@link RoamingCheckAction} subclass to use.
     */
    public RoamingCheckAction getRoamingCheckAction(ActionResponseListener<RoamingCheckActionResponse> responseListener)
    {
       return new OpenVideoRoamingCheckAction(responseListener);
    }
    
    /**
     * Returns the concrete batch sync class rather than an interface, and takes no listener. The
     * list is passed on as given, with no check for null or empty.
     */
    public OpenVideoRightsObjectBatchSyncAction getRightsObjectBatchSyncAction(List<DrmRightsObject> drmRightsObjects)
    {
        return new OpenVideoRightsObjectBatchSyncAction(drmRightsObjects);
    }

}
