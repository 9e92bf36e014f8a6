/*
 * Guide entry for a device known only by a product id and a display name. Launching it checks the
 * network first, then looks up the device type for the product on the io scheduler. Back on the
 * main thread, it routes to the family-space scan guide with the type, the product id and the
 * family id.
 */
package com.hihonor.magichome.familyspace.guide.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.guide.IGuideDevice;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CloudGuideDevice implements IGuideDevice {
    private static final String TAG = "CloudGuideDevice";
    private final String deviceName;
    private final String productId;

    public CloudGuideDevice(String id, String name) {
        productId = id;
        deviceName = name;
    }

    @Override
    public String getId() {
        return productId;
    }

    @Override
    public String getName() {
        return deviceName;
    }

    @Override
    public int getIcon() {
        // Returns 0 instead of a drawable id, unlike the pad and phone entries, which return real
        // icons.
        return 0;
    }

    @Override
    public String getProdId() {
        // Returns the same productId as getId, so both accessors give one value.
        return productId;
    }

    @Override
    public void launch(Context context, String familyId) {
        // Without a connection the type lookup is never issued; the user only sees the manual
        // network-issue toast.
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context,
                context.getString(R.string.adddevice_manual_nw_issue));
            return;
        }


        // The lookup runs on the io scheduler and its result is observed on the main thread, so
        // navigation happens on the UI thread. An error is only logged, so the user stays on the
        // current screen with no message.
        Server.deviceService.get().getDevTypeByProdId(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                devType -> navigateToScanGuide(familyId, context, devType),
                (throwable) -> LogUtil.logErrorWithThrowable(TAG, "navigatePage: throwable ", throwable));

    }

    private void navigateToScanGuide(String familyId, Context context, String devType) throws Throwable {
        LogUtil.logInfo(TAG, "navigatePage: " + devType + " " + productId);
        // The target page receives three string extras: devType from the lookup, prdId, and
        // familyId as passed to launch.
        ARouter.getInstance()
            .build("/device/family_space_scan_guide")
            .withString("devType", devType)
            .withString("prdId", productId)
            .withString("familyId", familyId)
            .navigation(context);
    }
}
