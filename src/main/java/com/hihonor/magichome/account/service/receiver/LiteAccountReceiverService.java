/*
 * Listens inside the app process for account broadcasts about avatar and profile changes, and
 * turns them into stored-info updates or state-machine events. registerReceiver2 attaches an
 * anonymous receiver to the LocalBroadcastManager of the application context, so only broadcasts
 * sent through that same manager reach handleBroadcast. handleBroadcast acts only while
 * AccountService holds account info. An avatar change patches the stored info through fillUserInfo
 * and notifies the change listeners. A user-info change is routed by its scene extra to a fresh
 * login or a logout, run off the receiver thread through the static helpers.
 */
package com.hihonor.magichome.account.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * LiteAccountReceiverService
 */
public class LiteAccountReceiverService implements IAccountReceiverService {
    private static final String TAG = "LiteAccountReceiverService";


    @Override
    public void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.id.ACTION_HEAD_PIC_CHANGE");
        filter.addAction("com.hihonor.id.ACTION_USERINFO_CHANGE");
        LocalBroadcastManager.getInstance(Server.appInfo.get().getContext())
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        handleBroadcast(intent);
                    }
                }, filter);
    }

    /**
     * 广播处理
     *
     * @param intent 广播
     */
    public boolean handleBroadcast(final Intent intent) {
        if (intent == null) {
            LogUtil.logWarn(TAG, "null intent");
            return false;
        }

        String action = intent.getAction();
        LogUtil.logInfo(TAG,"action = ", action);
        AccountService accountService = AccountService.inst();
        // Without stored account info the broadcast is dropped and false is returned, so a change
        // arriving before login is not queued for later.
        if (accountService.getAccountInfo() == null){
            LogUtil.logWarn(TAG, "user not logged");
            return false;
        }
        if ("com.hihonor.id.ACTION_HEAD_PIC_CHANGE".equals(action)) {
            LogUtil.logInfo(TAG, "handle user info change");

            String avatarUrl = IntentHelper.getStringSafe(intent, "avatarUrl");
            String nickName = IntentHelper.getStringSafe(intent, "nickName");
            LogUtil.logDebug(TAG, "nickName=" + nickName + ", avatarUrl=" + avatarUrl);
            // The lambda hands both extras to fillUserInfo, so an extra that comes back null
            // leaves the stored field as it was.
            accountService.getInfoService().updateProperty(builder ->fillUserInfo(avatarUrl, nickName, builder));

            // 刷新listener Info
            accountService.getChangeService().onUserInfoChanged(nickName,avatarUrl);
        } else if ("com.hihonor.id.ACTION_USERINFO_CHANGE".equals(action)) {
            // 统一处理个人中心的变更
            String scene = IntentHelper.getStringSafe(intent,"scene");
            LogUtil.logInfo(TAG,"scene=" + scene);
            // 场景1、2、3重新登录，场景4退出登录
            if ("1".equals(scene)
                    || "2".equals(scene)
                    || "3".equals(scene)) {
                // Scenes "1" to "3" restart login with an empty AContext on a background thread,
                // so the receiver callback returns at once.
                AccountUtil.runOnBackgroundThread(()->notifyUserInfoChanged(accountService));

            } else if ("4".equals(scene)) {
                // The logout event carries isLogout = true, unlike the empty context the native
                // remove-account path sends with START_LOGOUT.
                AContext context = new AContext();
                context.isLogout = true;
                AccountUtil.runOnBackgroundThread(()->startLogout(accountService,context));
            }
        }
        // Also reached for an unknown action or scene, so true only means the null and login
        // checks passed, not that anything changed.
        return true;
    }

    /**
     * Writes only non-null values: avatarUrl "x" with loginUserName null sets the avatar and keeps
     * the builder's current name.
     */
    public static void fillUserInfo(String avatarUrl,String loginUserName,HonorAccountInfo.Builder builder){
        if (avatarUrl != null) {
            builder.setAvatarUrl(avatarUrl);
        }
        if (loginUserName != null) {
            builder.setLoginUserName(loginUserName);
        }
    }

    /**
     * Each call starts login with a new, empty context.
     */
    public static void notifyUserInfoChanged(AccountService accountService){
        accountService.getStateController().startLogin(new AContext());
    }

    public static void startLogout(AccountService accountService,AContext aContext){
        accountService.getStateController().fireEvent(Event.START_LOGOUT, aContext);
    }
}
