/*
 * Adapts ExceptionListener so that each uncaught throwable goes to handle along with an owner that
 * is held only through a weak reference. Once the owner has been garbage collected, throwables are
 * dropped without any call, and the listener never keeps the owner alive.
 */
package com.ixletor.core.config.exposed.defaultimpl.concurrent;

import com.ixletor.core.config.exposed.concurrent.ExceptionListener;

import java.lang.ref.WeakReference;

public abstract class ExceptionHandler<T> implements ExceptionListener
{
    WeakReference<T> mWeakReference;

    public ExceptionHandler(T owner)
    {
        mWeakReference = new WeakReference<T>(owner);
    }

    @Override
    public void uncaughtException(Throwable t)
    {
        T owner = mWeakReference.get();
        if (owner != null)
        {
            handle(owner, t);
        }
    }

    public abstract void handle(T owner, Throwable t);
}
