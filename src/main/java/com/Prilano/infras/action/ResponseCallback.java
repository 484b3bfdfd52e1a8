package com.Prilano.infras.action;

/**
 * A response event listener.
 */
public interface ResponseCallback<RES> {

	/**
	 * Invoked with the response of an executed action.
     *
     * @param response  a response event
	 */
    public void onResponse(RES response);
}
