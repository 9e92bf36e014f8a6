/*
 * Stand-in for the android-startup library's AndroidStartup base class (no registry serves the
 * library): by default a task has no dependencies.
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
}
