/*
 * Fixed product values for the child watch: sort key 0, the watch icon and id "child_watch_id".
 */
package com.hihonor.magichome.familyspace.device.product;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.device.IProduct;

/**
 * 儿童手表：设备栏里排在最前
 */
public class ChildWatchProduct implements IProduct {
    @Override
    public int getType() {
        // 0 is below phone (1) and pad (2).
        return 0;
    }

    @Override
    public int getIcon() {
        return R.drawable.sp_device_watch_2;
    }

    @Override
    public String getId() {
        return "child_watch_id";
    }
}
