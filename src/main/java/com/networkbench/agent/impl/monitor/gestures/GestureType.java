/*
 * Labels a gesture can carry; only DOWN feeds rage detection, and FLING resets it.
 */
package com.networkbench.agent.impl.monitor.gestures;

public enum GestureType {
    SINGLE_TAP_CONFIRMED, DOUBLE_TAP, DOUBLE_TAP_EVENT, DOWN, SHOW_PRESS, SINGLE_TAP_UP, SCROLL, LONG_PRESS, FLING
}
