package com.hihonor.magichome.msgcenter.helper.feedtype;

/**
 * 消息Feed列表布局类型
 *
 */
public enum SummaryFeedType {
    //系统消息列表
    SYSTEM,
    //家庭标题
    FAMILY_TITLE,
    //空消息提示
    EMPTY_MSG,
    //情景消息列表
    SCENE,
    //设备消息列表
    DEVICES;
}
