/*
 * Fixed guide entry for a phone. It has the constant id "phone_id", a localized label and the
 * phone drawable. Launching it opens the same parent bind-account guide as the pad entry, passing
 * the family id and this id.
 */
package com.hihonor.magichome.familyspace.guide.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.guide.IGuideDevice;
import com.hihonor.magichome.utils.StringUtil;

public class PhoneGuideDevice implements IGuideDevice {

    @Override
    public String getId() {
        return "phone_id";
    }

    @Override
    public String getName() {
        // The label is looked up through the application context held by Server, so it does not
        // depend on which screen asks for it.
        return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_phone);
    }

    @Override
    public int getIcon() {
        return R.drawable.sp_device_phone;
    }

    @Override
    public void launch(Context context, String familyId) {
        ARouter.getInstance().build("/family_lib/parent_bind_account_guide")
                .withString("familyId", familyId)
                .withString("device_id", this.getId())
                .navigation(context);
    }
}
