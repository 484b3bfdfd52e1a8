package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.UserAuthActionBaseEvent;

/**
 * The UserLoginEvent class represents the user login.
 * 
 */

public class UserLoginEvent extends UserAuthActionBaseEvent {

	/**
	 * Instantiates a new user login event.
	 */
	public UserLoginEvent() {
		// Id and name both come from USER_LOGIN, so they always match.
		super(VstbEventListEnum.USER_LOGIN.getEventId(),
				VstbEventListEnum.USER_LOGIN.getEventName());
	}
}
