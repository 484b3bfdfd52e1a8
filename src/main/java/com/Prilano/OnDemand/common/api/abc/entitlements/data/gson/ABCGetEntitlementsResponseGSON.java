/*
 * Root Gson model of the entitlement reply, which doubles as the ABCGetEntitlementResponseDTO. It
 * flattens the nested JSON into a URL, an error code and a message. Each getter walks a fixed path
 * through first elements and swallows any exception, so a missing level, a null or an empty list
 * yields the default value.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.Prilano.OnDemand.common.api.abc.entitlements.data.ABCGetEntitlementResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABCGetEntitlementsResponseGSON implements ABCGetEntitlementResponseDTO
{
	@SerializedName("entitlement")
	@Expose
	private ABCGetEntitlementsEntitlementResponseGSON entitlement;
	@SerializedName("channels")
	@Expose
	private ABCGetEntitlementsChannelsResponseGSON channels;

	public ABCGetEntitlementsEntitlementResponseGSON getEntitlement()
	{
		return entitlement;
	}

	public ABCGetEntitlementsChannelsResponseGSON getChannels()
	{
		return channels;
	}

	@Override
	public String getUrl()
	{
		String url = "";
		try
		{
			// Path is channels.channel[0].assets.asset[0].value. For example, with no "channels"
			// key getChannels() is null, the chain throws NullPointerException, and "" is
			// returned. A present asset with no value returns null.
			url = getChannels().getChannel().get(0).getAssets().getAsset().get(0).getValue();
		}
		catch (Exception ignore)
		{
		}
		return url;
	}

	@Override
	public int getErrorCode()
	{
		int errorCode = 0;
		try
		{
			// Reads entitlement.errors.errors[0].code; any break in that chain, including a null
			// code, leaves 0.
			errorCode = getEntitlement().getErrors().getErrors().get(0).getCode();
		}
		catch (Exception ignore)
		{
		}
		return errorCode;
	}

	@Override
	public String getErrorMessage()
	{
		String errorMessage = "";
		try
		{
			// Uses the same path as getErrorCode, so the message and the code always come from the
			// same first error entry.
			errorMessage = getEntitlement().getErrors().getErrors().get(0).getMessage();
		}
		catch (Exception ignore) 
		{
		}
		return errorMessage;
	}
}
