/*
 * Caches the power-save tips text from cloud config and serves it, with a bundled string as the
 * fallback. fetchAsync runs refresh on the thread pool, and refresh requests the value
 * asynchronously. The callback saveTips writes non-empty text into tipsCache under the
 * powerSaveTips key, which getPowerSaveTips reads. Until a fetch delivers text, callers get
 * R.string.power_save_mode_tips.
 */
package com.hihonor.magichome.scene.ui.util;

import android.text.TextUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.HashMap;

public class CloudGetPowerSaveTipsUtil {
    private static final String TAG = "CloudGetPowerSaveTipsUtil";
    /**
     * A plain HashMap that the fetch callback writes and getPowerSaveTips reads; the only key it
     * receives is powerSaveTips.
     */
    public static HashMap<String, String> tipsCache = new HashMap<>();

    public static void fetchAsync() {
        ThreadPoolManager.getInstance().execute(() -> refresh());
    }

    public static void fetchPowerSaveTips() {
        try {
            CloudControlConfigSdk.getInstance()
                .getConfigValueAsync("powerSaveTips", "powerSaveTips",
                    value -> {
                        saveTips(value);
                    });
        } catch (Throwable e) {
            // Because Throwable is caught, a failure to start the request only logs and the cache
            // keeps any earlier tip.
            LogUtil.logError(TAG, "getPowerSaveTips error:" + e.getMessage());
        }
    }

    public static String getPowerSaveTips() {
        String tips = tipsCache.get("powerSaveTips");
        if (TextUtils.isEmpty(tips)) {
            return LibContext.getInstance().getAppInfo().getContext().getString(R.string.power_save_mode_tips);
        }
        return tips;
    }

    public static void refresh() {
        fetchPowerSaveTips();
    }

    public static void saveTips(String tips) {
        // Null or empty replies are ignored, so a blank answer never replaces a tip already
        // cached.
        if (!TextUtils.isEmpty(tips)) {
            tipsCache.put("powerSaveTips", tips);
        }
        LogUtil.logInfo(TAG, "tips:" + tips);
    }
}
