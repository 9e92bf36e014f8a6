package com.hihonor.magichome.msgcenter.helper.feedtype;

/**
 * 消息Feed列表布局类型
 *
 */
public enum DeviceMsgSettingFeedType {
    //家庭标题
    FAMILY_TITLE,
    //总开关
    ALL_SWITCH,
    //设备列表
    SWITCH_LIST;
}
