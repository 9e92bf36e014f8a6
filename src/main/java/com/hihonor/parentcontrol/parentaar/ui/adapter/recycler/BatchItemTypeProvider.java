/*
 * Resolves rows for the batch list: every type uses the item_app_list_type_batch layout. Apps
 * report their own type, and any other object, groups included, gets 103.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;

public class BatchItemTypeProvider implements MultiItemLayoutResolver<Object> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_app_list_type_batch;
    }

    @Override
    public int getItemViewType(int position, Object obj) {
        int type = 103;
        if (obj instanceof AppInfo2) {
            AppInfo2 info = (AppInfo2) obj;
            type = info.getAppType();
        }
        return type;
    }
}
