/*
 * Failure scene for the family merge: it inflates sence_fail through the base class and sorts at
 * position 4. It finds no views, never reports a running animation, and its click handler only
 * reports to the instrumentation hooks.
 */
package com.hihonor.parentcontrol.parentaar.migration.ui;

import android.content.Context;
import android.view.View;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.MigrationDataPresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 合并失败缺省页
 */
@NBSInstrumented
public class MergeFailView extends MigrationBaseView {
    public static int VIEW_ORDER = 4;

    public MergeFailView(Context context, MigrationDataPresenter mMigrationDataPresenter) {
        super(context, R.layout.sence_fail, mMigrationDataPresenter);
    }

    @Override
    public void destoryView() {

    }

    @Override
    public void initView(View view) {

    }

    /**
     * There is never an animation to wait for on this page.
     */
    @Override
    public boolean isAnimationRuning() {
        return false;
    }

    @Override
    public int viewOrder() {
        return VIEW_ORDER;
    }

    /**
     * Only the instrumentation enter/exit hooks run; no click is handled.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
