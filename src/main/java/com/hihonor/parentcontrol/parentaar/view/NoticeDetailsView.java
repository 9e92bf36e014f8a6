package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageNoticeEvent;

/**
 * 应用使用管理-消息中心-消息详情视图层  */
public interface NoticeDetailsView extends AccountAutoCheckView{

    /**
     * 点击已读等触发   */
    void onNoticeDataUpdated(AppUsageNoticeEvent event);

    /**
     * 处理消息   */
    void onNoticeProcessed(AppUsageNoticeEvent event);
}
