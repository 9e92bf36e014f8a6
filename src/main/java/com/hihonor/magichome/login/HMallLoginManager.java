/*
 * Turns account login changes into LogoutSuccessEvent or LoginSuccessEvent posts on the default
 * EventBus. The latest state is held in a cached EventInfo until the screen is on and the app is
 * in the foreground. init registers an account listener that updates the cache and tries to send,
 * plus a BatterySaver observer that retries when the app returns to the foreground or the screen
 * turns on. destroy removes both. The sent flag keeps the same state from being posted twice.
 */
package com.hihonor.magichome.login;

import android.text.TextUtils;

import com.hihonor.hshop.basic.bean.LoginSuccessEvent;
import com.hihonor.hshop.basic.bean.LogoutSuccessEvent;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.app_api.inittask.DelayStartWorker;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaver;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaverObserver;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SysUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * As an enum singleton, the synchronized methods all lock on INSTANCE, so a cache update never
 * interleaves with a send.
 */
public enum HMallLoginManager {

    INSTANCE;

    private static final String TAG = "HMallLoginManager";

    private HonorAccountChangeListener mAccountChangeListener;
    /**
     * Login posts are deferred through this worker's runWhenReady; a logout send and destroy both
     * call skipDelay on it.
     */
    private final DelayStartWorker mLoginSuccessDelayStartWorker = new DelayStartWorker();
    private EventInfo mCacheInfo;
    private BatterySaverObserver.BatterySaverObserverAdapter mBatterySaverObserver;

    public static class EventInfo {
        public boolean loggedIn;
        public String accessToken;

        public boolean sent;

        public EventInfo() {
        }

        /**
         * Clears sent when the login flag or the token differs, so a repeat of the same state is
         * not posted again. Example: with sent true and token A, update(A, true) keeps sent true,
         * while update(B, true) or update(null, false) clears it.
         */
        public void update(String accessToken, boolean loggedIn) {
            if (this.loggedIn != loggedIn) {
                this.sent = false;
            }
            if (!TextUtils.equals(accessToken, this.accessToken)) {
                this.sent = false;
            }

            this.accessToken = accessToken;
            this.loggedIn = loggedIn;
        }
    }

    /**
     * Sending is held back while the screen is off or the app is in the background.
     */
    private boolean isRejectSendEventStatus() {
        return !SysUtil.isScreenOn2() || !SysUtil.isAppForeground();
    }

    /**
     * Every early return leaves sent unchanged, so a state that could not be posted is retried by
     * the next BatterySaver or account callback.
     */
    private synchronized void sendEventInfo() {
        if (mCacheInfo == null) {
            LogUtil.info(TAG, "sendEventInfo: mCacheInfo is null");
            return;
        }

        if (isRejectSendEventStatus()) {
            LogUtil.info(TAG, "sendEventInfo: isRejectSendEventStatus");
            return;
        }

        if (mCacheInfo.sent) {
            LogUtil.info(TAG, "sendEventInfo: hasSend");
            return;
        }

        if (!mCacheInfo.loggedIn) {
            LogUtil.info(TAG, "sendEventInfo: Logout Success Event");
            EventBus.getDefault().post(new LogoutSuccessEvent());
            mCacheInfo.sent = true;
            mLoginSuccessDelayStartWorker.skipDelay();
            return;
        }

        String accessToken = mCacheInfo.accessToken;
        // A logged-in state without a token returns before sent is set, so the next trigger checks
        // again.
        if (accessToken == null) {
            LogUtil.info(TAG, "sendEventInfo: at is null");
            return;
        }

        LogUtil.info(TAG, "sendEventInfo: Login Success Event");
        // The token is copied to a local variable so the deferred post uses this call's value,
        // even if the cache changes before the worker runs.
        mLoginSuccessDelayStartWorker.runWhenReady(() -> EventBus.getDefault().post(new LoginSuccessEvent(accessToken)));
        mCacheInfo.sent = true;
    }

    /**
     * The token is read only when isLogin is true, so a logout call never calls getAccessToken on
     * account.
     */
    private synchronized void setEventInfo(HonorAccountInfo account, boolean isLogin) {
        String at = isLogin ? account.getAccessToken() : null;

        if (mCacheInfo == null) {
            EventInfo initInfo = new EventInfo();
            mCacheInfo = initInfo;
            mCacheInfo.loggedIn = isLogin;
            mCacheInfo.accessToken = at;
        } else {
            mCacheInfo.update(at, isLogin);
        }
    }

    public void destroy() {
        KExt.ifPresent(mBatterySaverObserver, it -> BatterySaver.getInstance().removeObserver(it));
        KExt.ifPresent(mAccountChangeListener, it-> AccountService.inst().unregisterListener(it));
        mLoginSuccessDelayStartWorker.skipDelay();
    }

    public void init() {
        // Variant packages skip all registration, so the observer and listener fields stay null
        // and nothing is ever posted.
        if (PackageUtils.isPackageVariant()) {
            LogUtil.info(TAG, "init: isOverSeaPackage, no use mall");
            return;
        }
        // Each callback also checks the other condition, because a foreground change or a screen
        // change alone does not make sending allowed.
        mBatterySaverObserver = new BatterySaverObserver.BatterySaverObserverAdapter() {
            @Override
            public void onFrontBackChange(boolean foreground) {
                boolean screenOn = SysUtil.isScreenOn2();
                if (foreground && screenOn) {
                    LogUtil.info(TAG, "onFrontBackChange: ");
                    sendEventInfo();
                }
            }

            @Override
            public void onScreenOnOffListener(boolean isOn) {
                boolean foreground = SysUtil.isAppForeground();
                if (isOn && foreground) {
                    LogUtil.info(TAG, "onScreenOnOffListener: ");
                    sendEventInfo();
                }
            }
        };
        BatterySaver.getInstance().addObserver(mBatterySaverObserver);

        mAccountChangeListener = (account, isLogin) -> {
            setEventInfo(account, isLogin);

            sendEventInfo();
        };
        AccountService.inst().registerListener(mAccountChangeListener);

    }

}
