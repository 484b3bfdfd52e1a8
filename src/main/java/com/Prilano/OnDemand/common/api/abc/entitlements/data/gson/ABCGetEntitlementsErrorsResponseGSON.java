/*
 * Gson wrapper around the inner "errors" array, which sits inside an object that is also keyed
 * "errors".
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ABCGetEntitlementsErrorsResponseGSON
{
	/**
	 * Empty by default. With no errors, get(0) throws and the callers fall back to 0 or "".
	 */
	@SerializedName("errors")
	@Expose
	private List<ABCGetEntitlementsErrorResponseGSON> errors = new ArrayList<ABCGetEntitlementsErrorResponseGSON>();

	public List<ABCGetEntitlementsErrorResponseGSON> getErrors()
	{
		return errors;
	}
}
