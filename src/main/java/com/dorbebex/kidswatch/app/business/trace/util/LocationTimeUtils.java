/*
 * Finds stays in a list of location samples. The samples are sorted by their HH:mm time and split
 * wherever two neighbours are more than STAY_THRESHOLD apart. Each run that spans at least that
 * long, including the last run, becomes a StayInfo.
 */
package com.dorbebex.kidswatch.app.business.trace.util;

import com.dorbebex.kidswatch.app.business.trace.bean.HistoryLocationBean;
import com.dorbebex.kidswatch.app.business.trace.bean.StayInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于计算设备在每个位置停留的时间
 */
public class LocationTimeUtils {
    /**
     * Twenty minutes in milliseconds (1,200,000), used both as the gap that splits runs and as the
     * minimum stay length.
     */
    private static final long STAY_THRESHOLD = 20 * 60 * 1000;

    /**
     * Reverses and then sorts calList in place, so the caller's list is reordered; because the
     * sort is stable, samples with equal times stay in reversed input order. An empty list throws
     * IndexOutOfBoundsException at get(0). An unparseable time throws ParseException, or
     * RuntimeException when it fails inside the comparator.
     */
    public static List<StayInfo> calculateStayTime(List<HistoryLocationBean> calList) throws ParseException {
        Collections.reverse(calList);
        List<StayInfo> stayData = new ArrayList<>();
        Collections.sort(calList, new Comparator<HistoryLocationBean>() {
            @Override
            public int compare(HistoryLocationBean o1, HistoryLocationBean o2) {
                try {
                    return Long.compare(stringToLong(o1.getTime(), "HH:mm"), stringToLong(o2.getTime(), "HH:mm"));
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        int n = calList.size();
        long stayTime = stringToLong(calList.get(0).getTime(), "HH:mm");

        for (int i = 1; i < n; i++) {
            HistoryLocationBean curData = calList.get(i);
            HistoryLocationBean preData = calList.get(i - 1);

            // A gap of exactly 20 minutes does not split a run. With 08:00, 08:10, 08:30 and
            // 09:00, the 30-minute gap closes the run from 08:00 to 08:30, which is kept as a
            // 30-minute stay, and 09:00 starts a new run.
            if (stringToLong(curData.getTime(), "HH:mm") - stringToLong(preData.getTime(), "HH:mm") > STAY_THRESHOLD) {
                long endTime = stringToLong(preData.getTime(), "HH:mm");
                long Time = endTime - stayTime;
                if (Time >= STAY_THRESHOLD) {
                    StayInfo data = new StayInfo();
                    data.setStayTime(stayTime);
                    data.setEndTime(endTime);
                    data.setStayTime(Time);
                    stayData.add(data);
                }
                stayTime = stringToLong(curData.getTime(), "HH:mm");
            }
        }

        long endTime = stringToLong(calList.get(n - 1).getTime(), "HH:mm");
        long Time = endTime - stayTime;
        if (Time >= STAY_THRESHOLD) {
            StayInfo data = new StayInfo();
            data.setStayTime(stayTime);
            data.setEndTime(endTime);
            data.setStayTime(Time);
            stayData.add(data);
        }

        return stayData;
    }

    public static long stringToLong(String time, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(time)
                .getTime();
    }

}
