package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;

/**
 * The PageViewEvent class represents the page view event
 * <p>
 * 
 */

public final class PageViewEvent extends VstbBaseEvent {

	/**
	 * Instantiates a new page view event.
	 */
	public PageViewEvent() {
		// Id and name are both taken from PAGE_VIEW so they cannot drift apart.
		super(VstbEventListEnum.PAGE_VIEW.getEventId(),
				VstbEventListEnum.PAGE_VIEW.getEventName());
	}

}
