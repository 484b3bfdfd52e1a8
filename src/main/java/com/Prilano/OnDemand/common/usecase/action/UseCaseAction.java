/*
 * Base for the actions in this package. It holds one use case object, and its public execute logs
 * the use case's simple class name, delegates to the subclass's executeUseCase, logs the result's
 * simple class name and returns the result. Subclasses reach the use case only through getUseCase.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.infras.action.Action;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public abstract class UseCaseAction<UC, REQ, RES> implements Action<REQ, RES> {

    private static final String LOG_TAG = "UseCaseAction";

    private final Logger logger;
    private final UC useCase;

    protected UseCaseAction(UC useCase) {
        // Reads the shared static logger once, at construction.
        this.logger = Loggers.logger;
        this.useCase = useCase;
    }

    protected UC getUseCase() {
        return useCase;
    }

    @Override
    public RES execute(REQ request) {

        // A null use case would throw NullPointerException here.
        this.logger.debug(LOG_TAG, "executing " + useCase.getClass().getSimpleName());

        RES result = executeUseCase(request);

        // A null result throws NullPointerException here, so executeUseCase must never return
        // null.
        this.logger.debug(LOG_TAG, "returning " + result.getClass().getSimpleName());

        return result;
    }

    protected abstract RES executeUseCase(REQ request);
}
