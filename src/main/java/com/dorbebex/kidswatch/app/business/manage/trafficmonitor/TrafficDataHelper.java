/*
 * Parses a comma-separated list of key:value pairs into a total, a remaining amount and a list of
 * per-entry usage beans, all held on one shared instance. getInstance always returns the single
 * object created through Holder. Callers reset it with init and then pass text to analyzeData.
 * analyzeData appends entries rather than replacing them, so skipping init mixes in results from
 * earlier calls.
 */
package com.dorbebex.kidswatch.app.business.manage.trafficmonitor;

import android.text.TextUtils;

import com.dorbebex.kidswatch.app.business.manage.trafficmonitor.detail.TrafficItemBean;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量分析类
 *
 */
public class TrafficDataHelper {
    private static final String TAG = "TrafficDataHelper";
    /**
     * 总流量标记
     */
    private static final String TRAFFIC_TOTAL_STR = "total";
    /**
     * 剩余流量标记
     */
    private static final String TRAFFIC_REMAIN_STR = "remain";
    /**
     * 分割符
     */
    private static final String TRAFFIC_SPLIT_STR = ":";
    /**
     * 总流量
     */
    public float total = 0;
    /**
     * 剩余流量
     */
    public float remain = 0;
    /**
     * 每项流量
     */
    public List<TrafficItemBean> trafficItemBeans = new ArrayList<TrafficItemBean>();

    private TrafficDataHelper() {
    }

    public static TrafficDataHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM loads Holder and builds INSTANCE on the first getInstance call. Class initialization
     * guarantees that this creation happens once, even across threads.
     */
    public static final class Holder {
        private static final TrafficDataHelper INSTANCE = new TrafficDataHelper();

        private Holder() {
        }
    }

    public void init() {
        // -1 marks that no total has been parsed yet. TrafficMonitorActivity.showTrafficInfo shows
        // placeholder text while total is negative.
        this.total = -1;
        this.remain = 0;
        trafficItemBeans.clear();
    }

    /**
     * 分析数据
     *
     * @param data data
     */
    public void analyzeData(String data) {
        // A failure in any pair ends the whole loop, but values set and beans added before it stay
        // in place.
        try {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            String lines[] = data.split(",");
            if (lines.length <= 0) {
                return;
            }

            for (String line : lines) {
                if (!TextUtils.isEmpty(line)) {
                    // A pair must split into exactly two parts. Input such as "a:b:c" or a bare
                    // "a" is skipped.
                    String item[] = line.split(TRAFFIC_SPLIT_STR);
                    if (item.length == 2) {
                        String key = item[0];
                        String value = item[1];

                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            if (TRAFFIC_TOTAL_STR.equals(key)) {
                                // The total is truncated to two decimals: "12.345" becomes 1234.5,
                                // is cast to 1234, and ends as 12.34.
                                this.total = ((long) ((Float.parseFloat(value)) * 100)) / 100F;
                            } else if (TRAFFIC_REMAIN_STR.equals(key)) {
                                // remain must be a whole number. A value such as "1.5" throws, and
                                // the catch then stops parsing of every later pair.
                                this.remain = Long.parseLong(value);
                            } else {
                                // Any other key becomes a bean holding the key and the raw value
                                // text, without parsing the value.
                                TrafficItemBean bean = new TrafficItemBean();
                                bean.id = key;
                                bean.traffic = value;
                                trafficItemBeans.add(bean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Console.log.e(TAG, "analyzeData fail: " + e.getMessage());
        }
    }
}
