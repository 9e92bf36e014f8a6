/*
 * Service implementation registered through @ServiceImpl that exposes market update checks to
 * other modules. Every method forwards to the CheckMarketUpdateManager singleton, so checker
 * choice and cached checkers live there.
 */
package com.hihonor.magichome.checkmarket;

import android.app.Activity;
import android.content.Context;

import com.hihonor.magichome.app_api.checkmarket.ICheckMarketService;
import com.hihonor.magichome.app_api.checkmarket.OnCheckerCallBack;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class CheckMarketServiceImp implements ICheckMarketService {

    @Override
    public void checkMarketAppUpdate(Context context, OnCheckerCallBack checkerCallBack) {
        // Uses the device-specific app checker, which the manager creates on first use.
        CheckMarketUpdateManager.getInstance().checkAppUpdate(context, checkerCallBack);

    }

    @Override
    public void checkSceneServiceUpdate(Context context, OnCheckerCallBack checkerCallBack) {
        // The manager decides per device whether a real scene service check runs.
        CheckMarketUpdateManager.getInstance().checkSceneServiceUpdate(context, checkerCallBack);
    }

    @Override
    public String getType() {
        return CheckMarketUpdateManager.getInstance().getType();
    }

    @Override
    public void gotoMarketApp(Activity activity, String json) {
        CheckMarketUpdateManager.getInstance().gotoAppMarket(activity, json);
    }
    @Override
    public void gotoMarketSceneService(Activity activity, String json) {
        CheckMarketUpdateManager.getInstance().gotoSceneServiceMarket(activity, json);
    }

    @Override
    public boolean isPackageInstalled(Context context) {
        // Answers for the app checker's market, not the scene service market.
        return CheckMarketUpdateManager.getInstance().isMarketInstalled(context);
    }

}
