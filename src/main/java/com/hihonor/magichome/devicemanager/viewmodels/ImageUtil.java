/*
 * Supplies a Glide cache signature that changes at most once a day, so images loaded with it get a
 * new cache key after that. The start time of the current day window is kept in preferences and
 * reused until a full day has passed, or replaced with the current time when the stored text is
 * not a plain digit string.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.regex.Pattern;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * One day in milliseconds, 86,400,000, which fits in an int.
     */
    private static final int IMAGE_VALID_TIME = 1000 * 60 * 60 * 24;

    /**
     * 获取key缓存
     *
     * @return 图片缓存签名key
     */
    public static Key getKey() {
        long time = System.currentTimeMillis();
        String lastUpdateTimeStr = PrefManager.getStringPref(HonorApplication.getAppContext(),
            PrefType.PREF_IMAGE_LAST_UPDATE_TIME);
        if (!isNum(lastUpdateTimeStr)) {
            LogUtil.logError(TAG, "getKey, lastUpdateTimeStr is not num");
            PrefManager.putSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_IMAGE_LAST_UPDATE_TIME,
                String.valueOf(time));
            return new ObjectKey(time);
        }
        long lastUpdateTime = Long.parseLong(lastUpdateTimeStr);
        // Example: a stored 1,000 and a current 3,601,000 differ by 3,600,000, under a day, so the
        // old key is kept; from 86,401,000 on, a new time is stored and used.
        if (time - lastUpdateTime < IMAGE_VALID_TIME) {
            return new ObjectKey(lastUpdateTime);
        }
        LogUtil.logInfo(TAG, "getKey, cache is expired");
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_IMAGE_LAST_UPDATE_TIME,
            String.valueOf(time));
        return new ObjectKey(time);

    }

    private static boolean isNum(String str) {
        if (StringUtil.isNullOrEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }
}
