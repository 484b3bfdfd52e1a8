package com.ixletor.core.config.exposed;

import java.lang.ref.WeakReference;

/**
 * Utility class for creating {@link Runnable} instances that internally hold a WeakReference.
 * If an object is required inside the runnable, it is held weakly, so that it is only
 * used if it still exists; if not, the runnable does nothing.
 *
 * <p> In practice, you will create an instance of your own subclass of WeakRunnable
 * that overrides safeRun:
 *
 * <code><pre>
 * public void foo() {
 *     final Bar bar = this.bar;
 *     Runnable r = new WeakRunnable&lt;Foo&gt;(this) {
 *         public void safeRun(Foo f) {
 *             bar.doSomething(f);
 *         }
 *     };
 *     handler.post(r);
 * }
 * </pre></code>
 *
 * <p> Note that WeakRunnable is a generic class, so you can pass anything into it, and the safeRun method
 * will also have the same type.
 * @param <T>
 *  The type of the referent
 */
public abstract class WeakRunnable<T> implements Runnable {
    private final WeakReference<T> mReference;

    /**
     * Constructs this thing with the given referent, held as a
     * weak reference. The {@link #safeRun(Object)} method will
     * only be invoked if this referent is still reachable.
     * @param referent the referent
     */
    public WeakRunnable(T referent) {
        // A null referent is accepted, and run() then never calls safeRun.
        mReference = new WeakReference<T>(referent);
    }

    /**
     * Constructs this thing with the given WeakReference.
     * The {@link #safeRun(Object)} method will only be invoked if the
     * referent is still reachable.
     * @param reference the reference
     */
    public WeakRunnable(WeakReference<T> reference) {
        // The reference is stored as given, so a null one makes run() throw NullPointerException.
        mReference = reference;
    }

    @Override
    public void run() {
        // Read once into a local, which keeps the referent strongly reachable until safeRun
        // returns.
        T f = mReference.get();
        if (f == null) {
            // The referent was reclaimed, nothing to run
            CoreManager.aLog();
        } else {
            safeRun(f);
        }
    }
    /**
     * This is the method that should do your actual work. It only runs
     * if the object you passed to the constructor still exists.
     * @param f The referent passed into the constructor.
     */
    protected abstract void safeRun(T f);
}
