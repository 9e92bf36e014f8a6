/*
 * Reads the account login state from the secure setting "account_login_state" and decrypts it. The
 * key is the SHA-256 digest of com.hihonor.id's signing certificate, and the IV is the first 12
 * bytes of that digest. The decrypted text is split on "&" into a state word and an optional
 * numeric code, which become a LoginStatus. A missing context, an empty setting, a missing
 * signature or any exception leads to a null result. The class is a lazily created singleton with
 * double-checked locking.
 */
package com.hihonor.honorid.loginstate;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * 登录状态码占位方法
 *
 */
public class LoginStateUtil {

    public static volatile LoginStateUtil uniqueInstance = null;

    public static LoginStateUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (LoginStateUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LoginStateUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 通过SettingsSecure获取登录状态码
     *
     * @param context 当前上下文
     * @return 登录码占位
     *
     */
    public LoginStatus getLoginStatus(Context context) {
        HnLogger2.info("LoginStateManagerUtil", "entry getLoginStatus", true);
        LoginStatus loginStatus = null;
        if (context == null) {
            HnLogger2.info("LoginStateManagerUtil", "getLoginStatus context is null", true);
            return loginStatus;
        }
        String encryLoginStatus = Settings.Secure.getString(context.getContentResolver(), "account_login_state");
        if (TextUtils.isEmpty(encryLoginStatus)) {
            HnLogger2.info("LoginStateManagerUtil", "loginStatus is null", true);
            return loginStatus;
        }
        try {
            // The full 32-byte digest is passed as the key, and a 12-byte prefix of it is passed
            // as the IV.
            byte[] sha256Signature = SignatureUtils.getSha256Signature(context, "com.hihonor.id");
            if (sha256Signature == null) {
                HnLogger2.info("LoginStateManagerUtil", "sha256Signature is null", true);
                return loginStatus;
            }
            byte[] iv = SignatureUtils.truncateSignature(sha256Signature);
            DecryptUtil checkSignUtil = DecryptUtil.getInstance();
            String loginStatusString = checkSignUtil.decrypt(encryLoginStatus, sha256Signature, iv);
            HnLogger2.info("LoginStateManagerUtil", "loginStatus : " + loginStatusString, true);
            String[] statusRr = loginStatusString.split("&");
            String loginStatusVal = statusRr[0];
            if (TextUtils.isEmpty(loginStatusVal)) {
                loginStatusVal = "";
            } else {
                loginStatusVal = loginStatusVal.trim();
            }
            int code = -1;
            if (statusRr.length > 1) {
                code = Integer.parseInt(statusRr[1].trim());
            }
            loginStatus = new LoginStatus();
            loginStatus.setCode(code);
            if (TextUtils.equals("false", loginStatusVal)) {
                loginStatus.setLoggedIn(false);
            } else if (TextUtils.equals("true", loginStatusVal)) {
                loginStatus.setLoggedIn(true);
            }
        } catch (Throwable throwable) {
            HnLogger2.error("LoginStateManagerUtil", "loginStatus Exception : " + throwable.getClass().getSimpleName(), true);
        }
        return loginStatus;
    }
}
