package com.dorbebex.kidswatch.app.business.sports.models;

import com.github.mikephil.charting.data.BarEntry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 最近七天运动步数数据模型
 */
public class SportsStepsModel implements Serializable {

    /**
     * 表示当前时间
     * 等于-1为空，正常为长整型的值
     */
    public long currentTime = -1;

    /**
     * 表示报错还是成功
     */
    public int status;
    /**
     * 表示一共走了多少天
     */
    public int doneDay;

    /**
     * 表示实际所走的总步数
     */
    public int allSteps;

    /**
     * 当前数据的存取的天数
     */
    public int days;

    /**
     * 返回步数列表
     */
    public ArrayList<BarEntry> entryList;

    /**
     * 这个值为当前表示时间的坐标
     */
    public int currentIndex;
}
