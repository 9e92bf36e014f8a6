/*
 * Provides the "more" entry for the education area. getInfo builds a fresh info object that gives
 * the more-feature drawable and the localized "more" label. navigate opens the
 * /family_lib/edu_more_function route through ARouter, passing only the family id. The info
 * supports no FDevice type.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.widget.IWidget;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.context.MoreFunctionWidgetContext;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class EduMoreFunctionWidget implements IWidget<IWidgetInfo, MoreFunctionWidgetContext> {
    @Override
    public IWidgetInfo getInfo() {
        // A new info object is returned on each call; it holds no state, so the instances are
        // interchangeable.
        return new EduMoreFunctionInfo();
    }

    @Override
    public void navigate(MoreFunctionWidgetContext context) {
        // Only familyId travels with this route, whereas MoreFunctionWidget also sends
        // configParams.
        ARouter.getInstance()
            .build("/family_lib/edu_more_function")
            .withString("familyId", context.familyId)
            .navigation(context.context);
    }

    /**
     * 获取widget的信息
     */
    public static class EduMoreFunctionInfo implements IWidgetInfo {
        @Override
        public boolean supportsDevice(FDevice device) {
            // Returns false for every device type.
            return false;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // No IconInfo is given; the icon is supplied only as a drawable resource by
            // getIconRes.
            return null;
        }

        @Override
        public int getIconRes() {
            // Same drawable as MoreFunctionWidget uses.
            return R.drawable.sp_pt_more_feature;
        }

        @Override
        public String getName() {
            // The label is looked up on every call from the application context held by
            // Server.appInfo.
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.more);
        }
    }
}
