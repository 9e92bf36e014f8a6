/*
 * Event carrying one int value, fixed at construction.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * Event of int params.
 *
 */
public class IntEvent extends BaseEvent2 {
    private int value;

    public IntEvent(int value) {
        this.value = value;
    }
}
