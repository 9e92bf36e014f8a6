/*
 * One-method callback interface; serviceReady takes no arguments and returns nothing.
 */
package com.hihonor.devicemanager.service;

public interface ServiceReadyListener {
    void serviceReady();
}
