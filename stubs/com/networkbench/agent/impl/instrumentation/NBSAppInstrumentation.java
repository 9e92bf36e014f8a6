/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

/** Hooks around the lifecycle of the Application and of each Activity. */
public final class NBSAppInstrumentation {
    private NBSAppInstrumentation() {
    }

    public static void attachBaseContextBeginIns(Object context) {
    }

    public static void attachBaseContextEndIns() {
    }

    public static void applicationCreateBeginIns() {
    }

    public static void applicationCreateEndIns() {
    }

    public static void activityCreateBeginIns(Object activity) {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(Object activity) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityStartBeginIns(Object activity) {
    }

    public static void activityStartEndIns() {
    }

    public static void activityResumeBeginIns(Object activity) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStop(Object activity) {
    }
}
