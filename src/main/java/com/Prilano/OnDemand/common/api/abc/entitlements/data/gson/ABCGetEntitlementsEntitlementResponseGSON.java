/*
 * Gson model of the "entitlement" object. Its "errors" object holds the list that getErrorCode and
 * getErrorMessage read.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ABCGetEntitlementsEntitlementResponseGSON
{
	@SerializedName("errors")
	@Expose
	private ABCGetEntitlementsErrorsResponseGSON errors;

	public ABCGetEntitlementsErrorsResponseGSON getErrors()
	{
		return errors;
	}
}
