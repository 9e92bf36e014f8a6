/*
 * Screen contract with a single callback that renders app usage details from a SimpleEvent.
 */
package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.eventmanager.SimpleEvent;

public interface AppUsageDetailView extends AccountAutoCheckView{

    /**
     * 展示应用详情页面。
     * @param event 应用使用详情数据。
     */
    void showGroupEvent(SimpleEvent event);
}
