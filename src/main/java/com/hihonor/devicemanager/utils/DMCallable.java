/*
 * A task contract like Callable whose call may fail only with DeviceException.
 */
package com.hihonor.devicemanager.utils;

import com.hihonor.devicemanager.DeviceException;

/**
 * DMCallable
 *
 */
public interface DMCallable<V> {
    V call() throws DeviceException;
}
