package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;

/**
 * Main screen contract. Each update method refreshes one card or area of the page.
 */
public interface MainView extends AccountAutoCheckView{
    /**
     * 更新状态视图
     */
    void updateBindStateView();

    /**
     * 更新陪学账号视图
     *
     * @param account 陪学账号信息
     */
    void updateMasterAccountView(BindingAccount account);

    /** 显示即将跳转到荣耀大屏 */
    void showJumpToMagicHome();

    /**
     * 更新消息中心所有数据
     *
     * @param failedNum 消息通知数量
     */
    void updateMsgCenterHint(int failedNum);

    /** 更新首页各功能卡片依赖的应用软件版本 */
    void updateByParentControlVersion();

    /**
     * 更新被陪学账号视图
     *
     * @param account 账号信息
     */
    void updateOtherAccountView(BindingAccount account);

    /**
     * 更新学生状态
     *
     * @param account 账号信息
     */
    void updateStudentState(BindingAccount account);

    /** 更新应用列表 */
    void updateAppUsageCard(AppListEvent event);

    /**
     * 更新远程位置卡片
     * @param address 位置
     * @param time 时间
     */
    void updateRemotePosition(String address, String time);

    /**
     * Receives the remaining allowed time; this interface does not fix its unit.
     */
    void updateAllowTime(long remnantAllowTime);

    /** 通知应用使用卡片刷新 */
    void notifyAppUsageCard();


    /**
     * 更新使用卡片余下时间总
     *
     * @param event 允许时间事件。
     */
    void updateUsageStatCard(TimeAllowEvent event);

    /**
     * Takes the time, current app list, previous app list and pair events together in one call.
     */
    void updateUsageCard(TimeAllowEvent timeAllowEvent, AppListEvent appListEvent, AppListEvent lastAppListEvent, DataPairEvent dataPairEvent);
}
