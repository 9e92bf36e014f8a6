package com.dorbebex.kidswatch.app.business.manage.alarmclock;

import java.io.Serializable;
import java.util.List;

/**
 * AlarmBean
 */
public class AlarmClockBean implements Serializable
{
    /**
     * 具体响铃时间
     */
    public String time;
    /**
     * 单次响铃时间
     */
    public String date;
    /**
     * 响铃日期
     */
    public List<Integer> weeks;
    /**
     * 是否启用
     */
    public boolean enable;
    /**
     * 闹钟备注
     */
    public String description;

}
