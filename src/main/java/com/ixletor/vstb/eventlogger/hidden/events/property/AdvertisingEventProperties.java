/*
 * Extends the VSTB-level event properties with one advertising payload, read and replaced through
 * a getter and setter pair.
 */
package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam;

public interface AdvertisingEventProperties extends VstbBaseEventProperties {
	AdvertisingParam getAdvertising();

	void setAdvertising(AdvertisingParam value);

}
