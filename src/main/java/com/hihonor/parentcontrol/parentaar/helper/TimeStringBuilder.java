/*
 * Converts usage tables sent by a watch into event objects for bar charts. parseUsageStatEvent
 * routes each table by its data-type string to one of eight slots of a single StrategyDataEvent.
 * Each slot is built by parseBarChartEvent, which pairs the x-axis indices for the table's
 * granularity with the table's JSON number list, truncated to integers and summed by
 * doubleListToIntegerList. initNewDayTimeString is separate: when a new day starts it creates or
 * shifts a JSON list of time values.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import com.hihonor.parentcontrol.parentaar.data.PhoneUsageTable;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyDataEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartUtils;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用时间下沉设备侧事件
 */
public class TimeStringBuilder {
    /**
     * 将手表下发的数据类型转换成统一处理的数据对象
     *
     * @param tables 手表下发的数据序列
     * @return 统一类型的封装对象
     */
    public static StrategyDataEvent parseUsageStatEvent(List<PhoneUsageTable> tables) {
        // An event is always returned; for null or empty input all its slots are left unset.
        StrategyDataEvent statEvent = new StrategyDataEvent();
        if (tables == null || tables.isEmpty()) {
            Logger2.error("UsageStatHelper", "parseUsageStatEvent -> get empty tables");
            return statEvent;
        }
        Logger2.info("UsageStatHelper", "parseUsageStatEvent -> tables.size:" + tables.size());
        for (PhoneUsageTable table : tables) {
            if (table == null) {
                Logger2.error("UsageStatHelper", "parseUsageStatEvent -> get null table");
                continue;
            }
            // A later table with the same data type overwrites the earlier one's slot.
            if ("usageTime".equals(table.getDataType())) {
                // 解析用户使用时间实体类
                Logger2.debug("UsageStatHelper", "parseUsageStatEvent -> get usage data type");
                TimeAllowEvent usageData = parseBarChartEvent(table);
                statEvent.setFirstData(usageData);
            } else if ("unlockTimes".equals(table.getDataType())) {
                // 解析手机解锁次数
                Logger2.debug("UsageStatHelper", "parseUsageStatEvent -> get unlock data type");
                TimeAllowEvent unlockData = parseBarChartEvent(table);
                statEvent.setSecondData(unlockData);
            } else if ("backTime".equals(table.getDataType())) {
                // 解析桌面使用时间
                TimeAllowEvent backTime = parseBarChartEvent(table);
                statEvent.setThirdData(backTime);
                Logger2.debug("UsageStatHelper", "parseUsageStatEvent -> get backTime type");
            } else if ("foregroundUsageTime".equals(table.getDataType())) {
                // 解析前台使用时间
                TimeAllowEvent foreground = parseBarChartEvent(table);
                statEvent.setFourthData(foreground);
                Logger2.debug("UsageStatHelper", "parseUsageStatEvent -> get foregroundUsageTime type");
            } else if ("foregroundDelayUsageTime".equals(table.getDataType())) {
                // 前台延迟使用时长
                TimeAllowEvent foregroundDelay = parseBarChartEvent(table);
                statEvent.setFifthData(foregroundDelay);
                Logger2.debug("UsageStatHelper", "parseUsageStatEvent -> get foregroundDelayUsageTime type");
            } else if ("backDelayTime".equals(table.getDataType())) {
                // 桌面使用延迟时长
                TimeAllowEvent backDelay = parseBarChartEvent(table);
                statEvent.setSixthData(backDelay);
                Logger2.debug("UsageStatHelper", "parseUsageStatEvent -> get backDelayTime type");
            } else if ("alwaysUsageTime".equals(table.getDataType())) {
                // 计时时间
                TimeAllowEvent alwaysUsage = parseBarChartEvent(table);
                statEvent.setSeventhData(alwaysUsage);
                Logger2.debug("UsageStatHelper", "parseUsageStatEvent -> get alwaysUsageTime type");
            } else if ("backgroundAlwaysUsageTime".equals(table.getDataType())) {
                // 后台计时时长
                TimeAllowEvent bgAlwaysUsage = parseBarChartEvent(table);
                statEvent.setEighthData(bgAlwaysUsage);
                Logger2.debug("UsageStatHelper", "parseUsageStatEvent -> get backgroundAlwaysUsageTime type");
            } else {
                Logger2.warn("UsageStatHelper", "parseUsageStatEvent -> get unknown data type");
            }
            // Set from every non-null table, including unknown types, so the last table's
            // granularity is the one kept.
            statEvent.setDataType(table.getGranularity());
        }
        return statEvent;
    }

    /**
     * 将手表下发的数据表实体类转换为UsageData的实体对象
     *
     * @param table 数据表实体类
     * @return 封装的对象
     */
    public static TimeAllowEvent parseBarChartEvent(PhoneUsageTable table) {
        TimeAllowEvent usageData = new TimeAllowEvent();
        if (table == null) {
            Logger2.error("UsageStatHelper", "parseBarChartEvent -> get null table");
            return usageData;
        }
        String time = table.getTimeString();
        // The x-axis comes from the granularity alone, not from how many values the time string
        // holds.
        ArrayList<Integer> axisIndices = BarChartUtils.getAxisIndices(table.getGranularity());
        ArrayList<Integer> timeList = new ArrayList<>();
        // If parsing returns null, doubleListToIntegerList returns 0 and the y-list stays empty.
        long totalTime = doubleListToIntegerList(timeList, GsonUtil2.gsonToList(time, Double.class));
        usageData.setSum(totalTime);
        usageData.setListX(axisIndices);
        usageData.setListY(timeList);
        Logger2.error("UsageStatHelper", "parseBarChartEvent -> parse even:" + usageData);
        return usageData;
    }

    /**
     * 解析设备返回的Double内容到ArrayList<Integer>
     *
     * @param intList    容纳数据的列表
     * @param doubleList 待解析的列表
     * @return 时间总长
     */
    public static long doubleListToIntegerList(ArrayList<Integer> intList, List<Double> doubleList) {
        // With either list null, 0 is returned and intList is left unchanged.
        if (intList == null || doubleList == null) {
            Logger2.error("UsageStatHelper", "doubleListToIntegerList -> get null list");
            return 0L;
        }
        long sumValue = 0;
        Logger2.error("UsageStatHelper", "doubleList:" + doubleList);
        for (Double aDouble : doubleList) {
            // Each value is truncated toward zero for the list, and the compound += truncates the
            // running sum at each step. For example, 1.6 and 1.6 give the list [1, 1] with sum
            // (long)(0+1.6)=1, then (long)(1+1.6)=2.
            intList.add((int) (aDouble / 1.0));
            sumValue += aDouble;
        }
        return sumValue;
    }

    /**
     * 默认在数据刷新时在最后的数据中补入0值
     *
     * @param gatherNum        初始化样式
     * @param initialScaleSize dayNum:需要补上的数据量
     * @return 结果字符串
     */
    public static String initNewDayTimeString(int gatherNum, int initialScaleSize, String timeString) {
        List<Long> list = new ArrayList<>();
        // With gatherNum 1 the result is 24 zeros, and timeString is ignored.
        if (gatherNum == 1) {
            // 默认每新的一天
            for (int i = 0; i < 24; i++) {
                list.add(0L);
            }
        } else if (gatherNum == 7) {
            List<Double> timeList = GsonUtil2.gsonToList(timeString, Double.class);
            // Invalid input returns timeString unchanged: it must parse to exactly 7 values, and
            // the shift must be positive.
            if (timeList == null || timeList.size() != 7 || initialScaleSize <= 0) {
                Logger2.error("UsageStatHelper", "initNewDayTimeString -> get illegal params");
                return timeString;
            }
            Logger2.debug("UsageStatHelper", "initNewDayTimeString -> get dayNum:" + initialScaleSize);
            // Each step drops the oldest value and appends a 0, so the size stays 7. For example,
            // [1,2,3,4,5,6,7] with shift 2 gives [3,4,5,6,7,0,0], and any shift of 7 or more gives
            // all zeros.
            for (int i = 0; i < initialScaleSize; i++) {
                timeList.remove(0);
                timeList.add(0d);
            }
            for (Double num : timeList) {
                // Values are truncated to long, and a null value becomes 0.
                list.add(num == null ? 0L : num.longValue());
            }
        } else {
            // Any other gatherNum falls through with an empty list, so an empty JSON list is
            // returned.
            Logger2.error("UsageStatHelper", "initNewDayTimeString -> get unknown granularity:" + gatherNum);
        }
        Logger2.debug("UsageStatHelper", "initNewDayTimeString -> result:" + list);
        return GsonUtil2.toJson(list);
    }
}
