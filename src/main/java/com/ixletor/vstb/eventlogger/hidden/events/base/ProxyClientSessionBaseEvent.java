/*
 * Event for a proxy client session: holds player information and a remote device segment directly
 * on the common base event, without the DRM layer. Both start null and are filled in through the
 * setters.
 */
package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.google.gson.annotations.SerializedName;
import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.RemoteDeviceSegmentParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.ProxySessionEventProperties;

/**
 * Base Event for Proxy Client Session event
 **/
public class ProxyClientSessionBaseEvent extends VstbBaseEvent implements ProxySessionEventProperties {

    /**
     * Gson writes and reads these fields under the annotated names instead of the m-prefixed field
     * names.
     */
    @SerializedName("playerInformation")
    private PlayerInformationParam mPlayerInformation;

    @SerializedName("remoteDeviceSegment")
    private RemoteDeviceSegmentParam mRemoteDeviceSegment;

    /**
     * Constructor for ProxyClientSession Base Event
     */
    public ProxyClientSessionBaseEvent(int eventId, String eventName) {
        // Id and name go straight to the common base event.
        super(eventId, eventName);
    }

    @Override
    public PlayerInformationParam getPlayerInformation() {
        return mPlayerInformation;
    }

    @Override
    public void setPlayerInformation(PlayerInformationParam playerInformation) {
        this.mPlayerInformation = playerInformation;
    }

    public RemoteDeviceSegmentParam getRemoteDeviceSegment() {
        return mRemoteDeviceSegment;
    }

    /**
     * Replaces the stored segment; passing null clears it.
     */
    public void setRemoteDeviceSegment(RemoteDeviceSegmentParam content) {
        mRemoteDeviceSegment = content;
    }
}
