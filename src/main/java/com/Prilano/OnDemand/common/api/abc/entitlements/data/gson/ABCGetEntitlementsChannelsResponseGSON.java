/*
 * Gson wrapper around the reply's "channel" array.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ABCGetEntitlementsChannelsResponseGSON
{
	/**
	 * Empty by default. getUrl reads only index 0, so an empty list makes it throw and fall back
	 * to "".
	 */
	@SerializedName("channel")
	@Expose
	private List<ABCGetEntitlementsChannelGSON> channel = new ArrayList<ABCGetEntitlementsChannelGSON>();

	public List<ABCGetEntitlementsChannelGSON> getChannel()
	{
		return channel;
	}
}
