/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

/** Hooks around Runnable.run(): the runnable itself runs unchanged. */
public final class NBSRunnableInstrumentation {
    private NBSRunnableInstrumentation() {
    }

    public static void preRunMethod(Object runnable) {
    }

    public static void sufRunMethod(Object runnable) {
    }
}
