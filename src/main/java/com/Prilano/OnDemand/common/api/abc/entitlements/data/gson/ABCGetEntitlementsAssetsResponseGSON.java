/*
 * Gson wrapper around a channel's "asset" JSON array.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ABCGetEntitlementsAssetsResponseGSON
{
	/**
	 * A missing "asset" key leaves this list empty, so get(0) throws IndexOutOfBoundsException,
	 * which getUrl catches.
	 */
	@SerializedName("asset")
	@Expose
	private List<ABCGetEntitlementsAssetResponseGSON> asset = new ArrayList<ABCGetEntitlementsAssetResponseGSON>();

	public List<ABCGetEntitlementsAssetResponseGSON> getAsset()
	{
		return asset;
	}
}
