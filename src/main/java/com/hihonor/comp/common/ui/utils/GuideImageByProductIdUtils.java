/*
 * Maps a product ID and an image key to a drawable resource for the router guide screens. The
 * first two entries of RouterProdIdConstant's Router 4 series list use the Router 4 table, and the
 * third and fourth use the Pro table; the two tables differ only for the ROUTER key. Any other
 * product gives 0 in the Chinese area and the default drawable elsewhere, and 0 tells
 * GuideImageSetUtils to fall back.
 */
package com.hihonor.comp.common.ui.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.utils.RouterProdIdConstant;
import com.hihonor.routerplugin.R;

/**
 * GuideImageByProductIdUtils
 */
public class GuideImageByProductIdUtils {
    /**
     * Fallback drawable for unknown keys and for unmatched products outside the Chinese area.
     */
    private static final int DEFAULT = R.drawable.common_router_master;

    private static final String[] HONOR4_SERIES_PRODUCT_ID_ARRAY = {"K10E", "K10G"};

    private GuideImageByProductIdUtils() {
    }

    /**
     * getGuideImage
     *
     * @param productId productId
     * @param key       key
     * @return resId
     */
    public static int getGuideImage(String productId, String key) {
        // Empty inputs give 0, so the caller falls back to its own choice.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(key)) {
            return 0;
        }
        // Needs the series list to hold at least four entries, because indexes 0 to 3 are read.
        if (RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(0).equals(productId)
                || RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(1).equals(productId)) {
            return getHonor4Image(key);
        }

        if (RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(2).equals(productId)
                || RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(3).equals(productId)) {
            return getHonor4ProImage(key);
        }

        if (App.isChineseArea()) {
            return 0;
        }
        return DEFAULT;
    }

    /**
     * getHonor4Image
     *
     * @param key key
     * @return resId
     */
    public static int getHonor4Image(String key) {
        // The key must not be null; a switch on a null String throws NullPointerException.
        switch (key) {
            case GuideImageSetUtils.NETWORK_SET_NO_NETWORK_WIRE:
                return R.drawable.honor_router_4_and_4pro_wrong;
            case GuideImageSetUtils.OLD_ROUTER_LEARNING:
                return R.drawable.honor_router_4_and_4pro_02;
            case GuideImageSetUtils.ROUTER:
                return R.drawable.honor_router_4;
            case GuideImageSetUtils.OLD_ROUTER_LEARNING_SCROLL_VIEW:
                return R.drawable.honor_router_4_and_4pro_03;
            default:
                break;
        }
        return DEFAULT;
    }

    /**
     * getHonor4ProImage
     *
     * @param key key
     * @return resId
     */
    public static int getHonor4ProImage(String key) {
        // Same table as getHonor4Image except for ROUTER, which gives the Pro device image.
        switch (key) {
            case GuideImageSetUtils.NETWORK_SET_NO_NETWORK_WIRE:
                return R.drawable.honor_router_4_and_4pro_wrong;
            case GuideImageSetUtils.OLD_ROUTER_LEARNING:
                return R.drawable.honor_router_4_and_4pro_02;
            case GuideImageSetUtils.ROUTER:
                return R.drawable.honor_router_4pro;
            case GuideImageSetUtils.OLD_ROUTER_LEARNING_SCROLL_VIEW:
                return R.drawable.honor_router_4_and_4pro_03;
            default:
                break;
        }
        return DEFAULT;
    }

}
