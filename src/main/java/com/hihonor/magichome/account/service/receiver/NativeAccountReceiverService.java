/*
 * Reacts to account broadcasts sent from outside the app by querying the real login state through
 * getIsLoginFromHiSdk and feeding events into the account state controller. registerReceiver2
 * registers an exported receiver on the application context for account removal, anonymous login
 * success and avatar changes. handleBroadcast dispatches these to a logout check, a login re-check
 * or an avatar and nickname comparison. The blocking login queries run on background threads
 * through AccountUtil.runOnBackgroundThread, and the static helpers are the tasks those threads
 * run. A profile change triggers the same login re-check as an anonymous login success, but only
 * when the new avatar or nickname differs from the stored info.
 */
package com.hihonor.magichome.account.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.AccountStateController;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AccountReceiver
 */
public class NativeAccountReceiverService implements IAccountReceiverService {
    private static final String TAG = "NativeAccountReceiverSe";



    @Override
    public void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
        filter.addAction("com.hihonor.id.loginSuccess.anonymous");
        filter.addAction("com.hihonor.id.ACTION_HEAD_PIC_CHANGE");
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
        Server.appInfo.get().getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(intent);
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * 广播处理
     *
     * @param intent 广播
     */
    public boolean handleBroadcast(final Intent intent) {
        if (intent == null) {
            LogUtil.logDebug(TAG, "null intent");
            return false;
        }

        String action = intent.getAction();
        LogUtil.logInfo(TAG,"action = :", action);
        AccountService accountService = AccountService.inst();
        // Fetched once here and captured by the logout task, while the anonymous-login path
        // fetches the controller again inside checkLoginState.
        AccountStateController stateController = accountService.getStateController();
        if ("com.hihonor.id.loginSuccess.anonymous".equals(action)) {
            refreshAccountState();
        } else if ("com.hihonor.id.ACTION_REMOVE_ACCOUNT".equals(action)) {
            AccountUtil.runOnBackgroundThread(()->handleLogoutState(stateController));
        } else if ("com.hihonor.id.ACTION_HEAD_PIC_CHANGE".equals(action)) {
            // 账号头像和昵称变更处理
            handleUserInfoChange(intent);
        } else {
            // Unknown actions return false; true means the action was dispatched, even if the
            // background work later does nothing.
            return false;
        }
        return true;
    }

    /**
     * 本地与系统图片url 是否相同
     *
     * @param fileUrl   系统图片
     * @param avatarUrl 本地图片
     * @return 是否相同
     */
    public final boolean isSamePicUrl(final String fileUrl, final String avatarUrl) {
        // Equal strings, including both null, count as the same picture without any parsing.
        if (TextUtils.equals(avatarUrl, fileUrl)) {
            return true;
        }

        // A path stays null when its URL is empty or parsing throws; the throwable is only logged,
        // and the method then returns false.
        String picPath = null;
        String localPicPath = null;
        try {
            if (!TextUtils.isEmpty(fileUrl)) {
                picPath = Uri.parse(fileUrl).getPath();
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                localPicPath = Uri.parse(avatarUrl).getPath();
            }
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(TAG, "isSamePicUrl: throwable ", throwable);
        }

        if (TextUtils.isEmpty(picPath) || TextUtils.isEmpty(localPicPath)) {
            return false;
        }
        // Only the first four dot-separated pieces are compared. "/a.b.c.d.jpg" and "/a.b.c.d.png"
        // each split into five pieces whose first four match, so they count as the same picture. A
        // path with fewer than three dots gives at most three pieces and never matches.
        String[] segs1 = picPath.split("\\.");
        String[] segs2 = localPicPath.split("\\.");
        if (segs1.length <= 3 || segs2.length <= 3) {
            return false;
        }

        for (int i = 0; i < 4; i++) {
            if (!TextUtils.equals(segs1[i], segs2[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * A failed query is treated as not logged in, which leads handleLogoutState to fire a logout.
     */
    public static void resetLoginFlagOnError(AtomicBoolean isRealLogin,Throwable throwable ) throws Throwable {
        isRealLogin.set(false);
    }
    public static void handleLogoutState(AccountStateController stateController) {
        // The flag starts false, so a source that emits nothing also counts as logged out; each
        // emitted value overwrites it, so the last one decides. blockingSubscribe holds the
        // calling thread until the source ends, which is why handleBroadcast runs this on a
        // background thread.
        AtomicBoolean isRealLogin = new AtomicBoolean(false);
        AccountService.inst().getIsLoginFromHiSdk().blockingSubscribe(isRealLogin::set,
                throwable -> resetLoginFlagOnError(isRealLogin, throwable));
        // A remove-account broadcast is ignored while the query still reports a login; only a
        // negative or failed check fires START_LOGOUT.
        if (!isRealLogin.get()) {
            LogUtil.logInfo(TAG,  "handleAccountState: real logout");
            stateController.fireEvent(Event.START_LOGOUT, new AContext());
        }
    }

    /**
     * A failed query counts as not logged in, so checkLoginState fires no login event.
     */
    public static void resetLoginFlagOnError2(AtomicBoolean isRealLogin,Throwable throwable) throws Throwable {
        isRealLogin.set(false);
    }
    public static void checkLoginState() {
        AccountStateController stateController = AccountService.inst().getStateController();
        AtomicBoolean isRealLogin = new AtomicBoolean(false);
        AccountService.inst().getIsLoginFromHiSdk().blockingSubscribe(isRealLogin::set,
                throwable -> resetLoginFlagOnError2(isRealLogin, throwable));
        // Nothing happens when not logged in. From HI_LOGOUT the controller gets HI_LOGIN_SUCCESS,
        // and from any other state a silent login starts. Either way the context has isRealLogin =
        // true, and the event is fired from a further background task.
        if (isRealLogin.get()) {
            State state = stateController.getState();
            LogUtil.logInfo(TAG,  "handleAccountState: real login. curState:" + state);
            AContext aContext = new AContext();
            aContext.isRealLogin = true;
            if (state == State.HI_LOGOUT) {
                AccountUtil.runOnBackgroundThread(()->notifyHiLoginSuccess(stateController,aContext));
            } else {
                AccountUtil.runOnBackgroundThread(()->startSilentLogin(stateController,aContext));
            }
        }
    }

    public static void notifyHiLoginSuccess(AccountStateController stateController,AContext aContext){
        stateController.fireEvent(Event.HI_LOGIN_SUCCESS, aContext);
    }
    public static void startSilentLogin(AccountStateController stateController,AContext aContext){
        stateController.fireEvent(Event.START_SILENT_LOGIN, aContext);
    }

    /**
     * Used both for an anonymous login success and for a detected avatar or nickname change.
     */
    public final void refreshAccountState() {
        AccountUtil.runOnBackgroundThread(()->checkLoginState());
    }

    /**
     * 刷新账号头像和昵称
     *
     * @param intent intent
     */
    public final void handleUserInfoChange(final Intent intent) { // for native
        // 没有成功登录不处理头像昵称变更
        if (!AccountService.inst().isLogin()) {
            LogUtil.logInfo(TAG, "userInfoChange: no login");
            return;
        }
        HonorAccountInfo accountInfo = AccountService.inst().getInfoService().getInfo();
        // Both a null info and the shared default instance, compared by reference, are skipped, so
        // nothing is compared against placeholder values.
        if (accountInfo == HonorAccountInfo.getDefaultInstance() || accountInfo == null) {
            LogUtil.logInfo(TAG, "userInfoChange: no set info");
            return;
        }
        // 头像变更
        boolean isHeadPicChanged = IntentHelper.getBooleanSafe(intent, "headPicChange", false);
        String fileUrl = null;
        if (isHeadPicChanged) {
            fileUrl = IntentHelper.getStringSafe(intent, "fileUrlB");
        }

        // When headPicChange is false, fileUrl stays null; this result is then ignored, because
        // isInfoChanged also requires isHeadPicChanged.
        boolean samePicUrl = isSamePicUrl(fileUrl, accountInfo.getAvatarUrl());
        LogUtil.logInfo(TAG, "receive headPic change broadcast, isHeadPicChange :" + isHeadPicChanged + ",url:" +
                TextUtils.isEmpty(fileUrl) + " samePicUrl:" + samePicUrl);

        // 昵称变更
        boolean nickNameChange = IntentHelper.getBooleanSafe(intent,"nickNameChange",false);
        String nickname = null;
        if (nickNameChange) {
            nickname = IntentHelper.getStringSafe(intent,"nickName");
        }
        LogUtil.logInfo(TAG, "receive nickname change broadcast, isNickNameChange :" +
                nickNameChange + ",nickName:" + SecurityUtil.maskLeadingSixtyPercent(nickname));

        // 头像、昵称有变更的才刷新
        boolean isInfoChanged = (isHeadPicChanged && !samePicUrl) ||
                (nickNameChange && !TextUtils.equals(nickname, accountInfo.getLoginUserName()));
        // Example: nickNameChange true with nickName "B" while the stored login user name is "A"
        // gives true and re-checks login; an unchanged name plus a same-picture avatar only logs.
        if (isInfoChanged) {
            refreshAccountState();
        } else {
            LogUtil.logInfo(TAG, "userInfoChange: info no change, no update");
        }
    }
}
