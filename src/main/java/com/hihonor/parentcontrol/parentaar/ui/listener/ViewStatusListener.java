package com.hihonor.parentcontrol.parentaar.ui.listener;

// 声明接口，用于通知页面中控件的状态
public interface ViewStatusListener {
    // 设置上下滑动图标的状态
    void setUpDownIconStatus(boolean isVisiable);

    // 设置提醒按钮的状态
    void setReminderButtonStatus(boolean isVisiable);
}
