/*
 * Shows today's screen usage for parent and child devices by reusing BaseUsageStatFragment with
 * its week mode turned off; newInstance supplies an empty argument bundle.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 查看当日的父子设备屏幕使用情况
 */
@NBSInstrumented
public class UsageStatDayFragment extends BaseUsageStatFragment {
    private static final String TAG = "UsageStatDayFragment";

    /**
     * 创建当日父子设备屏幕使用实例
     *
     * @return UsageStatDayFragment
     */
    public static UsageStatDayFragment newInstance() {
        UsageStatDayFragment f = new UsageStatDayFragment();
        f.setArguments(new Bundle());
        Logger2.info(TAG, "create new instance");
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Set before the base class builds the view, so it is built for a single day.
        setIsWeek(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
