/*
 * Gson model of the "adtarget" JSON object, which wraps the nested "freewheel" object.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABCGetEntitlementsAdtargetResponseGSON
{
	@SerializedName("freewheel")
	@Expose
	private ABCGetEntitlementsFreewheelResponseGSON freewheel;

	public ABCGetEntitlementsFreewheelResponseGSON getFreewheel()
	{
		return freewheel;
	}
}
