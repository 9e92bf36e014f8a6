/*
 * Report body for joining the community, sign-in and general tasks; stamps taskType "8", never
 * asks for a dialog, and defines action codes "1" to "3".
 */
package com.hihonor.magichome.reportModel;

import androidx.annotation.Keep;

/**
 * 描述：加入社区上报体实体
 *
 */
@Keep
public class JoinTaskReportModel extends BaseReportModel {
    //已签到任务上报
    public static final String ACTION_SIGN_IN = "1";
    //签到任务、领卡券任务
    public static final String ACTION_TASK_COMPLETE = "2";
    //选兑换判断金币是否够时使用
    public static final String ACTION_COIN_CONVERT = "3";
    public JoinTaskReportModel() {
        setTaskType("8");
    }

    @Override
    public boolean isShowDlg() {
        return false;
    }
}
