package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the "trackcode" object inside a channel.
 */
public class ABCGetEntitlementsTrackcodeResponseGSON
{
	@SerializedName("nielsen")
	@Expose
	private ABCGetEntitlementsNielsenResponseGSON nielsen;

	public ABCGetEntitlementsNielsenResponseGSON getNielsen()
	{
		return nielsen;
	}

}
