/*
 * Four display labels for the sort options, indexed 0 to 3.
 */
package com.hihonor.hshop.basic.utils.accesscloud;

// 排序的类型
public class BatchReportParams {
    public static final String[] categoryNames = new String[]{
            "综合","新品","评价","价格"
    };
}
