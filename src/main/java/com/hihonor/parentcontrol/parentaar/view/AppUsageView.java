/*
 * Screen contract that receives AppUsageEvent data and is asked to refresh rank adapters, chosen
 * by an integer type.
 */
package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageEvent;

/** 获取数据后页面刷新回调接口   */
public interface AppUsageView extends AccountAutoCheckView{

    void onDataEvent(AppUsageEvent event);

    void notifyRankAdapters(int type);
}
