package com.ixletor.vstb.plugin.process;

import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.media.MediaItem;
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
 * <p>
 * Interface that is implemented by each plugin that allows for the generation of Process Objects.
 * </p>
 */
public interface ProcessFactory {

    /**
     * <p>
     * Returns the unique ID associated to the plugin.
     * </p>
     *
     * @return A String representation of the plugin ID.
     */
    public String getPluginId();

    /**
     * <p>
     * Returns a LocationAcquisitionProcess object for determining the location of the currently used device.
     * </p>
     *
     * @param locationAcquisitionProcessResponseListener The listener/callback used for when the process is finished or a failure occurs.
     */
    public LocationAcquisitionProcess getLocationAcquisitionProcess(
            ProcessResponseListener<LocationAcquisitionProcessResponse> locationAcquisitionProcessResponseListener);

    /**
     * <p>
     * Returns a DeviceRegistrationProcess for use with Library Manager.
     * </p>
     *
     * @param associationObject   The AssociationObject acquired from LibraryManager.
     * @param processListener     A listener to be notified for all process events including completion.
     */
    public DeviceRegistrationProcess getDeviceRegistrationProcess(Association associationObject, boolean forceRegistration,
                                                                  ProcessResponseListener<DeviceRegistrationProcessResponse> processListener);

    /**
     * <p>
     * Returns a ProxyAuthorizationRequestProcess for use with the ProxyManager.
     * </p>
     *
     * @param proxyAuthorizationRequestType The request type that will be associated with this instance.
     * @param proxyClient                     The ProxyClientObject that is being authorized.
     * @param processListener                  A listener to be notified for all process events including completion.
     */
    public ProxyAuthorizationRequestProcess getProxyAuthenticationRequestProcess(ProxyAuthorizationRequestProcess.RequestType proxyAuthorizationRequestType,
                                                                                 ProxyClient proxyClient,
                                                                                 ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> processListener);


    /**
     * Returns an authorization process for one media item. The request type given here is what
     * getRequestType later reports.
     */
    public MediaAuthorizationProcess getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType mediaAuthorizationProcessType,
                                                                             MediaItem mediaItem,
                                                                             ProcessResponseListener<MediaAuthorizationProcessResponse> processListener);

    /**
     * Returns a verification process for the given request type. Its result goes to
     * processListener.
     */
    public MediaVerificationProcess getMediaVerificationProcess(MediaVerificationProcess.RequestType mediaVerficationProcessType,
                                                                ProcessResponseListener<MediaVerificationProcessResponse> processListener);

    /**
     * Drops whatever records the plugin keeps for this media item.
     */
    public void removeMediaItemRecords(MediaItem mediaItem);
}
