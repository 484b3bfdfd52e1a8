/*
 * Gson model of one channel, holding its "assets", "trackcode" and "adtarget" objects.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABCGetEntitlementsChannelGSON
{
	/**
	 * getUrl reads assets.asset[0].value from the first channel only; assets on later channels are
	 * ignored.
	 */
	@SerializedName("assets")
	@Expose
	private ABCGetEntitlementsAssetsResponseGSON assets;
	@SerializedName("trackcode")
	@Expose
	private ABCGetEntitlementsTrackcodeResponseGSON trackcode;
	@SerializedName("adtarget")
	@Expose
	private ABCGetEntitlementsAdtargetResponseGSON adtarget;

	public ABCGetEntitlementsAssetsResponseGSON getAssets()
	{
		return assets;
	}

	public ABCGetEntitlementsTrackcodeResponseGSON getTrackcode()
	{
		return trackcode;
	}
}
