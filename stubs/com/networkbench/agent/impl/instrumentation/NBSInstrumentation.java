/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

/** Traced URL connections: the connection is handed back as it is. */
public final class NBSInstrumentation {
    private NBSInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
