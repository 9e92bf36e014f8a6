/*
 * Sets the app icon badge number through a launcher content provider. Both setters only pick the
 * provider URI for sendBadgeUpdate. sendBadgeUpdate sends the package name, the class from
 * getWelcomeClassName and the count to the provider's "change_badge" method. Failures are logged
 * and never reach the caller.
 */
package com.hihonor.magichome.msgcenter.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;

/**
 * description BadgeNotificationUtil
 */
public class BadgeNotificationUtil {
    private static final String TAG = "BadgeNotificationUtil";

    public static String getWelcomeClassName() {
        Postcard build = ARouter.getInstance().build(
                PackageUtils.isPackageVariant() ? "/HomePage/oversea_welcome" : "/app/welcome");
        // build alone does not set the destination; completion fills it in from the ARouter route
        // table so that getDestination can be read.
        LogisticsCenter.completion(build);
        return build.getDestination().getCanonicalName();
    }

    public static void setHuaweiBadgeCount(@NonNull Context context, int count) {
        sendBadgeUpdate(context, "content://com.huawei.android.launcher.settings/badge/", count);
    }

    public static void setHonorBadgeCount(@NonNull Context context, int count) {
        sendBadgeUpdate(context, "content://com.hihonor.android.launcher.settings/badge/", count);
    }

    public static void sendBadgeUpdate(@NonNull Context context, String url, int count) {
        try {
            String pkgName = context.getPackageName();
            Bundle localBundle = new Bundle();
            localBundle.putString("package", pkgName);
            localBundle.putString("class", BadgeNotificationUtil.getWelcomeClassName());
            localBundle.putInt("badgenumber", count);
            // Any failure is caught as Throwable and logged, so the badge update is best-effort.
            // This includes a route that getWelcomeClassName cannot resolve and a URI with no
            // provider behind it.
            context.getContentResolver().call(Uri.parse(url), "change_badge", null, localBundle);
        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(TAG, "setHonor: throwable ", throwable);
        }
    }
}
