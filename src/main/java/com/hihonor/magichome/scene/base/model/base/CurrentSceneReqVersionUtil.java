/*
 * Version numbers for scene actions, events and conditions, plus a table of the device value types
 * that belong to each device event version. Several constants share a value (2 and 3 each appear
 * more than once), so compare against the named constant and not a bare number.
 */
package com.hihonor.magichome.scene.base.model.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurrentSceneReqVersionUtil {
    /**
     * 设备动作组A版本
     */
    public static final int DeviceActionVersion5 = 5;

    /**
     * 通知动作版本
     */
    public static final int NotificationActionVersion = 2;

    /**
     * 设备事件组A版本
     */
    public static final int DeviceEventVersion4 = 4;

    /**
     * 设备事件组A版本
     */
    public static final int DeviceEventVersion3 = 3;

    /**
     * 设备事件组A版本
     */
    public static final int DeviceEventVersion2 = 2;

    /**
     * 时间条件返回版本
     */
    public static final int TimeAdditionalVersion = 2;

    /**
     * 播放本地音乐返回的版本
     */
    public static final int PlayLocalMusicActionVersion = 3;
    /**
     * 时间条件请求版本
     */
    public static final int ScheduleConditionVersion3 = 3;
    /**
     * 通知动作请求版本
     */
    public static final int NotificationActionVersion3 = 3;
    /**
     * 时间条件返回版本
     */
    public static final int ScheduleConditionVersion2 = 2;

    /**
     * Lowest version value defined here.
     */
    public static final int DefaultSingleVersion = 1;

    /**
     * Maps device event versions 2, 3 and 4 to value type names, so get(3) returns the three color
     * types. Any other key, such as DeviceActionVersion5, returns null. Built with double-brace
     * initialisation, so the map and lists are anonymous subclasses and stay mutable.
     */
    public static final HashMap<Integer, List<String>> DeviceValueTypes =
        new HashMap<Integer, List<String>>() {
            {
                put(DeviceEventVersion2, new ArrayList<String>() {
                    {
                        add("ACTION_PERCENT");
                    }
                });
                put(DeviceEventVersion3, new ArrayList<String>() {
                    {
                        add("ACTION_COLOR_CCT");
                        add("ACTION_COLOR_HUE");
                        add("ACTION_COLOR_RGB");
                    }
                });
                put(DeviceEventVersion4, new ArrayList<String>() {
                    {
                        add("ACTION_SCROLL_PICKER");
                    }
                });
            }
        };
}
