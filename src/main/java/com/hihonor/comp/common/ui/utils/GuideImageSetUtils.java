/*
 * Chooses and shows a router guide image. setRouterGuideImage checks its inputs and then asks
 * getResourcesByDeviceModel, which tries the product-ID lookup and uses the Router 4 key table
 * when that gives 0. The string constants are the keys matched by the switches in
 * GuideImageByProductIdUtils.
 */
package com.hihonor.comp.common.ui.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.routerplugin.R;

/**
 * 引导页面图片设置
 */
public class GuideImageSetUtils {
    /**
     * 设备图适配
     */
    public static final String ROUTER = "ROUTER";

    /**
     * HONOR Router4-网线连接设备错误
     */
    public static final String NETWORK_SET_NO_NETWORK_WIRE = "NETWORK_SET_NO_NETWORK_WIRE";

    /**
     * HONOR Router4-下拉展现HONOR WiFi
     */
    public static final String OLD_ROUTER_LEARNING_SCROLL_VIEW = "OLDROUTER_LEARING_SCROLLVIEW";

    /**
     * HONOR Router4-HONOR WiFi 4S
     */
    public static final String OLD_ROUTER_LEARNING = "OLDROUTER_LEARING";
    private static final String TAG = GuideImageSetUtils.class.getSimpleName();

    /**
     * 没有匹配id
     */
    private static final int NO_MATCH_ID = R.drawable.common_router_master;

    private GuideImageSetUtils() {
    }

    /**
     * 根据设备型号获取资源id
     *
     * @param productId   产品id
     * @param deviceModel 设备型号
     * @param key         路由器图片类型
     * @return 资源id
     */
    public static int getResourcesByDeviceModel(String productId, String deviceModel, String key) {
        // A nonzero result from the product lookup is returned at once.
        int id = GuideImageByProductIdUtils.getGuideImage(productId, key);
        if (0 != id) {
            return id;
        }

        // When the product lookup gives 0, both paths use the Router 4 table, so a null key
        // reaching here throws from that switch.
        if (!TextUtils.isEmpty(deviceModel) && !TextUtils.isEmpty(key) && isHonor4(deviceModel)) {
            return GuideImageByProductIdUtils.getHonor4Image(key);
        }

        return GuideImageByProductIdUtils.getHonor4Image(key);
    }

    private static boolean isHonor4(String deviceModel) {
        // Substring test, so any model string that contains "XD30-11" counts.
        return deviceModel.contains("XD30-11");
    }

    /**
     * 设置路由器引导图片
     *
     * @param imageView   图片控件
     * @param productId   产品id
     * @param deviceModel 设备型号
     * @param key         路由器类型
     */
    public static void setRouterGuideImage(ImageView imageView, String productId, String deviceModel, String key) {
        // Either identifier is enough; the method returns only when both are empty.
        if (TextUtils.isEmpty(productId) && TextUtils.isEmpty(deviceModel)) {
            LogUtil.warn(TAG, "setRouterGuideImage productId and deviceModel null");
            return;
        }
        // An empty key or a missing view leaves the image unchanged.
        if (TextUtils.isEmpty(key) || imageView == null) {
            LogUtil.warn(TAG, "setRouterGuideImage whichKey or imageView null");
            return;
        }
        LogUtil.info(TAG, "productId:deviceModel:whichKey", productId, deviceModel, key);
        int id = getResourcesByDeviceModel(productId, deviceModel, key);
        // The resolved id is always set, and the default drawable covers keys that are not
        // recognised.
        ImageLoader.setImageResource(imageView, id);
    }
}
