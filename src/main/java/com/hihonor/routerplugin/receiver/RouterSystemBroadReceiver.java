/*
 * Keeps router config backups in step with account broadcasts. Removing the account while no one
 * is logged in deletes every local backup, and an anonymous login while logged in starts a cloud
 * backup download.
 */
package com.hihonor.routerplugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.db.RouterCfgDataBaseManager;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.link.entity.manager.BackupCfgManager;

/**
 * RouterSystemBroadReceiver
 *
 */
public class RouterSystemBroadReceiver extends BroadcastReceiver {
    private static final String TAG = RouterSystemBroadReceiver.class.getSimpleName();

    /**
     * Anonymous account login success action
     */
    public static final String ACTION_LOGIN_ACCOUNT = "com.hihonor.honorid.loginSuccess.anonymous";

    /**
     * ACTION_REMOVE_ACCOUNT
     */
    public static final String HONORID_ACTION_REMOVE_ACCOUNT = "com.hihonor.honorid.ACTION_REMOVE_ACCOUNT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        // Intents with no action are logged as a warning and ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            LogUtil.warn(TAG, "onReceive, intent or action is null");
            return;
        }
        action = intent.getAction();
        LogUtil.info(TAG, "onReceive, action =", action);
        // The two checks run independently, and an action matching neither does nothing beyond
        // logging.
        if (HONORID_ACTION_REMOVE_ACCOUNT.equals(action) && !ProxyCommonUtil.isLogin()) {
            new RouterCfgDataBaseManager().deleteAllBackup();
        }
        if (ACTION_LOGIN_ACCOUNT.equals(action) && ProxyCommonUtil.isLogin()) {
            BackupCfgManager.downloadCloudBackup(true);
        }
    }
}
