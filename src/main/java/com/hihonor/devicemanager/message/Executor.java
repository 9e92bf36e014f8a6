package com.hihonor.devicemanager.message;

/**
 * Executor interface
 *
 */
public interface Executor {
    /**
     * execute
     *
     * @param runnable runnable
     */
    void execute(Runnable runnable);

    void start();

    void stop();
}
