/*
 * Gson model of one error entry, with a message and a numeric code.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABCGetEntitlementsErrorResponseGSON
{
	@SerializedName("message")
	@Expose
	private String message;
	/**
	 * Boxed Integer, so a missing code stays null. Unboxing it in getErrorCode then throws, and
	 * the catch leaves 0.
	 */
	@SerializedName("code")
	@Expose
	private Integer code;

	public String getMessage()
	{
		return message;
	}

	public Integer getCode()
	{
		return code;
	}
}
