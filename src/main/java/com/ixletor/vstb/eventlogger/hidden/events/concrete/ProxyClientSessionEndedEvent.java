package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.ProxyClientSessionBaseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.RemoteDeviceSegmentParam;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

/**
 * This class represents an event for proxy client session ended.
 * It carries the RemoteDeviceSegment built from the proxy client.
 */
public class ProxyClientSessionEndedEvent extends ProxyClientSessionBaseEvent {
	/**
	 * Construct the event with proxy client parameter.
	 *
	 * @param proxyClient the proxy client.
	 */
	public ProxyClientSessionEndedEvent(ProxyClient proxyClient) {
		// The id and name come from the same enum constant, so they always match.
		super(VstbEventListEnum.PROXY_CLIENT_SESSION_ENDED.getEventId(),
				VstbEventListEnum.PROXY_CLIENT_SESSION_ENDED.getEventName());
		// Java requires the super call first. The segment is attached right after it, built from
		// the given proxy client.
		super.setRemoteDeviceSegment(new RemoteDeviceSegmentParam(proxyClient));
	}
}
