/*
 * Declares a service that checks for app and scene-service updates, reporting through
 * OnCheckerCallBack. It also opens the market page for either one and tests whether a package is
 * installed.
 */
package com.hihonor.magichome.app_api.checkmarket;

import android.app.Activity;
import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

public interface ICheckMarketService extends IService {

    /**
     * An interface constant, so it is implicitly public static final and shared by every
     * implementation.
     */
    String TAG = "check_market_service";

    String getType();

    void checkMarketAppUpdate(Context context, OnCheckerCallBack callback);

    void checkSceneServiceUpdate(Context context, OnCheckerCallBack callBack);

    void gotoMarketApp(Activity activity, String type);

    void gotoMarketSceneService(Activity activity, String type);

    boolean isPackageInstalled(Context context);
}
