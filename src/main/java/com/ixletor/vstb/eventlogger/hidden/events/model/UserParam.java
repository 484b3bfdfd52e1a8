/*
 * Holds a user's account id, sub-account id and account type, each set separately through its own
 * setter; no getter reads them back here.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * The user's account as a parameter of VstbEvents.
 */
public class UserParam {

	private String accountID;
	private String subAccountID;
	private String accountType;

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public void setSubAccountID(String subAccountID) {
		this.subAccountID = subAccountID;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
}
