/*
 * Singleton that picks and holds the market checkers. The app checker is chosen from SysUtil
 * device checks on first use and kept for later calls. The scene service checker is rebuilt on
 * every update check and reused for its market launch. compulsoryUpdateCancel is written by a
 * checker during an update check and read back before launching the market.
 */
package com.hihonor.magichome.checkmarket;

import android.app.Activity;
import android.content.Context;

import com.hihonor.magichome.app_api.checkmarket.AppMarketUpdateInfo;
import com.hihonor.magichome.app_api.checkmarket.OnCheckerCallBack;
import com.hihonor.magichome.utils.SysUtil;

public class CheckMarketUpdateManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile CheckMarketUpdateManager instance;
    public BaseMarketUpdateChecker appChecker;
    public BaseMarketUpdateChecker sceneServiceChecker;

    public boolean compulsoryUpdateCancel = false;

    public static CheckMarketUpdateManager getInstance() {
        if (instance == null) {
            synchronized (CheckMarketUpdateManager.class) {
                if (instance == null) {
                    instance = new CheckMarketUpdateManager();
                }
            }
        }
        return instance;
    }


    public void checkAppUpdate(Context context, OnCheckerCallBack callBack) {
        // Lazily created and reused, so the device branch in createAppChecker runs once per
        // manager.
        if (appChecker == null) {
            appChecker = createAppChecker();
        }
        appChecker.checkUpdate(context, callBack);
    }
    public void checkSceneServiceUpdate(Context context, OnCheckerCallBack callBack) {
        // On devices where SysUtil.isHonor() is false, the callback gets an empty
        // AppMarketUpdateInfo immediately and no checker is created.
        if (!SysUtil.isHonor()) {
            if (callBack != null) {
                callBack.onCheckResult(new AppMarketUpdateInfo());
            }
        } else {
            // A fresh checker replaces any earlier one on each call, and gotoSceneServiceMarket
            // then uses that latest instance.
            sceneServiceChecker = new SceneServiceUpdateChecker();
            sceneServiceChecker.checkUpdate(context, callBack);
        }
    }

    /**
     * Also assigns the field as a side effect. The checks run in order, so the first matching
     * SysUtil test wins and anything unmatched gets OtherMarketUpdateChecker.
     */
    public final BaseMarketUpdateChecker createAppChecker() {
        if (SysUtil.isHonor()) {
            appChecker = new HonorMarketUpdateChecker();
        } else if (SysUtil.isHuawei()) {
            appChecker = new HwMarketUpdateChecker();
        } else if (SysUtil.isOppo()) {
            appChecker = new OppoMarketUpdateChecker();
        } else if (SysUtil.isVivo()) {
            appChecker = new VivoMarketUpdateChecker();
        } else if (SysUtil.isXiaomi()) {
            appChecker = new XiaomiMarketUpdateChecker();
        } else {
            appChecker = new OtherMarketUpdateChecker();
        }
        return appChecker;
    }

    public String getType() {
        if (appChecker == null) {
            appChecker = createAppChecker();
        }
        return appChecker.getType();
    }

    public void gotoAppMarket(Activity activity, String json) {
        if (appChecker == null) {
            appChecker = createAppChecker();
        }
        appChecker.gotoMarket(activity, json);
    }
    public void gotoSceneServiceMarket(Activity activity, String json) {
        // Created here only when no scene service check has run yet.
        if (sceneServiceChecker == null) {
            sceneServiceChecker = new SceneServiceUpdateChecker();
        }
        sceneServiceChecker.gotoMarket(activity, json);
    }

    public boolean isMarketInstalled(Context context) {
        if (appChecker == null) {
            appChecker = createAppChecker();
        }
        return appChecker.isInstalled(context);
    }

    /**
     * Set from the last update check's result and read by HwMarketUpdateChecker.gotoMarket.
     */
    public boolean isCompulsoryUpdateCancel() {
        return compulsoryUpdateCancel;
    }

    public void setCompulsoryUpdateCancel(boolean compulsoryUpdateCancel) {
        this.compulsoryUpdateCancel = compulsoryUpdateCancel;
    }

}
