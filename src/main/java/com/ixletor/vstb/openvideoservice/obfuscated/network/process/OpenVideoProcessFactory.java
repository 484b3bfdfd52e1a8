/*
 * Hands out this plugin's implementations of the shared process types and cleans up its stored
 * rights. Device registration, media authorization, proxy authorization and media verification
 * each get a new process built from the caller's arguments. Location acquisition is not offered
 * and returns null. Media authorization also returns null for items the plugin does not support.
 * Removing a media item's records deletes the DRM rights objects stored under its content id.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.OpenVideoMediaItemUtil;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.authorization.OpenVideoMediaAuthorizationProcess;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.deviceregistration.OpenVideoDeviceRegistrationProcess;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.proxy.OpenVideoProxyAuthorizationProcess;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcess;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

/**
 * Factory class responsible for creating OpenVideo processes
 */
public class OpenVideoProcessFactory implements ProcessFactory {

    @Override
    public String getPluginId() {
        // The same id OpenVideoMediaItemFactory checks in playback item JSON.
        return "OPENVIDEO_SERVICE"; 
    }

    @Override
    public DeviceRegistrationProcess getDeviceRegistrationProcess(Association association, boolean forceRegistration, ProcessResponseListener<DeviceRegistrationProcessResponse> listener) {
        return new OpenVideoDeviceRegistrationProcess(association, forceRegistration, listener);
    }

    @Override
    public LocationAcquisitionProcess getLocationAcquisitionProcess(ProcessResponseListener<LocationAcquisitionProcessResponse> listener) {
        // No location acquisition process exists for this plugin, so callers get null.
        return null;
    }

    @Override
    public MediaAuthorizationProcess getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType requestType, MediaItem item, ProcessResponseListener<MediaAuthorizationProcessResponse> listener) {
        // The process is built first so it can judge the item itself. Unsupported items are logged
        // and null is returned, so callers must check for null before initiating.
        OpenVideoMediaAuthorizationProcess process = new OpenVideoMediaAuthorizationProcess(requestType, item, listener);

        if (process.isSupportedMedia()) {
            return process;
        }

        CoreManager.aLog();
        new StringBuilder("MediaItem: ").append(item).append(" is not supported by OpenVideoPlugin");
        return null;
    }

    @Override
    public ProxyAuthorizationRequestProcess getProxyAuthenticationRequestProcess(ProxyAuthorizationRequestProcess.RequestType requestType, ProxyClient proxyClientType, ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> listener) {
        return new OpenVideoProxyAuthorizationProcess(requestType, proxyClientType, listener);
    }

    @Override
    public MediaVerificationProcess getMediaVerificationProcess(MediaVerificationProcess.RequestType requestType, ProcessResponseListener<MediaVerificationProcessResponse> listener) {
        // Each call builds a new process, because a verification process may be initiated only
        // once.
        return new OpenVideoMediaVerificationProcess(requestType, listener);
    }

    @Override
    public void removeMediaItemRecords(MediaItem mediaItem) {
        // When no content item is found for the media item, nothing is removed.
        ContentItem openVideoContentItem = OpenVideoMediaItemUtil.getContentItem(mediaItem);

        if(openVideoContentItem != null) {
            String openVideoContentId = openVideoContentItem.getId();
            // Unlike the verification process, this store is opened without a user id.
            OpenVideoDataStore ovDataStore = new OpenVideoDataStore();
            ovDataStore.removeDrmRightsObjects(openVideoContentId);
        }
    }
}
