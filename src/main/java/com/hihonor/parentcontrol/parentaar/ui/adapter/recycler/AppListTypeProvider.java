/*
 * Maps each row's data to a view type: apps by limit status and time limit, groups as 104; every
 * type uses one layout.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;

public class AppListTypeProvider implements MultiItemLayoutSupport<Object> {
    /**
     * Static, so the latest constructor's flag applies to all instances.
     */
    private static boolean onlyTag;

    public AppListTypeProvider(boolean z) {
        onlyTag = z;
    }

    /**
     * Example: status 1, enabled, limit 30 gives 102; limit 0 gives 101; disabled gives 103.
     */
    @Override
    public int getItemViewType(int position, Object data) {
        if (data instanceof AppInfo2) {
            AppInfo2 app = (AppInfo2) data;
            if (app.getLimitStatus() != 1) {
                return onlyTag ? 100 : 103;
            }
            if (app.isLimitEnabled() && app.getTimeLimit() > 0) {
                return 102;
            }
            if (app.isLimitEnabled() && app.getTimeLimit() == 0) {
                return 101;
            }
        }
        if (!(data instanceof GroupInfo)) {
            return 103;
        }
        return 104;
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.item_app_list_type;
    }
}
