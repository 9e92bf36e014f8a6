/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/** Hooks around the lifecycle of each Fragment. */
public final class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String name, String methodName) {
    }

    public void fragmentSessionStarted(String name, String methodName, Object fragment) {
    }

    public void fragmentSessionPause(String name, Object fragment) {
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(Object fragment, ViewGroup container) {
    }

    public static void fragmentOnCreateViewBegin(String name, String methodName, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(Object fragment) {
    }

    public static void fragmentOnCreateViewEnd(String name, String methodName) {
    }

    public static void fragmentStartBegin(Object fragment) {
    }

    public static void fragmentStartEnd(Object fragment) {
    }

    public static void fragmentStartEnd(String name, String methodName) {
    }

    public static void fragmentResumeBegin(Object fragment) {
    }

    public static void fragmentResumeEnd(Object fragment) {
    }

    public static void fragmentSessionResumeBegin(String name, String methodName) {
    }

    public static void fragmentSessionResumeEnd(String name, String methodName) {
    }

    public static void setUserVisibleHint(boolean isVisibleToUser, String name) {
    }
}
