package com.hihonor.magichome.activity.matterauth.constant;

/**
 * matter配网验证事件类型
 */
public class MatterAuthEventType {
}
