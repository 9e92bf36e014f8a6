/*
 * Fixed product values for the phone: sort key 1, the phone icon and id "phone_id".
 */
package com.hihonor.magichome.familyspace.device.product;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.device.IProduct;

/**
 * 手机
 */
public class PhoneProduct implements IProduct {
    @Override
    public int getType() {
        // 1 puts the phone between watch (0) and pad (2).
        return 1;
    }

    @Override
    public int getIcon() {
        return R.drawable.sp_device_phone;
    }

    @Override
    public String getId() {
        return "phone_id";
    }
}
