package com.hihonor.magichome.pluginmanager.service;

import android.os.Bundle;

import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Runnable that queries device info over the SPP channel of nodeId for the device test. Replies
 * are addressed to pluginId.
 */
@NBSInstrumented
class PluginRequestManagerImpl$29 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final PluginRequestManagerImpl this$0;
    final String nodeId;
    final Bundle result;
    final String pluginId;

    public PluginRequestManagerImpl$29(PluginRequestManagerImpl impl, String nodeId, Bundle bundle, String pluginId) {
        this.this$0 = impl;
        this.nodeId = nodeId;
        this.result = bundle;
        this.pluginId = pluginId;
    }

    @Override
    public void run() {
        // The instrumentation hooks bracket the body. The catch keeps a failing query from
        // skipping sufRunMethod.
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // Any exception while resolving the channel or sending the query is answered with
            // 5440.
            BleSppNewManager.inst().getAliveSource(this.nodeId).getChannel().getDeviceManager().queryDeviceInfo(new PluginRequestManagerImpl$29$1(this));
        } catch (Exception e) {
            LogUtil.logError("PluginRequestManagerTag", "getMbbDeviceInfoForDeviceTest Exception, e = " + e.getMessage());
            PluginRequestManagerImpl.callNotifyListener(this.this$0, this.pluginId, 5440, this.result);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
