/*
 * Handles account broadcasts. Every non-null intent goes to LoginManager.handleAccountIntent. For
 * the remove-account and anonymous login-success actions it also reports the new login state.
 */
package com.hihonor.magichome.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.utils.LogUtil;

public class HonorAccountStateReceiver extends BroadcastReceiver {
    public static final String TAG = HonorAccountStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without both a context and an intent there is nothing to dispatch, so the broadcast is
        // dropped after a warning.
        if (context == null || intent == null) {
            LogUtil.warn(TAG, "no context or intent");
            return;
        }
        String action = intent.getAction();
        LogUtil.info(TAG, "action = :", action);
        LoginManager.getInstance().handleAccountIntent(intent);
        if ("com.hihonor.id.ACTION_REMOVE_ACCOUNT".equals(intent.getAction())
                || "com.hihonor.id.loginSuccess.anonymous".equals(intent.getAction())) {
            // The reported state is true for the anonymous login-success action and false for
            // account removal. Other actions only reach handleAccountIntent.
            LoginManager.getInstance().notifyLoginStateChanged(
                    !"com.hihonor.id.ACTION_REMOVE_ACCOUNT".equals(intent.getAction()));
        }
    }
}
