/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl;

/** The agent's reporting entry points; the stand-in reports nothing. */
public final class NBSAppAgent {
    private NBSAppAgent() {
    }

    public static void setUserCrashMessage(String key, String value) {
    }

    public static void reportErrorWeb(String message, String url, String stack, int level) {
    }
}
