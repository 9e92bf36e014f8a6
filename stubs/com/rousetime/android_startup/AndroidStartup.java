/*
 * Stand-in for the android-startup library's AndroidStartup base class (no registry serves the
 * library): by default a task has no dependencies and
 * releases its dependents when create() returns, or, when it dispatches manually, on onDispatch().
 */
package com.rousetime.android_startup;

import java.util.List;

public abstract class AndroidStartup<T> implements Startup<T> {
    @Override
    public List<Class<? extends Startup<?>>> dependencies() {
        return null;
    }

    @Override
    public List<String> dependenciesByName() {
        return null;
    }

    private volatile Runnable dispatcher;

    void setDispatcher(Runnable dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * By default a task releases its dependents as soon as create() returns.
     */
    @Override
    public boolean manualDispatch() {
        return false;
    }

    /**
     * Releases the dependents of a task that dispatches manually.
     */
    @Override
    public void onDispatch() {
        Runnable current = dispatcher;
        if (current != null) {
            current.run();
        }
    }
}
