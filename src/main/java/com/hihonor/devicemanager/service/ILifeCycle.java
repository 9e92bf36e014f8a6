/*
 * Start and stop hooks, called by LazyReference when it creates and recycles an instance.
 */
package com.hihonor.devicemanager.service;

public interface ILifeCycle {
    void start();

    void stop();
}
