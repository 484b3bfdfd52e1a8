package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.ProxyClientSessionBaseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.RemoteDeviceSegmentParam;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

/**
 * This class represents an event for proxy client session starting.
 * It carries the RemoteDeviceSegment built from the proxy client.
 */
public class ProxyClientSessionStartingEvent extends ProxyClientSessionBaseEvent {
    /**
     * Construct the event with proxy client parameter.
     *
     * @param proxyClient the proxy client.
     */
    public ProxyClientSessionStartingEvent(ProxyClient proxyClient) {
        // The id and name come from the same enum constant, so they always match.
        super(VstbEventListEnum.PROXY_CLIENT_SESSION_STARTING.getEventId(),
                VstbEventListEnum.PROXY_CLIENT_SESSION_STARTING.getEventName());
        // Java requires the super call first. The segment is attached immediately after it, built
        // from the given proxy client.
        super.setRemoteDeviceSegment(new RemoteDeviceSegmentParam(proxyClient));
    }
}
