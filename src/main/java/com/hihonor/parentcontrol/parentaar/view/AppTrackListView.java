/*
 * Screen contract with one callback that passes an AppListEvent to refresh the tracked-app list.
 */
package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;

public interface AppTrackListView extends AccountAutoCheckView{


    /** 更新应用列表   */
    void showAppTrackListData(AppListEvent appListEvent);
}
