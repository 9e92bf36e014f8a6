/*
 * Handler on the supplied Looper that drives the detail activity from two message codes. Code 1
 * acts only while the relative layout is non-null and shown and the container layout is non-null:
 * it hides the former, shows the latter, calls callL3 with the device name, clears the page-ready
 * flag and passes the H5 URL to the activity's handleMessage. Code 2 refreshes device state unless
 * the activity is finishing.
 */
package com.hihonor.magichome.activity.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class DeviceDetailActivity$1 extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final /* synthetic */ DeviceDetailActivity this$0;

    public DeviceDetailActivity$1(DeviceDetailActivity deviceDetailActivity, Looper looper) {
        super(looper);
        this.this$0 = deviceDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // The instrumentation hooks bracket the whole body, so any new branch must stay between
        // preRunMethod and sufRunMethod.
        NBSRunnableInstrumentation.preRunMethod(this);
        // Requiring the relative layout to be shown makes a repeated code 1 a no-op once the
        // layout swap has happened.
        if (message.what == 1 && DeviceDetailActivity.getRelativeLayout(this.this$0) != null && DeviceDetailActivity.getContainerLayout(this.this$0) != null && DeviceDetailActivity.getRelativeLayout(this.this$0).isShown()) {
            DeviceDetailActivity.getRelativeLayout(this.this$0).setVisibility(View.GONE);
            DeviceDetailActivity.getContainerLayout(this.this$0).setVisibility(View.VISIBLE);
            DeviceDetailActivity.callL3(this.this$0, DeviceDetailActivity.getDeviceName(this.this$0));
            // The ready flag is reset before the URL is handed on, so the page counts as not ready
            // until that load reports back.
            DeviceDetailActivity.setPageReady(this.this$0, false);
            DeviceDetailActivity.handleMessage(this.this$0, DeviceDetailActivity.getH5Url(this.this$0));
        }
        if (message.what == 2 && !DeviceDetailActivity.isFinishing2(this.this$0)) {
            DeviceDetailActivity.refreshDeviceState(this.this$0);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
