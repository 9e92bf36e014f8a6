package com.hihonor.magichome.activity.matterauth.constant;

/**
 * matter配网验证常量类
 */
public class MatterAuthConstant {
}
