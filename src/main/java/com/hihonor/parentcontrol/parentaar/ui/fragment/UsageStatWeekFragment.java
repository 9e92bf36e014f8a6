/*
 * Week view of the usage-statistics screen. It marks its base class as weekly with setIsWeek(true)
 * before the base view is built. Apart from that, it only wraps the inherited create-view, start
 * and resume calls between instrumentation session begin and end hooks.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UsageStatWeekFragment extends BaseUsageStatFragment {
    private static final String TAG = "UsageStatWeekFragment";

    public UsageStatWeekFragment() {
    }

    /**
     * Attaches an empty argument bundle, so the fragment carries no parameters of its own.
     */
    public static UsageStatWeekFragment newInstance() {
        UsageStatWeekFragment instance = new UsageStatWeekFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        Logger2.info(TAG, "create new instance");
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater LayoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, viewGroup);
        // This must run before super.onCreateView, so the weekly flag is already set while the
        // base class builds the view.
        setIsWeek(true);
        View view = super.onCreateView(LayoutInflater, viewGroup, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();

        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();

        NBSFragmentSession.fragmentStartEnd(this);
    }
}
