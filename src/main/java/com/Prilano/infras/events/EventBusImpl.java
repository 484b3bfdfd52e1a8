/*
 * Keeps event listeners per event class and runs every add, remove, clear and notify as a Runnable
 * given to runOnMainThread. The listeners for one class sit in a WeakHashMap used as a set, held
 * inside a ConcurrentHashMap keyed by the class, so a listener that nothing else holds may be
 * collected and drop out silently. A call made on a thread other than id 1 is handed to the main
 * worker, so its effect is not applied by the calling thread and may come after the call returns.
 */
package com.Prilano.infras.events;

import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of an event bus.
 */
public final class EventBusImpl implements EventBus {

    // listeners are held weakly, keyed by the event class they listen for
    private final ConcurrentHashMap<Class<?>, WeakHashMap<? extends Listener<?>, Object>> listenersByType;
    private final Dispatcher mainWorker;

    /**
     * Constructor.
     *
     * @param workerProvider a worker provider
     */
    public EventBusImpl(WorkerProvider workerProvider) {
        this.listenersByType = new ConcurrentHashMap<Class<?>, WeakHashMap<? extends Listener<?>, Object>>();
        this.mainWorker = workerProvider.getMainWorker();
    }

    /**
     * Runs the task at once only on the thread whose id is 1; from any other thread the timing is
     * left to the dispatcher's post.
     */
    private void runOnMainThread(Runnable runnable) {
        // thread id 1 is treated as the main thread
        if (Thread.currentThread().getId() == 1L) {
            runnable.run();
        } else {
            mainWorker.post(runnable);
        }
    }

    @Override
    public final <E> void addListener(final Class<E> eventClass,
            final Listener<E> listener) {

        // Only the keys matter in the WeakHashMap, so every listener maps to this null value.
        final Object placeholder = null;

        runOnMainThread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {

                // The map for a class is created on the first add; the cast holds because only
                // this method stores maps, keyed by Listener<E> for that class.
                WeakHashMap<Listener<E>, Object>  listeners = (WeakHashMap<Listener<E>, Object>) listenersByType.get(eventClass);
                if (listeners == null) {
                    listeners = new WeakHashMap<Listener<E>, Object>();
                    listenersByType.put(eventClass, listeners);
                }
                // Adding the same listener again keeps one entry, so it is still called once per
                // event.
                listeners.put(listener, placeholder);
            }
        });
    }


    @Override
    public final <E> void notifyListeners(final Class<E> eventType, final E event) {
        runOnMainThread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // Lookup uses the exact class passed in, so listeners added under a superclass or
                // interface of the event are not called.
                WeakHashMap<Listener<E>, Object> listeners = (WeakHashMap<Listener<E>, Object>) listenersByType.get(eventType);
                if (listeners != null) {
                   // notify a snapshot of the currently registered listeners
                    for (Listener<E> listener: new ArrayList<Listener<E>>(listeners.keySet())) {
                        listener.onEvent(event);
                    }
                }
            }
        });
    }

    @Override
    public final <E> void removeListener(final Class<E> eventType,
            final Listener<E> listener) {
        runOnMainThread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                WeakHashMap<Listener<E>, Object> listeners = (WeakHashMap<Listener<E>, Object>) listenersByType.get(eventType);
                if (listeners != null) {
                    // Removing a listener that was never added changes nothing.
                    listeners.remove(listener);
                }
            }
        });
    }

    @Override
    public final <E> void clearListeners(final Class<E> eventType) {
        runOnMainThread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                WeakHashMap<Listener<E>, Object> listeners = (WeakHashMap<Listener<E>, Object>) listenersByType.get(eventType);
                if (listeners != null) {
                    // The emptied map stays in listenersByType and is reused by the next add.
                    listeners.clear();
                }
            }
        });
    }

}
