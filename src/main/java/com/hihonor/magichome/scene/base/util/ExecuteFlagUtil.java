/*
 * Maps an action or condition type string to an execution flag of 1 or 2.
 */
package com.hihonor.magichome.scene.base.util;

import android.text.TextUtils;

/**
 * # 通知：push
 * # 时间：schedule
 * # 连接其他动作：device
 * # 场景联动：switch_scene OR next_scene
 *
 */
public class ExecuteFlagUtil {
    /**
     * 通过类型获取执行标志位
     *
     * @param type 类型
     * @return 执行标志位
     */
    public static int getExecuteFlagByType(String type) {
        if (type.equals("switch_scene") || type.equals(
                "next_scene") || type.equals(
                "device") || type.equals(
                "push")) {
            return 2;
        } else if (TextUtils.equals(type, "schedule")) {
            // "schedule" gets 1 when SceneUtil.isSupportTimeClient() returns true and 2 otherwise;
            // any type not named above gets 1.
            return SceneUtil.isSupportTimeClient() ? 1 : 2;
        }
        return 1;
    }
}
