/*
 * Declares a service contract for device icons: one call returns a bitmap for a product id, and
 * the other loads an icon into an image view.
 */
package com.hihonor.magichome.app_api.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melmerix.aroute_extension.service.IService;

/**
 * DeviceIconLoader
 */
public interface IDeviceIconLoader extends IService {
    Bitmap load(Context context, String productId);

    void loadIcon(Context context, ImageView view, String cloudKeyID,
                         String productID, String homeID, String imageCode,
                         String imgUrl, String sn);
}
