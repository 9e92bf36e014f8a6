/*
 * Hooks for activation changes and resets; both default to doing nothing.
 */
package com.hihonor.yoyo;

public interface StateListener {
    default void setActive(boolean active) {
    }

    default void onReset() {
    }
}
