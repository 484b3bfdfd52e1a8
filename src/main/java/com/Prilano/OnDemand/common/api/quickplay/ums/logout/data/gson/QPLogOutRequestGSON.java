/*
 * Gson request body for logout that carries only the identifier given by the caller.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPLogOutRequestGSON
{
	@SerializedName("id")
	@Expose
	private final String id;

	public QPLogOutRequestGSON(String id)
	{
		this.id = id;
	}
}
