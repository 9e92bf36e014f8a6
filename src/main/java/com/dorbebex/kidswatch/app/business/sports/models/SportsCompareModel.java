/*
 * Serializable holder for a step comparison result: status, chart bar entries, day counts and step
 * totals; currentIndex starts at -1 while every other field starts at Java's default.
 */
package com.dorbebex.kidswatch.app.business.sports.models;

import com.github.mikephil.charting.data.BarEntry;

import java.io.Serializable;
import java.util.ArrayList;

public class SportsCompareModel implements Serializable {

    public long currentTime;

    // 表示报错还是成功
    public int status;

    // 对比昨日情况返回的数据列表
    public ArrayList<BarEntry> entryList;

    // 当前已经走过的天数
    public int doneDays;

    // 当前存取的天数
    public int dataDays;

    // 从当天往前数来的坐标
    public int currentIndex = -1;

    // 上一天走了的步数
    public int lastSteps;

    // 当前走了的步数
    public int currentSteps;

    // 过去七天的总数
    public int sevenDaySteps;

    public int lastdataDays;
}
