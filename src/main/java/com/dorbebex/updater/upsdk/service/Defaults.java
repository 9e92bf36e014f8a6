/*
 * Declares one long constant, unset, whose value is -1.
 */
package com.dorbebex.updater.upsdk.service;

public interface Defaults {
    long unset = -1L;
}
