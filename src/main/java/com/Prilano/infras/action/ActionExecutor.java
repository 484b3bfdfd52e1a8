package com.Prilano.infras.action;

/**
 * Interface to implement action executors.
 */
public interface ActionExecutor<REQ, RES> {
    /**
     * Initializes the loader that executes the action.
     *
     * @param action the {@link Action} to execute
     * @param request the request to be passed to the {@link Action} when executed
     * @param callback the Listener that should listen for the {@link Action} results when executed
     */
	public void initLoader(Action<REQ, RES> action, REQ request,
			ResponseCallback<RES> callback);

	/**
	 * Restarts the loader that executes the action.
	 *
	 * @param action the {@link Action} to execute
     * @param request the request to be passed to the {@link Action} when executed
     * @param callback the Listener that should listen for the {@link Action} results when executed
	 */
	  public void restartLoader(Action<REQ, RES> action, REQ request,
			ResponseCallback<RES> callback);
}
