/*
 * Gson model of the "freewheel" object under "adtarget", exposing its "cid" string.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABCGetEntitlementsFreewheelResponseGSON
{
	@SerializedName("cid")
	@Expose
	private String cid;

	public String getCid()
	{
		return cid;
	}
}
