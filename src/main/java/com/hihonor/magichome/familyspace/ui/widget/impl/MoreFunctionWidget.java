/*
 * Provides the general "more" entry. getInfo builds a fresh, stateless info with the more-feature
 * icon and the localized "more" label. navigate opens the /family_lib/pt_more_function route
 * through ARouter, passing the family id and the context's config params. The info supports no
 * FDevice type.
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

public class MoreFunctionWidget implements IWidget<IWidgetInfo, MoreFunctionWidgetContext> {

    @Override
    public IWidgetInfo getInfo() {
        // A new info object is returned per call; it has no state, so instances are
        // interchangeable.
        return new MoreFunctionInfo();
    }

    @Override
    public void navigate(MoreFunctionWidgetContext context) {
        // Besides familyId, configParams travels as a Serializable extra under pt_config_params,
        // whereas the education variant sends familyId only.
        ARouter.getInstance()
            .build("/family_lib/pt_more_function")
            .withString("familyId", context.familyId)
            .withSerializable("pt_config_params", context.configParams)
            .navigation(context.context);
    }

    /**
     * 获取widget的信息
     */
    public static class MoreFunctionInfo implements IWidgetInfo {
        @Override
        public boolean supportsDevice(FDevice device) {
            // Returns false for every device type.
            return false;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // No IconInfo; the icon is given only as a drawable resource by getIconRes.
            return null;
        }

        @Override
        public int getIconRes() {
            // The same drawable the education "more" entry uses.
            return R.drawable.sp_pt_more_feature;
        }

        @Override
        public String getName() {
            // Looked up on every call from the application context held by Server.appInfo, using
            // the same string as the education entry.
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.more);
        }
    }
}
