package com.hihonor.magichome.pluginmanager.service;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * Rename callback for the device-test path. It replies with the shared bundle and no error detail:
 * 5425 on failure, 5424 on success.
 */
class PluginRequestManagerImpl$22$1 implements DeviceCallback {
    public final PluginRequestManagerImpl$22 this$1;

    public PluginRequestManagerImpl$22$1(PluginRequestManagerImpl$22 outer) {
        this.this$1 = outer;
    }

    /**
     * This does the same shortcut refresh as the device-name path. Only an existing shortcut is
     * touched, and it is re-enabled first if disabled.
     */
    private void updateShortcutName(String nodeId, String deviceName) {
        if (ShortcutUtil.isShortcutExist(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId)) {
            if (!ShortcutUtil.isShortcutEnabled(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId)) {
                ShortcutUtil.enableShortcut(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId);
            }
            ShortcutUtil.updateShortcut(PluginRequestManagerImpl.getContext(this.this$1.this$0), deviceName, DeviceUtil.getDeviceInfo(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId, false, false));
        }
    }

    @Override
    public void onFail(String errorCode, String errorInfo) {
        LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest onFail errorInfo:" + errorInfo);
        PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5425, this.this$1.bundle);
    }

    @Override
    public void onSuccess(Object result) {
        LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest, success");
        ThreadPoolManager manager = ThreadPoolManager.getInstance();
        String nodeId = this.this$1.nodeId;
        String deviceName = this.this$1.deviceName;
        // The refresh runs on the pool, and the 5424 reply is not held back for it.
        manager.execute(() -> updateShortcutName(nodeId, deviceName));
        PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5424, this.this$1.bundle);
    }
}
