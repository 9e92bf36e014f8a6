/*
 * Stand-in for the android-startup library's Startup interface (no registry serves the library):
 * one start-up task, its result and the tasks it waits for.
 */
package com.rousetime.android_startup;

import android.content.Context;

import java.util.List;

public interface Startup<T> {
    T create(Context context);

    boolean callCreateOnMainThread();

    boolean waitOnMainThread();

    List<Class<? extends Startup<?>>> dependencies();

    List<String> dependenciesByName();

    boolean manualDispatch();

    void onDispatch();
}
