package com.hihonor.magichome.pluginmanager.service;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * Outcome of the repository rename for the device-name request. It replies 5016 on failure and
 * 5017 on success, both carrying nodeId and deviceCode, and reports the result through
 * ApiHAManager.
 */
class PluginRequestManagerImpl$20$1 implements DeviceCallback {
    public final PluginRequestManagerImpl$20 this$1;

    public PluginRequestManagerImpl$20$1(PluginRequestManagerImpl$20 outer) {
        this.this$1 = outer;
    }

    /**
     * Only an existing shortcut for nodeId is touched. A disabled one is enabled before its name
     * and device info are refreshed.
     */
    public final void updateShortcutName(String nodeId, String deviceName) {
        if (ShortcutUtil.isShortcutExist(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId)) {
            if (!ShortcutUtil.isShortcutEnabled(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId)) {
                ShortcutUtil.enableShortcut(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId);
            }
            ShortcutUtil.updateShortcut(PluginRequestManagerImpl.getContext(this.this$1.this$0), deviceName, DeviceUtil.getDeviceInfo(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId, false, false));
        }
    }

    @Override
    public void onFail(String errorCode, String errorInfo) {
        PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$1.this$0, this.this$1.requestId, 5016, errorCode, errorInfo, this.this$1.nodeId, this.this$1.deviceCode);
        ApiHAManager.reportNativeApi(new ApiHAParam("2", "setPostDeviceName", this.this$1.deviceInfo.getProdId(), "errorInfo:" + errorInfo));
    }

    @Override
    public void onSuccess(Object result) {
        LogUtil.logInfo("PluginRequestManagerTag", "setPostDeviceName, succ");
        ThreadPoolManager manager = ThreadPoolManager.getInstance();
        String nodeId = this.this$1.nodeId;
        String deviceName = this.this$1.deviceName;
        // The shortcut refresh runs on the pool, so the 5017 reply does not wait for it and may
        // arrive before the shortcut changes.
        manager.execute(() -> updateShortcutName(nodeId, deviceName));
        PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$1.this$0, this.this$1.requestId, 5017, "", "", this.this$1.nodeId, this.this$1.deviceCode);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "setPostDeviceName", this.this$1.reportValue));
    }
}
