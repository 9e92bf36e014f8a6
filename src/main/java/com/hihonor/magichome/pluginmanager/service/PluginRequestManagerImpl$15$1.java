package com.hihonor.magichome.pluginmanager.service;

import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.utils.SysUtil;

/**
 * Second stage of a plugin update request. It reports the PluginUpdateTask outcome to the same
 * requestId and reuses the outer bundle.
 */
class PluginRequestManagerImpl$15$1 implements PluginUpdateStatusListener {
    public final PluginRequestManagerImpl$15 this$1;

    public PluginRequestManagerImpl$15$1(PluginRequestManagerImpl$15 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onFailed(int i, String packageName, String detail, String errorDesc) {
        String reasonPrefix;
        // 9: installing the plugin failed, 6: downloading the plugin failed
        if (i == 9) {
            this.this$1.bundle.putString("errorDesc", "\u5b89\u88c5\u63d2\u4ef6\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\u4e3a:" + errorDesc);
            PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5402, this.this$1.bundle);
        } else if (i == 6) {
            // For download failures, the message prefix depends on whether the network is
            // connected at the moment the failure arrives.
            if (!SysUtil.isNetworkConnected(PluginRequestManagerImpl.getContext(this.this$1.this$0))) {
                reasonPrefix = "\u4e0b\u8f7d\u5931\u8d25\uff0c\u5f53\u524d\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u5931\u8d25\u539f\u56e0\u4e3a:";
            } else {
                reasonPrefix = "\u4e0b\u8f7d\u5931\u8d25\uff0c\u53ef\u80fd\u539f\u56e0\u4e3a\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u5931\u8d25\u539f\u56e0\u4e3a:";
            }
            this.this$1.bundle.putString("errorDesc", reasonPrefix + errorDesc);
            PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5402, this.this$1.bundle);
        }
    }

    @Override
    public void onSuccess(int i, String packageName, String detail) {
        // Only status 10 counts as success and gets 5401 with "update" set to true. Other success
        // codes are ignored.
        if (i == 10) {
            this.this$1.bundle.putBoolean("update", true);
            PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5401, this.this$1.bundle);
        }
    }

    /**
     * Progress changes are not forwarded to the requester.
     */
    @Override
    public void onStatusChanged(String packageName, int i) {
    }
}
