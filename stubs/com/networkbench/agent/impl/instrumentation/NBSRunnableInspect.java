/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

/** Per-runnable handle that the run hooks receive; the stand-in keeps nothing in it. */
public class NBSRunnableInspect {
}
