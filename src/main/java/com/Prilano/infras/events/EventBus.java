package com.Prilano.infras.events;

/**
 * Interface to implement an event bus.
 */
public interface EventBus {

    /**
     * Removes listener from the specified eventClass set of listeners.
     *
     * @param eventClass the eventClass to remove the listener from
     * @param listener the listener to remove
     */
    public <E> void removeListener(Class<E> eventClass, Listener<E> listener);

    /**
     * Adds a listener for the specified eventClass.
     *
     * @param eventClass the eventClass to add the listener for. Must match the class of the event when events of this type are fired.
     * @param listener the listener to call when events of this type are fired.
     */
    public <E> void addListener(Class<E> eventClass, Listener<E> listener);

    /**
     * Clears all listeners for the specified event class.
     *
     * @param eventClass the eventClass to remove all listeners for.
     */
    public <E> void clearListeners(Class<E> eventClass);

    /**
     * Notifies all listeners registered for the specified eventClass of an
     * event of that class.
     *
     * @param eventType the event class type
     * @param event the event to pass to all the listeners
     */
    public <E> void notifyListeners(Class<E> eventType, E event);

}
