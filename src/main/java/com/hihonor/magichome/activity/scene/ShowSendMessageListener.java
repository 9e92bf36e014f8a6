/*
 * Switches AddActionSystemActivity to the send-message state that initView also sets up: hides
 * f.a, sets the send-message title and shows g and b. The activity field must be assigned before
 * any click because onClick dereferences it.
 */
package com.hihonor.magichome.activity.scene;

import android.view.View;

import com.hihonor.magichome.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 显示 发送消息
 */
@NBSInstrumented
public class ShowSendMessageListener implements View.OnClickListener {

    public AddActionSystemActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.mBinding.f.a.setVisibility(View.GONE);
        activity.mBinding.a.setTitle(R.string.scene_add_action_system_send_msg);
        activity.mBinding.g.setVisibility(View.VISIBLE);
        activity.mBinding.b.setVisibility(View.VISIBLE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
