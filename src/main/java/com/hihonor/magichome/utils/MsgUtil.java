/*
 * Builds the title text shown for a device-share message from the list of shared devices, falling
 * back from the device name to the product name to a plural count string.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo2;

import java.util.List;

/**
 * 消息管理类
 */
public class MsgUtil {

    private static final String TAG = "MsgUtil";

    /**
     * 复数资源使用的数量
     */
    public static int quantity;

    /**
     * 分享消息的消息标题，列表为空时显示空
     *
     * @param context 上下文
     * @param deviceBaseInfoList 分享的设备列表
     * @return 消息标题
     */
    public static String getShareDeviceTitle(@NonNull Context context, List<DeviceBaseInfo2> deviceBaseInfoList) {
        String shareDeviceTitle;
        // A null or empty list gives an empty title.
        if (deviceBaseInfoList == null || deviceBaseInfoList.isEmpty()) {
            shareDeviceTitle = "";
        } else {
            // With one device, the title is its dev name. If that is empty, the product name
            // looked up by prdId is used. If no product is found, the count string is used, and if
            // prdId is empty the title is "".
            if (deviceBaseInfoList.size() == 1) {
                DeviceBaseInfo2 deviceBaseInfo2 = deviceBaseInfoList.get(0);
                String shareDeviceName = deviceBaseInfo2.getDevName();
                if (!TextUtils.isEmpty(shareDeviceName)) {
                    shareDeviceTitle = shareDeviceName;
                } else {
                    if (!TextUtils.isEmpty(deviceBaseInfo2.getPrdId())) {
                        ProductInfoEntity productInfo = HomeRepository.getInstance(context).getProductInfoByProdId(deviceBaseInfo2.getPrdId());
                        if (productInfo == null) {
                            // The plural form is chosen by the static quantity field, while the
                            // list size only fills the format argument.
                            shareDeviceTitle = context.getResources().getQuantityString(
                                R.plurals.homepage_share_devicenum, quantity, deviceBaseInfoList.size());
                        } else {
                            shareDeviceTitle = productInfo.prodName;
                        }
                    } else {
                        shareDeviceTitle = "";
                    }
                }
            } else {
                // Two or more devices always use the count string, for example with 3 as the
                // argument.
                shareDeviceTitle = context.getResources().getQuantityString(
                    R.plurals.homepage_share_devicenum, quantity, deviceBaseInfoList.size());
            }
        }
        return shareDeviceTitle;
    }
}
