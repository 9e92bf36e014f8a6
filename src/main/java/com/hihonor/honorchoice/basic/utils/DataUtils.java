/*
 * Holds two helpers: one sends a link-access event through AccessCloudManager, and one turns a
 * timestamp string into epoch milliseconds. They share only the log tag and do not call each
 * other.
 */
package com.hihonor.honorchoice.basic.utils;

import android.text.TextUtils;

import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class DataUtils {
    private static final String TAG = "DataUtils";

    /**
     * Builds the event map and sends it in one call. The event id comes from the platform config,
     * and the stay time is included only when positive.
     */
    public static void reportLinkAccess(String entryUrl, long enterTime, String productId) {
        String dcId;
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("load", "1");
        // A zero or negative enterTime leaves the staytime key out entirely rather than sending
        // "0".
        if (enterTime > 0) {
            map.put("staytime", String.valueOf(enterTime));
        }
        map.put("linkUrl", entryUrl);
        map.put("productId", productId);
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            dcId = "100012775";
        } else {
            dcId = "100024906";
        }
        AccessCloudManager.reportSimpleAction(dcId, map);
    }

    public static long parseTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // A new formatter is built on each call, so no instance is shared across threads
        // (SimpleDateFormat is not thread-safe). Parsing uses the device's default time zone.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // The input must match the whole date-time pattern, including seconds. A date alone
            // fails and ends in the catch below.
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            LogUtil.logErrorTagged(TAG, e.getMessage());
            // An empty input and an unparseable input both give 0, so callers cannot tell them
            // apart from the epoch itself.
            return 0;
        }
    }
}
