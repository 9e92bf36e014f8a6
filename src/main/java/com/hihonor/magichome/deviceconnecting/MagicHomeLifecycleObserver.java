package com.hihonor.magichome.deviceconnecting;

/**
 * Activity lifecycle callbacks that a device connecting activity hands on to its controller.
 * Every callback does nothing unless the observer overrides it.
 */
public interface MagicHomeLifecycleObserver {
    default void onCreate() {
    }

    default void onStart() {
    }

    default void onRestart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
