/*
 * Turns message codes into UI feedback for the device-card pop-up helper: toasts, a network error
 * handler, or a dialog saying why a device cannot be deleted. The helper builds it on the main
 * looper, so worker threads and cloud callbacks can post a code here and have the feedback shown
 * on the main thread.
 */
package com.hihonor.magichome.home.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.helper.DeviceCardUnableDeleteHelper;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class DeviceCardLClickPopWindowHandler extends Handler {
    /**
     * Instrumentation state, used by the pre and post hooks that wrap each handleMessage call.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final DeviceCardLClickPopWindowHelper helper;

    public DeviceCardLClickPopWindowHandler(DeviceCardLClickPopWindowHelper helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Codes 100 and 102 show fixed toasts, 101 passes a fixed error code to the network error
        // handler, 103 shows the string resource in arg1, and 104 opens the cannot-delete dialog;
        // unknown codes do nothing.
        switch(msg.what) {
            case 100:
                ToastUtil.showToast(DeviceCardLClickPopWindowHelper.getContext(this.helper), R.string.delete_failure);
                break;
            case 101:
                ErrorUtil.handleNetworkError2(DeviceCardLClickPopWindowHelper
                        .getContext(this.helper), "170400");
                break;
            case 102:
                ToastUtil.showToast(DeviceCardLClickPopWindowHelper.getContext(this.helper), R.string.shortcut_already_exists);
                break;
            case 103:
                // arg1 must hold a string resource id; notifyUnbindResult puts the unbind failure
                // text here.
                ToastUtil.showToast(DeviceCardLClickPopWindowHelper.getContext(this.helper), msg.arg1);
                break;
            case 104:
                // A 104 message without a DeviceInfo in obj is silently ignored.
                if (msg.obj instanceof DeviceInfo) {
                    new DeviceCardUnableDeleteHelper(DeviceCardLClickPopWindowHelper.getContext(this.helper))
                            .showDeleteErrorDialogForDevice((DeviceInfo) msg.obj);
                }
                break;
            default:
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
