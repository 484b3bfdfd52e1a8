package com.Prilano.infras.work;

/**
 * A {@link Dispatcher} that has to be started before use and stopped afterwards.
 */
public interface Worker extends Dispatcher {
    /**
     * Start the worker so that it can run posted runnables.
     */
    public void start();

    /**
     * Shut down the worker.
     */
    public void stop();
}
