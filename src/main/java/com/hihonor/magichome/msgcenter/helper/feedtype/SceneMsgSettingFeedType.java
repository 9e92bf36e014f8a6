package com.hihonor.magichome.msgcenter.helper.feedtype;

/**
 * 消息Feed列表布局类型
 *
 */
public enum SceneMsgSettingFeedType {
    //家庭标题
    FAMILY_TITLE,
    //总开关
    ALL_SWITCH,
    //情景列表
    SWITCH_LIST;
}
