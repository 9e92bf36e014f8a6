/*
 * Abstract market checker whose subclasses supply a type label, an update check reported through
 * OnCheckerCallBack, a market launch and an installed check, while sharing a version-code helper.
 */
package com.hihonor.magichome.checkmarket;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.magichome.app_api.checkmarket.OnCheckerCallBack;
import com.hihonor.magichome.utils.LogUtil;

public abstract class BaseMarketUpdateChecker {

    private static final String TAG = "BaseMarketUpdateChecker";

    public abstract String getType();

    public abstract void checkUpdate(Context context, OnCheckerCallBack callBack);

    public abstract void gotoMarket(Activity activity, String json);

    public abstract boolean isInstalled(Context context);

    /**
     * Returns 0 when the package is absent or the lookup throws. Callers cannot tell a failure
     * from a real version code of 0.
     */
    public long getPackageVersionCode(Context context, String pkgName) {
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = packageInfo.getLongVersionCode();
        } catch (Exception e) {
            LogUtil.logWarn(TAG, e.getMessage());
        }
        return versionCode;
    }
}
