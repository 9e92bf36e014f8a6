/*
 * Switches AddActionSystemActivity to its notification state: hides e.c, sets the notification
 * title and shows f.a, which handleBack reverses. The activity field must be assigned before the
 * first click because onClick dereferences it.
 */
package com.hihonor.magichome.activity.scene;

import android.view.View;

import com.hihonor.magichome.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Notification 显示通知
 *
 */
@NBSInstrumented
public class ShowNotificationListener implements View.OnClickListener {

    public AddActionSystemActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.mBinding.e.c.setVisibility(View.GONE);
        activity.mBinding.a.setTitle(R.string.scene_add_action_system_notification);
        activity.mBinding.f.a.setVisibility(View.VISIBLE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
