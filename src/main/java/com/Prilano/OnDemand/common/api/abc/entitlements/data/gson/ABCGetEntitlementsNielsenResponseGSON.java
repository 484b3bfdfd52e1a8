/*
 * Gson model of the "nielsen" object under "trackcode", mapping its "ctype" string.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABCGetEntitlementsNielsenResponseGSON
{
	@SerializedName("ctype")
	@Expose
	private String ctype;
}
