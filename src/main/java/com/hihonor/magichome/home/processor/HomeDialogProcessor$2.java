/*
 * Callback for the product info query that decides what the dialog processor does next.
 */
package com.hihonor.magichome.home.processor;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.LogUtil;

class HomeDialogProcessor$2 implements DeviceCallback<Object> {
    public final HomeDialogProcessor this$0;

    public HomeDialogProcessor$2(final HomeDialogProcessor this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFail(final String errorCode, final String errorInfo) {
        final StringBuilder sb = new StringBuilder();
        sb.append("queryAndUpdateProductInfos, onFail, errorInfo = ");
        sb.append(errorInfo);
        LogUtil.logInfo("deviceDialog_HomeDialogProcessor", sb.toString());
        // On failure it shows nothing and resets the processor's flags, firstDev to true and
        // poping to false.
        HomeDialogProcessor.setFirstDev(this.this$0, true);
        HomeDialogProcessor.setPoping(this.this$0, false);
    }

    @Override
    public void onSuccess(final Object o) {
        LogUtil.logInfo("deviceDialog_HomeDialogProcessor", "queryAndUpdateProductInfos, onSuccess");
        // Only a successful query moves on to handling the pending popup, on the UI thread.
        HomeDialogProcessor.handlePopRunnableOnUi(this.this$0);
    }
}
