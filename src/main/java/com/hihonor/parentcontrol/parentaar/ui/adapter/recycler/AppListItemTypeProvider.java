/*
 * Chooses the row layout and the view type for each entry of an app list. Every view type uses the
 * same item_app_list layout. Apps report their own type. The constructor writes batchMode into a
 * static field, so the newest instance's value applies to every instance.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;

public class AppListItemTypeProvider implements MultiItemTypeResolver<Object> {
    /**
     * Static field, so each construction overwrites the value that all instances see.
     */
    private static boolean batchMode = false;

    public AppListItemTypeProvider(boolean batchMode) {
        AppListItemTypeProvider.batchMode = batchMode;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_app_list;
    }

    /**
     * Apps report their own type, groups map to 107 (type 3) or 104, anything else to 103.
     */
    @Override
    public int getItemViewType(int position, Object obj) {
        int type = 103;
        if (obj instanceof AppInfo2) {
            AppInfo2 info = (AppInfo2) obj;
            type = info.getAppType();
        } else if (obj instanceof GroupInfo) {
            GroupInfo info = (GroupInfo) obj;
            type = (info.getType() == 3) ? 107 : 104;
        }
        return type;
    }
}
