/*
 * Holds event-collection constants: an array of eight event id strings and a one-entry fast-click
 * marker array. The nested BindMethod, ConfirmRights and SportsHealth types declare no members of
 * their own.
 */
package com.hihonor.magichome.utils;

/**
 * 数据采集事件
 */
public class HAEvent {
    /**
     * 需要采集的事件id列表
     */
    public static final String[] eventIds = {"3", "11", "10", "15", "17", "4", "20", "21"};
    /**
     * Kept as an array, like eventIds, though it holds a single entry.
     */
    public static final String[] fastClickEvents = {"click is fast"};

    /**
     * 绑定方式
     */
    public static final class BindMethod {
    }

    /**
     * 授权确认
     */
    public interface ConfirmRights {
        /**
         * 事件key
         */
        interface EventKey {
        }

        /**
         * 事件值
         */
        interface EventValue {
        }
    }

    /**
     * 运动健康
     */
    public interface SportsHealth {
        /**
         * 事件key
         */
        interface Key {
        }

        /**
         * 事件value
         */
        interface Value {
        }
    }
}
