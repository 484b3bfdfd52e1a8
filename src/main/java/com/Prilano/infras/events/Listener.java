package com.Prilano.infras.events;

/**
 * Interface to implement listeners.
 */
public interface Listener<E> {
    /**
     * Invoked on an event notified for the class this listener was registered with.
     */
    public void onEvent(E event);
}
