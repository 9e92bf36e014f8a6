/*
 * Provides the concrete app-usage detail fragment on top of BaseAppUsageFragment, which inflates
 * the layout and wires the toggle buttons. This subclass wraps the inherited view creation, start
 * and resume in NBSFragmentSession begin/end calls. Its refreshData body is empty, so the
 * refreshes the base class requests after view creation and on each button click load nothing
 * here.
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

/**
 * 单个APP详情Fragment
 *
 */
@NBSInstrumented
public class AppUsageTraceFragment extends BaseAppUsageFragment {
    private static final String TAG = "AppUsageTraceFragment";

    /**
     * 获取单个App详情界面新实例
     *
     */
    public static AppUsageTraceFragment newInstance() {
        AppUsageTraceFragment appTraceFragment = new AppUsageTraceFragment();
        // An empty Bundle is attached so getArguments() returns a non-null bundle for this
        // instance.
        Bundle args = new Bundle();
        appTraceFragment.setArguments(args);
        Logger2.info(TAG, "create new instance");
        return appTraceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        // The base class inflates the layout and runs initView. If its context is null it returns
        // null, and that null is passed through unchanged.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);

        return root;
    }

    @Override
    public void refreshData(int buttonState, int delayTime) {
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
