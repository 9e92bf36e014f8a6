package com.hihonor.fitness.api;

/**
 * Told when the connection to the health service comes up or goes down.
 */
public interface ServiceConnectionListener {
    void onServiceConnect();

    void onServiceDisconnect();
}
