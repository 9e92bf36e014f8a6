/*
 * Callback contract with a run method plus onStart and onStop hooks for a job.
 */
package com.hihonor.parentcontrol.parentaar.logic.policy;

public interface JobCallback {
    void run();

    void onStop();

    void onStart();
}
