/*
 * Gson model of one asset entry with its "lang", "format" and "value" strings.
 * ABCGetEntitlementsResponseGSON uses the first asset's value as the playback URL.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABCGetEntitlementsAssetResponseGSON
{
	@SerializedName("lang")
	@Expose
	private String lang;
	@SerializedName("format")
	@Expose
	private String format;
	@SerializedName("value")
	@Expose
	private String value;

	public String getLang()
	{
		return lang;
	}

	public String getFormat()
	{
		return format;
	}

	public String getValue()
	{
		return value;
	}
}
