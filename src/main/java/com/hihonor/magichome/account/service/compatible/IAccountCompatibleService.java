/*
 * Defines what a compatibility account backend provides. It covers setup, requesting an auth code
 * delivered as a (success, value) pair, reading account info, and clearing leftover account data.
 * The static clearAccountData is shared by the implementations and resets the stored
 * current-account keys in the preference MMKV file.
 */
package com.hihonor.magichome.account.service.compatible;

import android.util.Pair;

import androidx.core.util.Consumer;

import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.tencent.mmkv.MMKV;

public interface IAccountCompatibleService {

    /**
     * 初始化
     */
    void init();

    /**
     * 请求 authCode
     */
    void requestAuthCode(Consumer<Pair<Boolean, String>> resultConsumer);

    /**
     * 获取账号信息
     */
    HonorAccountInfo getAccountInfo();

    /**
     * 清理账号残留数据
     */
    void clearOldVersionData();

    /**
     * 清理MMKV中的账号数据
     */
    static void clearAccountData() {
        // Each current-account key (user id, open id, name, avatar, session token, access token
        // and country code) is overwritten with its PrefType default rather than removed. All
        // seven writes are then committed together, and a failed commit is only logged.
        MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
        mmkv.putString(PrefType.PREF_CURRENT_USERID.getPrefKey(), PrefType.PREF_CURRENT_USERID.getDefaultStringValue());
        mmkv.putString(PrefType.PREF_CURRENT_OPENID.getPrefKey(), PrefType.PREF_CURRENT_OPENID.getDefaultStringValue());
        mmkv.putString(PrefType.PREF_CURRENT_USERNAME.getPrefKey(), PrefType.PREF_CURRENT_USERNAME.getDefaultStringValue());
        mmkv.putString(PrefType.PREF_CURRENT_AVATARURL.getPrefKey(), PrefType.PREF_CURRENT_AVATARURL.getDefaultStringValue());
        mmkv.putString(PrefType.PREF_CURRENT_SESSIONTOKEN.getPrefKey(), PrefType.PREF_CURRENT_SESSIONTOKEN.getDefaultStringValue());
        mmkv.putString(PrefType.PREF_CURRENT_ACCESSTOKEN.getPrefKey(), PrefType.PREF_CURRENT_ACCESSTOKEN.getDefaultStringValue());
        mmkv.putString(PrefType.PREF_CURRENT_COUNTRYCODE.getPrefKey(), PrefType.PREF_CURRENT_COUNTRYCODE.getDefaultStringValue());
        boolean result = mmkv.commit();
        if (!result) {
            LogUtil.logWarn("IAccountCompatibleServi", "failed to clean account");
        }
    }
}
