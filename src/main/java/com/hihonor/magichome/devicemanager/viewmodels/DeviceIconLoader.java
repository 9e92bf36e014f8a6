/*
 * Supplies device icons, either as Bitmaps or loaded into ImageViews. It falls back to a bundled
 * default drawable whenever a device or its image cannot be obtained. load looks up the device by
 * id. Family device types then get their image from the device URL through Glide, and other types
 * get the Icon_M.png asset through DeviceUtil.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.app_api.device.IDeviceIconLoader;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DeviceIconLoader implements IDeviceIconLoader {
    private static final String TAG = "DeviceIconLoader";

    @Override
    public Bitmap load(Context context, String devId) {
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, devId, false, false);
        // An unknown id returns the default icon straight away, without attempting any image load.
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "auto add device failed, can't find device for id:" + SecurityUtil.maskEdges(devId));
            return BitmapUtils.decodeResourceSafely(context.getResources(), DeviceUtil.getDefaultIcon(null, null, null));
        }
        Bitmap icon = null;
        if (DeviceUtil.isFamilyDevice(deviceInfo.getDevType())) {
            try {
                // submit().get() blocks until Glide finishes, so load must run off the main
                // thread. Any failure, including interruption, lands in the catch below.
                icon = (Bitmap) Glide.with(context).asBitmap().load(deviceInfo.getDeviceUrl()).submit().get();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, "load icon exception! ", e.getMessage());
                icon = BitmapUtils.decodeResourceSafely(context.getResources(), DeviceUtil.getDefaultIcon(null, null, null));
            }
        } else {
            icon = DeviceUtil.loadIconSync(context, deviceInfo, "Icon_M.png");
        }
        // Catches a null result from loadIconSync, so callers still receive the default icon.
        if (icon == null) {
            icon = BitmapUtils.decodeResourceSafely(context.getResources(), DeviceUtil.getDefaultIcon(null, null, null));
        }
        return icon;
    }

    @Override
    public void loadIcon(Context context, ImageView imageView, String devId, String iconName, String deviceUrl, String categoryId, String defaultIconId, String smallIconName) {
        // Passes every argument unchanged to DeviceUtil.loadIcon.
        DeviceUtil.loadIcon(context, imageView, devId, iconName, deviceUrl, categoryId, defaultIconId, smallIconName);
    }
}
