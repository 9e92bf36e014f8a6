package com.hihonor.adsdk.splash.extend;

/**
 * 交互类型
 *
 */

public enum InteractionType {
    /*滑动*/
    SLIDE,
    /*摇一摇*/
    SHAKE,
    /*旋转*/
    TWIST
}
