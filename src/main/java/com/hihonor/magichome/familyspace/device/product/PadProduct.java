/*
 * Fixed product values for the pad: sort key 2, the pad icon and id "pad_id".
 */
package com.hihonor.magichome.familyspace.device.product;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.device.IProduct;

/**
 * 平板
 */
public class PadProduct implements IProduct {
    @Override
    public int getType() {
        // 2 is the highest key of watch, phone and pad.
        return 2;
    }

    @Override
    public int getIcon() {
        return R.drawable.sp_device_pad;
    }

    @Override
    public String getId() {
        return "pad_id";
    }
}
