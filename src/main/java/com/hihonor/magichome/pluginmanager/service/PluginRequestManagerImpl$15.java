package com.hihonor.magichome.pluginmanager.service;

import android.os.Bundle;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.pluginmanager.PluginUpdateTask;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.List;

/**
 * First stage of a plugin update request. It checks for a newer version and then either starts the
 * update or replies at once. Every reply goes to requestId with the shared bundle.
 */
class PluginRequestManagerImpl$15 implements VersionCheckStatusListener {
    public final PluginRequestManagerImpl this$0;
    public final PluginInfoEntity entity;
    public final Bundle bundle;
    public final String requestId;

    public PluginRequestManagerImpl$15(PluginRequestManagerImpl impl, PluginInfoEntity pluginInfoEntity, Bundle bundle, String requestId) {
        this.this$0 = impl;
        this.entity = pluginInfoEntity;
        this.bundle = bundle;
        this.requestId = requestId;
    }

    @Override
    public void onError(String reason) {
        // errorDesc holds the checker's reason after a fixed prefix, and the result code is 5402.
        this.bundle.putString("errorDesc", "\u68c0\u67e5\u63d2\u4ef6\u65b0\u7248\u672c\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\u4e3a:" + reason);
        PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5402, this.bundle);
    }

    @Override
    public void onSuccess(List<PluginInfoEntity> list) {
        if (list != null && list.size() >= 1) {
            // Only the first list entry is updated and any others are ignored. The task runs on
            // the thread pool and replies later through the nested listener, which is why this
            // branch returns early.
            ThreadPoolManager.getInstance().execute(new PluginUpdateTask(HonorApplication.getAppContext(), list.get(0).getPackageName(), list.get(0).getDownloadUrl(), list.get(0).getPluginType(), list.get(0).getProdId(), false, "", new PluginRequestManagerImpl$15$1(this)));
            return;
        } else if (this.entity == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "\u65e0\u53ef\u7528\u7684\u6d4b\u8bd5\u63d2\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5904\u7406");
            this.bundle.putString("errorDesc", "\u65e0\u53ef\u7528\u7684\u6d4b\u8bd5\u63d2\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5904\u7406");
            PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5402, this.bundle);
        }
        // A null or empty list means nothing to update and is answered with 5401.
        LogUtil.logInfo("PluginRequestManagerTag", "no updatable plugin list");
        PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5401, this.bundle);
    }
}
