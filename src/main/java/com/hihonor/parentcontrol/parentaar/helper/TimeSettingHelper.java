package com.hihonor.parentcontrol.parentaar.helper;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 一周日期显示统一入口.
 */
public class TimeSettingHelper {
    /**
     * Always returns false, so every method below always reorders its input.
     */
    private static boolean isMondayFirstOfWeek() {
        // 如果提供本地化功能,需要调整下顺序
        Logger2.warn("TimeSettingHelper", "isMondayFirstOfWeek=false");
        return false;
    }

    /**
     * 调整一周 string 字符数组的顺序，以星期日为第一天。
     *
     * @param days 调整前的字符串数组，从星期一开始排序
     * @return 调整后的字符串数组，从星期日开始排序
     */
    public static String[] shiftStringWeek(String[] days) {
        // 首先判断本地化星期设置, 如果星期一是一周的第一天, 则不需要调整顺序
        if (isMondayFirstOfWeek()) {
            return days;
        }

        String[] reSortedDays = new String[days.length];
        // 从 days 中重新取值, 从新指定 reSortedDays 数组, 逻辑详见下面

        // 不采用 Calendar.getFirstDayOfWeek 获取星期时, 表中列举了底层数值与星期一周的对应关系, 即所有地区的星期排序均以星期日作为开始
        // Calendar.TUESDAY   3 星期二
        // Calendar.WEDNESDAY 4 星期三
        // Calendar.THURSDAY  5 星期四
        // Calendar.FRIDAY    6 星期五
        // Calendar.SATURDAY  7 星期六
        for (int index = 0; index < reSortedDays.length; index++) {
            // Assumes a 7-entry array starting on Monday. Index 0 takes days[6] (Sunday), and
            // index 1 takes days[0] (Monday). A shorter input leaves the unmatched slots null.
            int reSortedIndex = (index + 6) % 7;
            if (reSortedIndex < days.length) {
                reSortedDays[index] = days[reSortedIndex];
            }
        }
        return reSortedDays;
    }

    /**
     * 调整一周 boolean 字符数组的顺序，以星期日为第一天。
     *
     * @param weekSelected 调整前的boolean数组，从星期一开始排序
     * @return 调整后的boolean数组，从星期日开始排序
     */
    public static boolean[] shiftBooleanWeek(boolean[] weekSelected) {
        // 首先判断首先判断本地化星期设置, 如果星期一是一周的第一天, 则不需要调整顺序
        if (isMondayFirstOfWeek()) {
            return weekSelected;
        }

        boolean[] result = new boolean[weekSelected.length];
        // 从 weekSelected 中重新取值, 从新指定 result 数组, 逻辑详见下面

        // 不采用 Calendar.getFirstDayOfWeek 获取星期时, 表中列举了底层数值与星期一周的对应关系, 即所有地区的星期排序均以星期日作为开始
        // Calendar.TUESDAY   3 星期二
        // Calendar.WEDNESDAY 4 星期三
        // Calendar.THURSDAY  5 星期四
        // Calendar.FRIDAY    6 星期五
        // Calendar.SATURDAY  7 星期六
        for (int index = 0; index < result.length; index++) {
            // Same mapping as shiftStringWeek; slots with no source stay false.
            int reSortedIndex = (index + 6) % 7;
            if (reSortedIndex < weekSelected.length) {
                result[index] = weekSelected[reSortedIndex];
            }
        }
        return result;
    }

    /**
     * 若星期一不是每周第一天，则将从星期日开始排序的boolean数组调整为从星期一开始排序。
     *
     * @param weekSelected 调整前的boolean数组，从星期日开始排序
     * @return 调整后的boolean数组，从星期一开始排序
     */
    public static boolean[] reverseBooleanWeek(boolean[] weekSelected) {
        // 首先判断首先判断本地化星期设置, 如果星期一是一周的第一天, 则不需要调整顺序
        if (isMondayFirstOfWeek()) {
            return weekSelected;
        }

        boolean[] result = new boolean[weekSelected.length];
        // 从 weekSelected 中重新取值, 从新指定 result 数组, 逻辑详见下面

        // 不采用 Calendar.getFirstDayOfWeek 获取星期时, 表中列举了底层数值与星期一周的对应关系, 即所有地区的星期排序均以星期日作为开始
        // Calendar.TUESDAY   3 星期二
        // Calendar.WEDNESDAY 4 星期三
        // Calendar.THURSDAY  5 星期四
        // Calendar.FRIDAY    6 星期五
        // Calendar.SATURDAY  7 星期六
        for (int index = 0; index < weekSelected.length; index++) {
            // Inverse of the shift: index 0 takes entry 1 (Monday) and index 6 takes entry 0
            // (Sunday). Applying shift then reverse to 7 entries returns the original order.
            int reSortedIndex = (index + 1) % 7;
            if (reSortedIndex < weekSelected.length) {
                result[index] = weekSelected[reSortedIndex];
            }
        }
        return result;
    }
}
