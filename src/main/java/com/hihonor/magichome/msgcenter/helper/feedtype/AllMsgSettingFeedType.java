package com.hihonor.magichome.msgcenter.helper.feedtype;

/**
 * 消息Feed列表布局类型
 *
 */
public enum AllMsgSettingFeedType {
    //系统消息设置
    SYSTEM,
    //设备消息设置
    DEVICE,
    //情景提醒
    SCENE;
}
