/*
 * Holds the signed-in account's ID and token as one shared manager for the process. getInstance
 * creates it under the static lock on the first call. setAccountInfo stores a non-empty ID and
 * token and only then calls HttpsConfig.init(). onDestroy blanks both values and drops the
 * instance, so the next getInstance builds a new manager and calls HttpsConfig.getInstance again.
 */
package com.hihonor.clouddevicemanager.account;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.https.HttpsConfig;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * 账号管理者
 *
 */
public class HonorAccountManager {
    public static volatile HonorAccountManager instance = null;
    private static final String TAG = "HonorAccountManager";
    public static final Object lock = new Object();
    public Context context = null;
    public HttpsConfig httpsConfig;
    /**
     * Both start as null and become empty strings after clearAccountInfo, so readers must treat
     * null and empty alike.
     */
    public volatile String accountId = null;
    public volatile String accountToken = null;

    public HonorAccountManager(Context context) {
        LogUtil.i(TAG, "new HonorAccountManager");
        this.context = context;
        httpsConfig = HttpsConfig.getInstance(context);
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static HonorAccountManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new HonorAccountManager(context);
            }
            return instance;
        }
    }

    public void clearAccountInfo() {
        LogUtil.i(TAG, "clearAccountInfo");
        accountId = "";
        accountToken = "";
    }

    public String getAccountToken() {
        return  accountToken;
    }

    public String getAccountId() {
        return  accountId;
    }

    /**
     * 账号管理器销毁方法
     */
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        synchronized (lock) {
            clearAccountInfo();
            instance = null;
        }
    }

    /**
     * 更新认证信息
     *
     * @param id    账号ID
     * @param token 账号Token
     */
    public void setAccountInfo(String id, final String token) {
        // The whole update is rejected if either value is null or empty, and the previous ID and
        // token stay in place.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            LogUtil.e(TAG, "setAccountInfo null");
            return;
        }
        LogUtil.i(TAG, "setAccountInfo");
        accountId = id;
        accountToken = token;
        httpsConfig.init();
    }
}
