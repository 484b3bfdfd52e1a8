package com.ixletor.core.config.exposed;

/**
 * Postable interface. This interface is used to post a {@link Runnable} on a handler.
 * Ex. In Android, a class can implement this interface if it has an instance of
 * {@link android.os.Handler} class. The implemented {@link Postable#post(Runnable)} method should call
 * {@link android.os.Handler#post(Runnable)} with the same {@link Runnable}.
 * 
 */
public interface Postable {
    /**
     * This method should be used by implementing classes to post a {@link Runnable} on handler.
     * 
     * @param runnable an instance of {@link Runnable}
     * @return Boolean value true/false indicating success/failure.
     */
    boolean post(Runnable runnable);

}
