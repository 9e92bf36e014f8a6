/*
 * Receives broadcasts for two actions and, for each, starts a service inside the lighting plugin
 * through RePlugin's PluginServiceClient. It does this only when RePlugin reports that plugin as
 * used. The dev_fence action forwards the bundle taken from the "awareness_fence" parcelable in
 * the intent. The servicenosigned.start action sends only the plugin id. Other actions are
 * reported and extend the guard time but start nothing.
 */
package com.hihonor.magichome.pluginmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.guardjobutil.util.GuardJobSchedulerUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.component.service.PluginServiceClient;

/**
 * 灯带围栏通知监听广播
 */
public class LedDevFenceReceiver extends BroadcastReceiver {
    private static final String TAG = "LedDevFenceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(TAG, "onReceive success");
        if (intent == null) {
            LogUtil.info(TAG, "receive intent is null");
            return;
        }

        // Reported before the action is checked, so every non-null broadcast is counted, including
        // ones that start nothing.
        HAUtil.reportAppLaunchMethod(LedDevFenceReceiver.class.getSimpleName(), intent.getAction());
        // 增加存活守护定时更新的时间
        GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
        if ("com.hihonor.magichome.dev_fence".equals(intent.getAction())) {
            LogUtil.info(TAG, "dev_fence success");
            // If the plugin is not marked as used, nothing is started and the event is only
            // logged.
            if (RePlugin.isPluginUsed(NativePluginConstant.nvcLightingPluginPackage)) {
                LogUtil.info(TAG, "isPluginUsed true");
                // 启动插件服务类
                Intent in = new Intent();
                in.setClassName(NativePluginConstant.nvcLightingPluginPackage, "com.nvc.lighting.honor_lamp.PluginService");
                // The plugin id is looked up by the fence action string, the same key used in both
                // branches.
                in.putExtra("pluginId", PluginApiManager.getInstance().getPluginName("com.hihonor.magichome.dev_fence"));
                AwarenessFence awarenessFence = (AwarenessFence) IntentHelper.getParcelableSafe(intent, "awareness_fence");
                // When the fence or its c() result is null, the service is still started, just
                // without fence extras.
                if (awarenessFence != null && awarenessFence.c() != null) {
                    Bundle data = awarenessFence.c().b();
                    LogUtil.info(TAG, "data:" + data);
                    in.putExtras(data);
                } else {
                    LogUtil.info(TAG, "awarenessFence or awarenessFence.getState() is null");
                }
                PluginServiceClient.startService(context, in);
            } else {
                LogUtil.info(TAG, "isPluginUsed false");
            }
        } else if ("com.hihonor.awareness.action.servicenosigned.start".equals(intent.getAction())) {
            LogUtil.info(TAG, "reStart success");
            if (RePlugin.isPluginUsed(NativePluginConstant.nvcLightingPluginPackage)) {
                LogUtil.info(TAG, "reStart isPluginUsed true");
                // 启动插件服务类
                Intent in = new Intent();
                in.setClassName(NativePluginConstant.nvcLightingPluginPackage, "com.nvc.lighting.honor_lamp.PluginService");
                in.putExtra("pluginId", PluginApiManager.getInstance().getPluginName("com.hihonor.magichome.dev_fence"));
                // An empty bundle adds no extras, so the restarted service receives only pluginId.
                Bundle data = new Bundle();
                in.putExtras(data);
                PluginServiceClient.startService(context, in);
            } else {
                LogUtil.info(TAG, "reStart isPluginUsed false");
            }
        }
    }
}
