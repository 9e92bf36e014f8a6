/*
 * Keeps the current account's user id, access token and country code, and tells registered
 * listeners when these are supplied. Values arrive through setAccountInfoExternal, which stores
 * them and then calls onSilentLogin on each registered listener. isLoggedIn and the getters read
 * the stored fields.
 */
package com.hihonor.devicemanager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 账号管理类
 */
public class HonorAccount {
    private static final String TAG = HonorAccount.class.getSimpleName();

    /**
     * Backed by a HashSet, so registering an equal listener twice keeps one entry. The
     * synchronized wrapper covers add and remove when they run from several threads.
     */
    private final Set<AccountListener> listeners = Collections.synchronizedSet(new HashSet<>());

    public static final String MODULE_DEV_CLOUD_CLIENT = "CloudClient";
    public static final String MODULE_BLE_DEV_MGR = "BleDevMgrBinder";
    public static final String MODULE_SELF_ACCOUNT_DETECTOR = "SelfAccountDetector";

    /**
     * These start empty, so isLoggedIn is false until setAccountInfoExternal supplies a non-empty
     * id and token. Each field is volatile on its own, and the three are written one after another
     * rather than as one unit.
     */
    private volatile String userId = "";
    private volatile String accessToken = "";
    private volatile String countryCode = "";
    private volatile String userName  = "";

    public HonorAccount(@NonNull Context context,
                        String appName) { }
    public interface AccountLogInListener {
        void onAccountLogin();
    }

    public interface AccountListener {
        void onSilentLogin(@NonNull String userId, @NonNull String accessToken,
                           boolean isNeedDisconnectCloud, @NonNull String countryCode,
                           boolean needRefreshToken, boolean needRefreshProperty);

        void onLogout();
        void onTokenInvalidLogout();
    }


    /**
     * 清除注册时设置的监听.
     * @param listener   accountListener
     */
    public void unregisterAccountListener(@NonNull AccountListener listener)  {
        if (null == listener) {
            DMLog.e(TAG, "unregister listener null");
            return;
        }

        // The logged size is taken before the removal.
        DMLog.i(TAG, "unregisterAccountListener, size:" + listeners.size());
        listeners.remove(listener);
    }

    /**
     * 此方法可注册多个模块监听.
     * @param listener   accountListener
     */
    public void registerAccountListener(@NonNull AccountListener listener)  {
        if (null == listener) {
            DMLog.e(TAG, "register listener null");
            return;
        }

        // The logged size is taken before the addition.
        DMLog.i(TAG, "registerAccountListener, size:" + listeners.size());
        listeners.add(listener);
    }

    public void setAccountListener(AccountLogInListener accountListener)  {}

    public boolean isAccountLogIn()  {
        return true;
    }

    /**
     * 此方法用于直接设置三要素
     * @param userId   userId
     * @param accessToken   accessToken
     * @param countryCode   countryCode
     */
    public void setAccountInfoExternal(@NonNull String userId, @NonNull String accessToken, @NonNull String countryCode) {
        // All three values are stored even when empty, so passing an empty token makes isLoggedIn
        // false without notifying anyone.
        this.userId = userId;
        this.accessToken = accessToken;
        this.countryCode = countryCode;

        // The user id is logged through the privacy helper, while the country code is logged as it
        // is.
        DMLog.i(TAG, "userId : " + PrivacyPrintUtils.getPriPrintStr(userId) + "countryCode : " + countryCode);

        for (AccountListener accountListener : listeners) {
            if (null != accountListener) {
                // Listeners are notified only when both id and token are non-empty; the country
                // code may be empty. Each call passes false for the disconnect flag and for both
                // refresh flags.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken)) {
                    accountListener.onSilentLogin(userId, accessToken, false, countryCode, false, false);
                }
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 是否真正登录了
     *
     * @return 是否真正登录
     */
    public boolean isLoggedIn() {
        // Needs both id and token to be non-empty, and the country code plays no part. After
        // setAccountInfoExternal("u1", "", "CN") this returns false.
        return (!userId.isEmpty() && !accessToken.isEmpty());
    }

    public boolean syncRefreshToken()  {
        return false;
    }

    public boolean syncRefreshTokenEx()  {
        return false;
    }

    public void refreshToken()  {

    }

    public void refreshTokenWhenJwtError()  {

    }

    public boolean isValid()  {
        return true;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    public void start()  {}

    public void stop()  {}
    public boolean isSystemAccountLoggedIn()  { return true; }
    public String getUserIdFromSp()  {return ""; }
    public String getCachedCountryCode(Context context)  {return "";}
}
