package com.Prilano.infras.action;

/**
 * An action that can be executed in an {@link ActionExecutor}.
 */
public interface Action<REQ, RES> {
    /**
     * Executes the action.
     *
     * @param request the request to act on
     * @return response an action results
     */
    public RES execute(REQ request);
}
