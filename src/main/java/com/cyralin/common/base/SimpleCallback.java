package com.cyralin.common.base;

/**
 * Tells the end of a piece of work: done, or failed with its cause.
 */
public abstract class SimpleCallback<T> {
    public abstract void onCompleted();

    public abstract void onError(Throwable e);
}
