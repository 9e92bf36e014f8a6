/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.fragmentadapt;

import android.os.Bundle;
import android.view.View;

/** Hooks on fragment visibility changes. */
public final class FragmentTrackHelper {
    private FragmentTrackHelper() {
    }

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }
}
